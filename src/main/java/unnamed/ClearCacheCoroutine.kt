package unnamed

/**
 * Flushes pending tracked events, and always resets the flushing flag afterward, even if the flush
 * throws.
 */
suspend fun clearCacheCoroutine() {
    try {
        EventTracker.flushPending()
    } finally {
        EventTracker.flushing.set(false)
    }
}
