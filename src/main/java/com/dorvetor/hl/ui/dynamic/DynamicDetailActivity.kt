package com.dorvetor.hl.ui.dynamic

import android.view.View
import android.view.WindowManager
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.dorvetor.hl.data.DynamicComment
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.databinding.ActivityDynamicDetailBinding
import com.dorvetor.hl.viewmodel.DynamicViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import unnamed.CommentEmptyItem
import unnamed.DynamicCommentThread

/**
 * Shows one feed item above its comment threads. The header starts from the JSON passed in the
 * intent, and fetched detail replaces it.
 */
class DynamicDetailActivity : ShyBaseActivity<ActivityDynamicDetailBinding, DynamicViewModel>() {
    private var feedId: Long = 1L
    private var feedItem: DynamicFeedItem? = null
    private var parsedFeedItem: DynamicFeedItem? = null
    private var focusComment: Boolean = false
    private val comments = mutableListOf<DynamicComment>()
    private var replyTarget: DynamicComment? = null
    private var draftComment: String = ""
    private var quotedComment: DynamicComment? = null
    private var replyPending: Boolean = false
    private val pendingIds = linkedSetOf<Long>()

    override fun getKeyboardExcludeViews() = listOf<View>(binding.layoutInput)

    override fun initObserve() {
        viewModel.detailData.observe(this) { item ->
            feedItem = item
            updateList()
        }
        viewModel.commentPage.observe(this) { page ->
            comments.clear()
            comments += page.items
            // Re-resolve the reply target by id so it points at the freshly loaded object. If that
            // comment is not on the new page, the target and the quote both become null.
            replyTarget?.let { reply ->
                replyTarget = comments.firstOrNull { it.id == reply.id }
                quotedComment = replyTarget
            }
            // A reply picked through onReply opens the input only when the next comment page
            // arrives. Clearing the flag stops later page loads from refocusing.
            if (replyPending) {
                focusCommentInput()
                replyPending = false
            }
            updateList(true)
        }
        viewModel.actionResult.observe(this) { result ->
            if (result.contains("感谢") || result.contains("赞赏")) {
                startActivity(android.content.Intent(this, DonateActivity::class.java))
            } else if (result.contains("举报")) {
                startActivity(android.content.Intent(this, ReportActivity::class.java))
            } else {
                showLongToast(result)
            }
            // After a successful post, clear the draft and reply state, then reload page 1 and the
            // detail so the new comment and counts appear.
            if (result.contains("评论成功")) {
                binding.etComment.setText("")
                draftComment = ""
                quotedComment = null
                replyTarget = null
                viewModel.fetchComments(feedId, pageIndex = 1)
                viewModel.fetchDetail(feedId)
            }
        }
    }

    override fun initView(mBinding: ActivityDynamicDetailBinding) {
        // The window is not resized for the keyboard. keyboardBinder moves the input instead.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        feedId = intent?.getLongExtra("feed_id", 1L) ?: 1L
        focusComment = intent?.getBooleanExtra("focus_comment", false) ?: false
        // Blank or unparsable JSON gives null, so the header stays empty until fetchDetail
        // delivers.
        parsedFeedItem = intent?.getStringExtra("feed_item").orEmpty().takeIf { it.isNotBlank() }?.let {
            runCatching { json.decodeFromString<DynamicFeedItem>(it) }.getOrNull()
        }
        mBinding.ivBack.click { finish() }
        mBinding.ivMore.click { showDetailMoreSheet() }
        binding.root.post { keyboardBinder.registerKeyboardHeightListener() }

        mBinding.rvDetail.setup {
            addType<DynamicFeedItem>(DynamicDetailFeedBinder(feedId, focusComment, viewModel, replyTargetProvider = { replyTarget }, onAuthorClick = { bindDetailActions() }, onBackGiftAfterComment = { openBackGiftFlow() }))
            addType<DynamicCommentThread>(DynamicCommentThreadBinder(viewModel, onReply = { comment ->
            if (comment.authorUserId <= 0) {
                showToast("无效用户")
                return@DynamicCommentThreadBinder
            }
            replyTarget = comment
            val eid = UserCache.userId.takeIf { it > 0 }?.toString() ?: UserCache.encUserId
            if (eid.isBlank()) {
                showToast("未识别用户信息")
                return@DynamicCommentThreadBinder
            }
                if (quotedComment?.id != comment.id) {
                    draftComment = binding.etComment.text?.toString().orEmpty()
                    quotedComment = comment
                    replyPending = true
                    setupKeyboardListener("评论")
                } else {
                    focusCommentInput()
                }
            }))
            addType<String>(DetailSectionBinder())
            addType<CommentEmptyItem>(DynamicCommentEmptyBinder())
        }
        // The parsed intent item wins over anything already held.
        feedItem = parsedFeedItem ?: feedItem
        updateList()

        mBinding.tvSend.click {
            clearFocusAndHideIm(mBinding.tvSend)
            // sendComment takes only the feed id and text, so reply state is dropped before every
            // send.
            replyTarget = null
            quotedComment = null
            viewModel.sendComment(feedId, binding.etComment.text?.toString().orEmpty())
        }
        mBinding.etComment.click { focusCommentInput() }
        viewModel.fetchDetail(feedId)
        viewModel.fetchComments(feedId)
        if (focusComment) {
            binding.root.postDelayed({ focusCommentInput() }, 260)
        }
    }

