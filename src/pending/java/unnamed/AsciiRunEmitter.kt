package unnamed

/** The high bit of every byte in a metadata word. */
private const val LONG_MASK = -0x7f7f7f7f7f7f7f80L

internal class AsciiRunEmitter(private val owner: AsciiTableHolder) {
    // Yields an entry for every slot whose metadata byte is below 0x80.
    suspend fun SequenceScope<AsciiRun>.emit() {
        val table = owner.table
        val words = table.words
        // The last word of words is never scanned; with fewer than two words nothing is yielded.
        val lastIndex = words.size - 2
        if (lastIndex < 0) return
        for (i in 0..lastIndex) {
            var word = words[i]
            val nonAscii = word and (word.inv() shl 7)
            // Skip words whose bytes all have the high bit set and the low bit clear.
            if (nonAscii and LONG_MASK == LONG_MASK) continue
            // Only the low 7 bytes of the final scanned word are read.
            val bytesInWord = if (i == lastIndex) 7 else 8
            for (j in 0 until bytesInWord) {
                if (word and 0xFFL < 0x80L) {
                    // Slot index is word index times 8 plus byte position, e.g. i=2, j=3 gives 19.
                    val offset = (i shl 3) + j
                    yield(AsciiRun(table.firsts[offset], table.seconds[offset]))
                }
                word = word ushr 8
            }
        }
    }


}
