/*
 * Dispatches one callback by `id`: 0 fills the topic list from a loaded page, 1 closes the screen,
 * and any other value binds one topic row. A tap on a row is handed on to `DynamicCallback` with
 * the row's topic.
 */
package unnamed

import android.widget.TextView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.models
import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicPageData
import com.dorvetor.hl.data.DynamicTopic
import com.dorvetor.hl.ui.dynamic.DynamicTopicSelectActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.visibleOrGone

internal class DynamicTopicSelectHandler(
    private val activity: DynamicTopicSelectActivity,
    private val id: Int
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (id) {
            0 -> {
                val data = result as DynamicPageData<*>?
                val list = data?.list ?: emptyList()
                activity.binding.rvTopic.models = list
                activity.binding.tvEmpty.visibleOrGone(list.isEmpty())
            }
            1 -> {
                activity.finish()
            }
            else -> {
                val bindingViewHolder = result as BindingAdapter.BindingViewHolder
                val model = bindingViewHolder.getModel<DynamicTopic>()
                val tvTitle = bindingViewHolder.itemView.findViewById<TextView>(R.id.tvTitle)!!
                tvTitle.text = model.title
                val tvRead = bindingViewHolder.itemView.findViewById<TextView>(R.id.tvRead)!!
                // Server text wins when it is not blank; otherwise the count is formatted, e.g.
                // 12345 gives "1.2万人阅读", 10000 gives "1.0万人阅读" and 9999 gives "9999人阅读".
                val readCountText = model.readCountText.takeIf { it.isNotBlank() } ?: run {
                    val count = model.readCount
                    if (count >= 10000) {
                        // The `String.format` call has no locale argument, so the device default
                        // locale chooses the decimal separator.
                        String.format("%.1f万人阅读", count / 10000.0)
                    } else {
                        "${count}人阅读"
                    }
                }
                tvRead.text = readCountText
                val itemView = bindingViewHolder.itemView
                itemView.click { DynamicCallback(15, activity, model).invoke(it) }
            }
        }
    }
}