    /**
     * Groups replies under their parent id. Example: ids 1 (root), 2 (parent 1) and 5 (parent 9,
     * not loaded) give [1 with reply 2] and [5 as a root with parentId 0], ordered by root id.
     */
    private fun buildCommentTree(): List<DynamicCommentThread> {
        val roots = comments.filter { it.parentId <= 0 }
        val replies = comments.filter { it.parentId > 0 }
        val grouped = replies.groupBy { rootCommentId(it) }
        val rootIds = roots.map { it.id }.toSet()
        val branches = roots.map { root ->
            DynamicCommentThread(
                root = root,
                replies = grouped[root.id].orEmpty().sortedWith(compareBy { it.id }),
            )
        }.toMutableList()
        // Replies whose root comment is not loaded are shown as top-level comments.
        grouped.filterKeys { it !in rootIds }.values.flatten().sortedWith(compareBy { it.id }).forEach { reply ->
            branches += DynamicCommentThread(root = reply.copy(parentId = 0L), replies = emptyList())
        }
        return branches.sortedWith(compareBy { it.root.id })
    }

    private fun rootCommentId(comment: DynamicComment): Long {
        // A reply maps to its direct parent, so a reply to a reply is keyed by a non-root id and
        // ends up top-level.
        return if (comment.parentId > 0) comment.parentId else comment.id
    }

    /**
     * Needs at least two threads. It picks one thread with more than 3 likes, the highest count;
     * on ties, the stable sort keeps the lowest root id.
     */
    private fun hotComments(allComments: List<DynamicCommentThread>): List<DynamicCommentThread> {
        if (allComments.size <= 1) return emptyList()
        return allComments
            .filter { it.root.likeCount > 3 }
            .sortedWith(compareByDescending { it.root.likeCount })
            .take(1)
    }

    /**
     * Order: feed item, optional hot header and hot thread, "all" header, the remaining threads,
     * then an empty marker when there are no threads. The hot thread is not repeated under "all".
     */
    private fun updateList(scrollToLatestReply: Boolean = false) {
        val allComments = buildCommentTree()
        val hotComments = hotComments(allComments)
        val hotIds = hotComments.map { it.root.id }.toSet()
        val models = mutableListOf<Any>()
        feedItem?.let { models += it }
        if (hotComments.isNotEmpty()) {
            models += "comment_header_hot"
            models += hotComments
        }
        models += "comment_header_all"
        val normalComments = allComments.filter { it.root.id !in hotIds }
        models += normalComments
        if (allComments.isEmpty()) models += CommentEmptyItem(0)
        binding.rvDetail.models = models
        if (scrollToLatestReply && models.isNotEmpty()) {
            // Posted so the scroll runs after the adapter has taken the new models.
            binding.rvDetail.post {
                binding.rvDetail.scrollToPosition(models.lastIndex)
            }
        }
    }

    /**
     * The keyboard is shown on the next loop. After 120 ms the input is scrolled into view again
     * if the input layout is visible.
     */
    private fun focusCommentInput() {
        binding.etComment.requestFocus()
        binding.etComment.post {
            showImeAndScrollInputVisible()
        }
        binding.etComment.postDelayed({
            if (binding.layoutInput.visibility == View.VISIBLE) {
                keyboardBinder.scrollInputVisible(binding.etComment)
            }
        }, 120)
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }
    }
}
