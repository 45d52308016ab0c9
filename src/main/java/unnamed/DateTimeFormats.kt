package unnamed

import java.time.format.DateTimeFormatter

/** The patterns the feed reads post times with, and the two it shows older times in. */
object DateTimeFormats {
    fun alternateParser(): DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

    fun fallbackParser(): DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")

    fun lastParser(): DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")

    fun sameYearFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("MM-dd HH:mm")

    fun otherYearFormatter(): DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
}
