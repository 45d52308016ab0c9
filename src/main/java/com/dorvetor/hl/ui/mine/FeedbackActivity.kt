/*
 * Collects user feedback and lists earlier records. initData requests the record list, and
 * initView sets up the list adapter and the submit button. Both the submit result and the list
 * reply are forwarded to FeedbackListHandler, each with its own mode number. The submit button is
 * disabled while a request is in flight and re-enabled whenever a submit result arrives.
 */
package com.dorvetor.hl.ui.mine

import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.dorvetor.hl.data.FeedbackItem
import com.dorvetor.hl.databinding.ActivityFeedbackBinding
import com.dorvetor.hl.viewmodel.MineViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import com.hlim.huil0505.R
import unnamed.FeedbackListHandler

class FeedbackActivity : ShyBaseActivity<ActivityFeedbackBinding, MineViewModel>() {

    override fun initData() {
        viewModel.fetchFeedbackList(false)
    }

    override fun initView(vBinding: ActivityFeedbackBinding) {
        setStatusBar(vBinding.titleLayout)

        vBinding.ivBack.click {
            finish()
        }
        // Nested scrolling is turned off and the overscroll effect removed, so this list does not
        // take part in nested scrolling with an enclosing view.
        vBinding.rvFeedbackRecords.isNestedScrollingEnabled = false
        vBinding.rvFeedbackRecords.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        vBinding.rvFeedbackRecords.linear().setup {
            addType<FeedbackItem>(R.layout.item_feedback_record)
            onBind(FeedbackListHandler(this@FeedbackActivity, 3))
        }
        vBinding.tvSubmit.click {
            submitFeedback(vBinding)
        }
    }

    override fun initObserve() {
        viewModel.feedbackResult.observe(this) {
            onFeedbackResult(it)
        }
        viewModel.feedbackList.observe(this) {
            onFeedbackList(it)
        }
    }

    /** A failed submit (false) lets the user try again. */
    private fun onFeedbackResult(result: Any?) {
        binding.tvSubmit.isEnabled = true
        FeedbackListHandler(this, 1).invoke(result)
    }

    private fun onFeedbackList(result: Any?) {
        FeedbackListHandler(this, 2).invoke(result)
    }

    private fun submitFeedback(vBinding: ActivityFeedbackBinding) {
        // The first checked radio button in this order decides the type. If none is checked, the
        // type falls back to "advice".
        val feedbackType = when {
            findViewById<RadioButton>(R.id.rbPayment)?.isChecked == true -> "support"
            findViewById<RadioButton>(R.id.rbTechnical)?.isChecked == true -> "support"
            findViewById<RadioButton>(R.id.rbAdvice)?.isChecked == true -> "advice"
            else -> "advice"
        }
        val content = vBinding.etContent.text?.toString()?.trim().orEmpty()
        // The trimmed text is checked, so input made only of whitespace is rejected with a toast
        // and nothing is sent.
        if (content.isBlank()) {
            showToast("请输入反馈内容")
            return
        }
        val images = listOf<String>()
        // The button is disabled before the request so repeated taps cannot send duplicates;
        // onFeedbackResult turns it back on.
        vBinding.tvSubmit.isEnabled = false
        viewModel.submitFeedback(
            content = content,
            feedbackType = feedbackType,
            images = images,
        )
    }
}
