/*
 * Produces windows of size elements from an iterator, one starting every step elements, using a
 * Kotlin iterator builder so each window is built only when the consumer pulls it. When step is at
 * least size, windows do not overlap and the elements between them are skipped; otherwise a
 * RingBuffer keeps the overlapping part. With reuseBuffer true, the same list object is yielded
 * again and changed after each yield, so callers must copy a window before asking for the next.
 */
package unnamed

internal fun <T> slidingWindowIterator(
    source: Iterator<T>,
    size: Int,
    step: Int,
    partialWindows: Boolean,
    reuseBuffer: Boolean
): Iterator<List<T>> = iterator {
    // The initial capacity is capped at 1024, so a huge window size does not allocate everything
    // up front.
    val bufferInitialCapacity = size.coerceAtMost(1024)
    val gap = step - size // may be negative
    if (gap >= 0) {
        var buffer = ArrayList<T>(bufferInitialCapacity)
        var skip = 0
        for (element in source) {
            if (skip > 0) {
                --skip
                continue
            }
            buffer.add(element)
            if (buffer.size == size) {
                yield(buffer)
                if (reuseBuffer) buffer.clear() else buffer = ArrayList(size)
                // For example, with size 3 and step 5, [0,1,2] is yielded, 3 and 4 are skipped,
                // and then [5,6,7] is yielded.
                skip = gap
            }
        }
        // A trailing shorter window is yielded only when partialWindows is set.
        if (buffer.isNotEmpty() && (partialWindows || buffer.size == size)) {
            yield(buffer)
        }
    } else {
        // windows overlap, so elements are kept in a growing ring buffer
        var ringBuffer = RingBuffer<T>(arrayOfNulls<Any?>(bufferInitialCapacity), 0)
        for (element in source) {
            val capacity = ringBuffer.capacity
            val array = ringBuffer.buffer
            if (ringBuffer.size == capacity) {
                throw IllegalStateException("ring buffer is full")
            }
            array[(ringBuffer.startIndex + ringBuffer.size) % capacity] = element
            ringBuffer.size = ringBuffer.size + 1
            if (ringBuffer.size == capacity) {
                if (ringBuffer.size < size) {
                    // full but still smaller than a window: grow by half, capped at the window size
                    var newCapacity = capacity + (capacity shr 1) + 1
                    if (newCapacity > size) {
                        newCapacity = size
                    }
                    val newArray = if (ringBuffer.startIndex == 0) {
                        array.copyOf(newCapacity)
                    } else {
                        // A wrapped buffer is copied in logical order into the larger array.
                        ringBuffer.toArray(arrayOfNulls<Any?>(newCapacity))
                    }
                    ringBuffer = RingBuffer(newArray, ringBuffer.size)
                    continue
                }
                yield(if (reuseBuffer) ringBuffer else ArrayList(ringBuffer))
                // For example, with size 4 and step 2 over 0..4, [0,1,2,3] is yielded and [2,3]
                // remains before 4 arrives.
                ringBuffer.removeFirst(step)
            }
        }
        // Continuing that example, [2,3,4] is yielded, its first two elements are dropped, and [4]
        // is left.
        if (partialWindows) {
            while (ringBuffer.size > step) {
                yield(if (reuseBuffer) ringBuffer else ArrayList(ringBuffer))
                ringBuffer.removeFirst(step)
            }
            if (ringBuffer.isNotEmpty()) {
                // The last remainder is yielded as the ring buffer itself, even when reuseBuffer
                // is false.
                yield(ringBuffer)
            }
        }
    }
}
