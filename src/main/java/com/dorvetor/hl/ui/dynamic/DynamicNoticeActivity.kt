package com.dorvetor.hl.ui.dynamic

import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivityDynamicNoticeBinding
import com.dorvetor.hl.databinding.ItemDynamicNoticeBinding
import com.dorvetor.hl.viewmodel.MessagePageViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click

/**
 * Lists dynamic notices in a paged view. A tap routes by msgType.
 */
class DynamicNoticeActivity : ShyBaseActivity<ActivityDynamicNoticeBinding, MessagePageViewModel>() {
    private var loaded = false

    override fun initObserve() {
        viewModel.noticePage.observe(this) { records ->
            binding.page.addData(records)
            if (!loaded) {
                loaded = true
                binding.page.autoRefresh()
            }
        }
    }

    override fun initView(mBinding: ActivityDynamicNoticeBinding) {
        setStatusBar(binding.titleLayout)
        binding.ivBack.click { finish() }
        binding.rvNotices.setup {
            addType<MessagePageViewModel.DynamicNoticeUi>(R.layout.item_dynamic_notice)
            onBind {
                getBinding<ItemDynamicNoticeBinding>().bindDynamicNotice(getModel())
            }
        }
        binding.page.onRefresh { viewModel.fetchNotices() }.autoRefresh()
    }

    private fun ItemDynamicNoticeBinding.bindDynamicNotice(item: MessagePageViewModel.DynamicNoticeUi) {
        tvTag.text = item.typeText
        tvContent.text = item.content
        tvTime.text = item.displayDate
        tvDetail.text = item.subText
        tvHeadline.text = item.headline
        // The link shows only when subText equals this exact label.
        tvLink.isVisible = item.subText == "赞赏作者"
        // The quote falls back to followContent and is hidden when both are blank.
        val quoteText = item.publishContent.ifBlank { item.followContent }
        tvQuote.text = quoteText
        tvQuote.visibility = if (quoteText.isBlank()) View.GONE else View.VISIBLE
        tvAuthor.text = item.nickName
        // With no publish sub-content, the display date fills this line.
        tvProfileContent.text = item.publishSubContent.ifBlank { item.displayDate }
        // The same drawable is used as placeholder and error image, so null or failed URLs show it
        // too.
        Glide.with(ivCover).load(item.coverUrl).placeholder(R.drawable.ic_launcher_v2_background).error(R.drawable.ic_launcher_v2_background).centerCrop().into(ivCover)
        Glide.with(ivAvatar).load(item.avatar).placeholder(R.drawable.ic_user_avatar_default).error(R.drawable.ic_user_avatar_default).circleCrop().into(ivAvatar)
        root.click {
            // Types 2 and 3 open the feed detail. Types other than 1–3 do nothing on tap.
            when (item.msgType) {
                1 -> root.context.startActivity(Intent(root.context, MessageActivity::class.java))
                2 -> root.context.startActivity(
                    Intent(root.context, DynamicDetailActivity::class.java)
                        .putExtra("feed_id", item.pubId.toLong())
                        .putExtra("focus_comment", item.msgType == 4),
                )
                3 -> root.context.startActivity(
                    Intent(root.context, DynamicDetailActivity::class.java)
                        .putExtra("feed_id", item.pubId.toLong()),
                )
            }
        }
    }
}
