/*
 * Emits the values of a linked table in link order, starting from head.
 */
package unnamed

/**
 * 数组转 Flow
 */
class ArrayEmitter(
    private val host: ArrayCollectorHost,
    private val slot: EmitSlot
) {

    /**
     * 从表头开始按链接顺序遍历并发射所有值
     */
    suspend fun emitAll(collector: FlowCollector2) {
        val table = host.table
        val keys = table.keys
        var i = table.head
        while (i != Int.MAX_VALUE) {
            // Bits 31 to 61 of the key hold the next index; Int.MAX_VALUE ends the chain.
            val nextI = ((keys[i] shr 31) and 0x7fffffffL).toInt()
            slot.index = i
            collector.emit(table.values[i])
            i = nextI
        }
    }
}
