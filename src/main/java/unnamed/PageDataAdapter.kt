package unnamed

import com.drake.brv.BindingAdapter
import com.dorvetor.hl.data.PageData

/** The paged lists' has-more check: another page follows when the server says so. */
class PageDataAdapter(private val data: PageData<*>, private val kind: Int) : (BindingAdapter, List<Any?>?) -> Boolean {
    override fun invoke(adapter: BindingAdapter, list: List<Any?>?): Boolean = data.hasMore
}
