/*
 * Shows one or more chat images in a swipeable ViewPager2 with an "n/total" counter. initView
 * reads the URI list from the intent, or a single URI as a fallback, drops blank entries and
 * closes when none remain. It then positions the pager and keeps the counter in step through a
 * page-change callback. open is the launcher that passes the list and the start index.
 */
package com.dorvetor.hl.ui.social

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.dorvetor.hl.databinding.ActivityChatImagePreviewBinding
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.vm.BaseViewModel
import unnamed.ImageAdapter

class ChatImagePreviewActivity : ShyBaseActivity<ActivityChatImagePreviewBinding, BaseViewModel>() {

    override fun initData() {
        setStatusBar(binding.titleLayout, false)
    }

    override fun initView(binding: ActivityChatImagePreviewBinding) {
        binding.run {
            val vp = this.vpPreview

            // 优先取多图列表，没有时退回单张图片
            val allUris = intent.getStringArrayListExtra("extra_image_uris")
                ?.filter { !it.isBlank() }
                ?.takeIf { it.isNotEmpty() }
                ?: ArrayList<String>().apply {
                    val single = intent.getStringExtra("extra_image_uri").orEmpty()
                    if (!single.isBlank()) add(single)
                }
            val uris = allUris

            // finish is called and initView returns, so no adapter or callback is ever set up.
            if (uris.isEmpty()) return finish()

            vp.adapter = ImageAdapter(ArrayList(uris))
            vp.isUserInputEnabled = true

            // 首次加载立即显示计数器
            val initial = intent.getIntExtra("extra_initial_index", 0).coerceAtMost(uris.lastIndex)
            // The counter is set by hand because the callback below is registered only after
            // setCurrentItem, so that first jump never reaches it.
            updatePageIndicator(binding, initial, uris.size)

            vp.setCurrentItem(initial, false)

            // 注册翻页回调
            vp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) = updatePageIndicator(binding, position, uris.size)
            })

            ivBack.click { finish() }
        }
    }

    companion object {
        /** Shows [uris] starting at [index] (clamped to the list). */
        @JvmStatic
        fun open(context: Context, uris: ArrayList<String>, index: Int) {
            context.startActivity(
                Intent(context, ChatImagePreviewActivity::class.java)
                    .putStringArrayListExtra("extra_image_uris", uris)
                    .putExtra("extra_initial_index", index.coerceAtLeast(0))
            )
        }

        fun updatePageIndicator(binding: ActivityChatImagePreviewBinding, current: Int, total: Int) {
            // The counter is hidden for a single image. Its text is 1-based, so position 0 of 4
            // reads "1/4".
            binding.tvCounter.visibility = if (total > 1) View.VISIBLE else View.GONE
            binding.tvCounter.text = "${current + 1}/$total"
        }
    }
}
