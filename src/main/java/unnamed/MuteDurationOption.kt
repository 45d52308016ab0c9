package unnamed

/** One choice of the mute sheet: its label and its length in minutes. */
data class MuteDurationOption(val labelRes: Int, val minutes: Long)
