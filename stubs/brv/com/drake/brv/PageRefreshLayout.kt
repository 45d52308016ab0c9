// Stand-in for com.drake.brv (BRV), handing on to androidx RecyclerView: a paging container, here a
// plain FrameLayout with no pull gesture or state views. It loads page 1 on refresh and the next
// page when the RecyclerView inside is scrolled to its end while more data is expected.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter

class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** The page the next load asks for; refresh resets it to 1 and addData moves it on. */
    var index = 1
    private var refreshEnabled = true
    private var loadMoreEnabled = true
    private var hasMore = false
    private var loading = false
    private var listening = false
    private var onRefresh: (PageRefreshLayout.() -> Any?)? = null

    /** The loader for every page; it reads [index] and answers with [addData] or a show call. */
    fun onRefresh(block: PageRefreshLayout.() -> Any?): PageRefreshLayout {
        onRefresh = block
        return this
    }

    fun refresh() {
        index = 1
        load()
    }

    /** As [refresh], unless refreshing was turned off. */
    fun autoRefresh() {
        if (refreshEnabled) refresh()
    }

    fun setEnableRefresh(enabled: Boolean) {
        refreshEnabled = enabled
    }

    fun setEnableLoadMore(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    fun finishRefresh() {
        loading = false
    }

    fun showContent() = finishRefresh()

    fun showEmpty() {
        hasMore = false
        finishRefresh()
    }

    fun showError() = finishRefresh()

    /** Page 1 replaces the rows, later pages append; [hasMore] says whether another page follows. */
    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        hasMore: BindingAdapter.(List<Any?>?) -> Boolean = { true },
    ) {
        val target = adapter ?: findRecycler(this)?.bindingAdapter ?: throw IllegalStateException("No RecyclerView in PageRefreshLayout")
        if (index == 1) target.models = data.orEmpty() else target.models = target.models.orEmpty() + data.orEmpty()
        this.hasMore = target.hasMore(data)
        index++
        finishRefresh()
        if (!listening) findRecycler(this)?.let { watchEnd(it) }
    }

    private fun load() {
        loading = true
        onRefresh?.invoke(this)
    }

    private fun watchEnd(rv: RecyclerView) {
        listening = true
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (loadMoreEnabled && hasMore && !loading && !recyclerView.canScrollVertically(1)) load()
            }
        })
    }

    private fun findRecycler(view: View): RecyclerView? {
        if (view is RecyclerView) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findRecycler(view.getChildAt(i))?.let { return it }
        return null
    }
}
