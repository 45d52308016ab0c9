package unnamed

internal const val CONTROL_MASK = -9187201950435737472L

// 逐组扫描元数据字节，依次产出每个已占用槽位（字节最高位为 0）的元素。
internal suspend fun SequenceScope<Any?>.byteSearchCoroutine(owner: SlotSetWrapper) {
    val set = owner.set
    val elements = set.elements
    val metadata = set.metadata
    val limit = metadata.size - 2
    if (limit < 0) return
    var block = 0
    while (true) {
        var w = metadata[block]
        // A group passes only if at least one of its eight metadata bytes can mark an occupied
        // slot; otherwise it is skipped whole.
        if (((w.inv() shl 7) and w and CONTROL_MASK) != CONTROL_MASK) {
            // Earlier groups scan 8 slots and the last scans 7: block 2 with limit 2 gives 8 - 1 =
            // 7.
            val span = 8 - ((block - limit).inv() ushr 31)
            var j = 0
            while (j < span) {
                if ((0xFFL and w) < 0x80L) {
                    yield(elements[(block shl 3) + j])
                }
                w = w shr 8
                j++
            }
            if (span != 8) return
        }
        if (block == limit) return
        block++
    }
}
