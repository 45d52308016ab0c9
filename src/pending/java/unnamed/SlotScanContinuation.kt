package unnamed

/**
 * Builds a sequence body that yields the element of every full slot in the view's set.
 */
internal fun SlotSetView.scanSlots(): suspend SequenceScope<Any?>.() -> Unit = {
    val set = this@scanSlots.set
    val elements = set.elements
    val metadata = set.metadata
    val lastIndex = metadata.size - 2
    if (lastIndex >= 0) {
        // Each Long holds 8 control bytes, and element index is group * 8 + byte position, e.g.
        // group 2, byte 3 gives 19.
        var i = 0
        while (true) {
            var slot = metadata[i]
            // Skip groups in which no slot is full
            if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // Only 7 slots of the last group are scanned
                val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until bitCount) {
                    // A control byte below 0x80 marks a full slot
                    if ((slot and 0xFFL) < 0x80L) {
                        yield(elements[(i shl 3) + j])
                    }
                    // The shift moves the next slot's control byte into the low 8 bits.
                    slot = slot shr 8
                }
                // Only the last group has fewer than 8 slots, so this ends the scan.
                if (bitCount != 8) break
            }
            if (i == lastIndex) break
            i++
        }
    }
}
