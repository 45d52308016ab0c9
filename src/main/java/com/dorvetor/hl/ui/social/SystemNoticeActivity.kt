package com.dorvetor.hl.ui.social

import android.content.res.ColorStateList
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivitySystemNoticeBinding
import com.dorvetor.hl.databinding.ItemNoticeType0Binding
import com.dorvetor.hl.databinding.ItemNoticeType1Binding
import com.dorvetor.hl.databinding.ItemNoticeType2Binding
import com.dorvetor.hl.viewmodel.MessagePageViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast

class SystemNoticeActivity : ShyBaseActivity<MessagePageViewModel, ActivitySystemNoticeBinding>() {

    /**
     * Created on first bind and tied to this activity's lifecycle.
     */
    private val glide by lazy { Glide.with(this) }

    override fun initObserve() {
        viewModel.noticePage.observe(this) { loadState ->
            when (loadState) {
                is LoadState.Success -> binding.rvNotices.models = loadState.data
                is LoadState.Error -> showToast(loadState.exception.toastMessage)
                LoadState.Loading -> Unit
            }

            // Runs for every state so the refresh indicator always stops.
            binding.pageRefresh.finishRefresh()
        }
    }

    private fun resolveAvatar(rawAvatar: String): String {
        return ImageLoader.normalizeUrl(rawAvatar)
    }

    override fun initView(viewBind: ActivitySystemNoticeBinding) {
        setStatusBar(viewBind.titleLayout)

        viewBind.ivBack.click { onBackPressedDispatcher.onBackPressed() }
        viewBind.tvMarkAllRead.click { viewModel.refreshNoticeData() }
        viewBind.rvNotices.setup {
            addType<MessageNotice> {
                // Incoming requests use type0, outgoing requests type1, and every other notice
                // type2. onBind switches on these same layout ids.
                when (type) {
                    MessageNotice.TYPE_INCOMING_REQUEST -> R.layout.item_notice_type0
                    MessageNotice.TYPE_OUTGOING_REQUEST -> R.layout.item_notice_type1
                    else -> R.layout.item_notice_type2
                }
            }
            onBind {
                val notice = getModel<MessageNotice>()
                when (itemViewType) {
                    R.layout.item_notice_type0 -> getBinding<ItemNoticeType0Binding>().apply {
                        tvTitle.text = notice.plainContent
                        tvTime.text = notice.formattedTime
                        // A blank requester name falls back to a fixed label.
                        tvDetail.text = notice.requesterName.ifBlank { getString(R.string.systemmessageactivity_not_id) }
                        glide
                            .load(resolveAvatar(notice.requesterAvatar))
                            .placeholder(R.mipmap.default_head_normal)
                            .error(R.mipmap.default_head_normal)
                            .transform(RoundedCorners(24))
                            .into(ivAvatar)

                        // A non-blank note replaces the accept text with the note and uses a
                        // different tint. This branch sets no click action.
                        if (notice.note.isNotBlank()) {
                            btnPrimary.text = notice.note
                            btnPrimary.backgroundTintList =
                                ColorStateList.valueOf(getColor(R.color.figma_notice_accept_text))
                        } else {
                            btnPrimary.text = getString(R.string.notice_accept)
                            btnPrimary.backgroundTintList =
                                ColorStateList.valueOf(getColor(R.color.figma_notice_accept))
                            btnPrimary.click {
                                // Acceptance is keyed by the notice's requestId.
                                viewModel.acceptFriendRequest(notice.requestId)
                            }
                        }
                    }

                    R.layout.item_notice_type1 -> getBinding<ItemNoticeType1Binding>().apply {
                        tvTitle.text = notice.content
                        tvTime.text = notice.formattedTime
                        // rawStatus codes: 0 rejected, 1 approved, 2 pending, 3 canceled. Any
                        // other code shows empty text in gray.
                        val statusText = when (notice.rawStatus) {
                            0 -> getString(R.string.rejected)
                            1 -> getString(R.string.approved)
                            2 -> getString(R.string.pending)
                            3 -> getString(R.string.canceled)
                            else -> ""
                        }
                        val statusColor = when (notice.rawStatus) {
                            0 -> getColor(R.color.figma_notice_detail)
                            1 -> getColor(R.color.figma_notice_status_green)
                            2 -> getColor(R.color.figma_notice_status_orange)
                            3 -> getColor(R.color.figma_notice_status_gray)
                            else -> getColor(R.color.figma_notice_status_gray)
                        }
                        tvStatus.text = statusText
                        tvStatus.setTextColor(statusColor)
                        glide
                            .load(resolveAvatar(notice.receiverAvatar))
                            .placeholder(R.mipmap.default_head_normal)
                            .error(R.mipmap.default_head_normal)
                            .transform(RoundedCorners(24))
                            .into(ivAvatar)
                    }

                    R.layout.item_notice_type2 -> getBinding<ItemNoticeType2Binding>().apply {
                        tvTitle.text = notice.content
                        tvTime.text = notice.formattedTime
                        ivNotice.setImageResource(R.drawable.bg_message_ywyk_icon)
                    }
                }
            }
        }
        viewBind.pageRefresh.onRefresh {
            viewModel.refreshNoticeData()
        }.autoRefresh()
    }
}
