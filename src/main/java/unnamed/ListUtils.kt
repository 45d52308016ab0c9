package unnamed

/** List helpers as the data and glue classes call them; some request copies also call two request steps on it. */
object ListUtils {
    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = items.asList()

    @JvmStatic
    fun <T> singletonList(item: T): List<T> = java.util.Collections.singletonList(item)

    @JvmStatic
    fun <T> removeMatching(predicate: (T) -> Boolean, list: MutableList<T>) = list.removeAll(predicate)

    val execute = NetRequestHelper::execute
    fun joinPath(vararg parts: Any?) = NetRequestHelper.concat(*parts)
}
