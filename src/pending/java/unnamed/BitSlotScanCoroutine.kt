/*
 * Scans the owner's table one control long per group of eight byte slots, from group 0 up to
 * ctrl.size - 2; a control array with fewer than two longs yields nothing.
 */
package unnamed

// Yields every occupied slot of the owner's table, recording its index in the cursor first.
class BitSlotScanCoroutine(
    private val owner: BitSlotOwner,
    private val cursor: BitSlotCursor
) {
    suspend operator fun invoke(collector: FlowCollector2) {
        val table = owner.table
        val ctrl = table.slots
        val lastGroup = ctrl.size - 2
        if (lastGroup < 0) return

        var group = 0
        while (true) {
            var current = ctrl[group]
            val bitmask = current.inv().shl(7).and(current).and(-9187201950435737472L)
            if (bitmask != -9187201950435737472L) {
                val tail = group - lastGroup
                // show is 8 before lastGroup and 7 on it: at tail -2 the inverse 1 shifts to 0; at
                // tail 0, -1 shifts to 1.
                val show = 8 - tail.inv().ushr(31)
                for (idx in 0 until show) {
                    if ((current and 0xffL) < 128L) {
                        // The index is group * 8 + idx, so group 2, byte 3 gives 19.
                        val slot = group.shl(3) + idx
                        cursor.index = slot
                        collector.emit(owner.table.values[slot])
                    }
                    current = current shr 8
                }
                if (show != 8) break
            }

            if (group == lastGroup) break
            group += 1
        }
    }
}
