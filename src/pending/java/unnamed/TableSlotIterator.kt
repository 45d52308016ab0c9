/*
 * Emits every occupied slot's value from a table whose slots are grouped eight to a metadata word.
 * A slot counts as occupied when its byte in the word is below 128. The outer loop loads words
 * until one passes the group check. The inner loop then emits slots and moves to the next word
 * when the group runs out.
 */
package unnamed

/**
 * table<K, V>转 Flow
 */
class TableSlotIterator(
    private val host: SlotTableHost
) {

    /**
     * 遍历表中所有已占用槽位并发射其值
     */
    suspend fun emitSlots(collector: FlowCollector2) {
        val table = host.table
        val metadata = table.controls
        val values = table.slots
        val lastIndex = metadata.size - 2
        // With fewer than two metadata words there is nothing to scan.
        if (lastIndex < 0) {
            return
        }

        var metadataIndex = 0
        var bitMask = 0L
        var slotOffset = 0
        var slotLimit = 0
        var needMetadataLoad = true

        while (true) {
            if (needMetadataLoad) {
                scan@ while (true) {
                    bitMask = metadata[metadataIndex]
                    if (
                        (bitMask.inv().shl(7) and bitMask and -9187201950435737472L) != -9187201950435737472L
                    ) {
                        slotOffset = 0
                        // Groups before the last one scan 8 slots. For the last group the shift
                        // gives 1, so only 7 are scanned.
                        slotLimit = 8 - (metadataIndex - lastIndex).inv().ushr(31)
                        while (slotOffset < slotLimit) {
                            if ((bitMask and 255L) < 128L) {
                                break@scan
                            }
                            bitMask = bitMask shr 8
                            slotOffset++
                        }
                        // A short group means the last word was reached, so the scan ends.
                        if (slotLimit != 8) {
                            return
                        }
                    }

                    if (metadataIndex == lastIndex) {
                        return
                    }

                    metadataIndex++
                }
                needMetadataLoad = false
            }

            // Each metadata word covers eight slots, so word 2, offset 3 reads slot 19.
            collector.emit(values[(metadataIndex shl 3) + slotOffset])
            bitMask = bitMask shr 8

            while (true) {
                val currentOffset = ++slotOffset
                if (currentOffset >= slotLimit) {
                    if (slotLimit != 8 || metadataIndex == lastIndex) {
                        return
                    }

                    metadataIndex++
                    needMetadataLoad = true
                    break
                }

                if ((255L and bitMask) < 128L) {
                    break
                }

                bitMask = bitMask shr 8
            }
        }
    }
}
