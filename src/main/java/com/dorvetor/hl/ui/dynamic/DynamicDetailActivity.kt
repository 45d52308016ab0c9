/*
 * Shows one feed post with its comments in a single list and sends new comments from a bottom
 * input. initView reads the post id, an optional JSON copy of the post and a focus flag from the
 * intent, sets up the list and the keyboard insets, then asks the view model for the post and its
 * comments. The LiveData results go to handler objects built with numeric codes. The flat comments
 * list and feedItem are the shared state: updateList turns them into rows through buildCommentTree
 * and hotComments, so both must be current before updateList is called.
 */
package com.dorvetor.hl.ui.dynamic

import android.view.View
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicComment
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.databinding.ActivityDynamicDetailBinding
import com.dorvetor.hl.viewmodel.DynamicViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import unnamed.CommentEmptyItem
import unnamed.DynamicCommentThread
import unnamed.DynamicDetailClickHandler
import unnamed.DynamicDetailItemBinder

class DynamicDetailActivity : ShyBaseActivity<ActivityDynamicDetailBinding, DynamicViewModel>() {
    var feedId: Long = 1L
    var feedItem: DynamicFeedItem? = null
    var parsedFeedItem: DynamicFeedItem? = null
    private var focusComment: Boolean = false
    /**
     * Flat list of every loaded comment, roots and replies mixed; buildCommentTree reads only this
     * list, so changes show only after updateList runs.
     */
    @JvmField val comments = ArrayList<DynamicComment>()
    var replyTarget: DynamicComment? = null
    var draftComment: String = ""
    var quotedComment: DynamicComment? = null
    var replyPending: Boolean = false
    /**
     * A linked set keeps ids in insertion order and ignores duplicates.
     */
    @JvmField val pendingIds = linkedSetOf<Long>()

    override fun getKeyboardExcludeViews() = listOf<View>(binding.layoutInput)

    override fun initObserve() {
        viewModel.detailData.observe(this) { DynamicDetailClickHandler(this, 8).invoke(it) }
        viewModel.commentPage.observe(this) { DynamicDetailClickHandler(this, 9).invoke(it) }
        // A sent comment is added to the list and the input is reset; a failed one keeps the draft.
        viewModel.actionResult.observe(this) { DynamicDetailClickHandler(this, 1).invoke(it) }
    }

    override fun initView(mBinding: ActivityDynamicDetailBinding) {
        // The window is not resized for the keyboard. The insets listener lifts the input instead.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // Without a feed_id extra the screen falls back to id 1.
        feedId = intent?.getLongExtra("feed_id", 1L) ?: 1L
        focusComment = intent?.getBooleanExtra("focus_comment", false) ?: false
        // A missing, blank or undecodable feed_item extra gives null instead of throwing; unknown
        // JSON keys are ignored by the shared json instance.
        parsedFeedItem = intent?.getStringExtra("feed_item").orEmpty().takeIf { it.isNotBlank() }?.let {
            runCatching { json.decodeFromString<DynamicFeedItem>(it) }.getOrNull()
        }
        mBinding.ivBack.click { DynamicDetailClickHandler(this, 0).invoke(it) }
        mBinding.ivMore.click { DynamicDetailClickHandler(this, 4).invoke(it) }
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { v, insets ->
            // The input is lifted and the list padded by the keyboard height above the navigation bar.
            val navBarHeight = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
            // The IME bottom inset includes the navigation bar, which the root padding already
            // covers, so it is subtracted; for example, IME 900 px with nav bar 48 px lifts the
            // input by 852 px, and a hidden keyboard gives 0.
            val imeHeight = if (imeVisible) (insets.getInsets(WindowInsetsCompat.Type.ime()).bottom - navBarHeight).coerceAtLeast(0) else 0
            v.setPadding(0, 0, 0, navBarHeight)
            mBinding.layoutInput.translationY = -imeHeight.toFloat()
            // Padding the list by the same height keeps its last rows reachable above the lifted
            // input.
            mBinding.rvDetail.setPadding(0, 0, 0, imeHeight)
            insets
        }

        mBinding.rvDetail.setup {
            addType<DynamicFeedItem>(R.layout.item_dynamic_detail_post)
            addType<String>(R.layout.item_dynamic_comment_header)
            addType<DynamicCommentThread>(R.layout.item_dynamic_comment)
            addType<CommentEmptyItem>(R.layout.item_dynamic_comment_empty)
            onBind(DynamicDetailItemBinder(this@DynamicDetailActivity, mBinding, 0))
        }
        // A post decoded from the intent is shown at once; without one, feedItem keeps its current
        // value and the post row is left out of the list.
        feedItem = parsedFeedItem ?: feedItem
        updateList()

        // Sends the typed text as a comment, or as a reply to the chosen comment.
        mBinding.tvSend.click { DynamicDetailItemBinder(this, mBinding, 2).invoke(it) }
        mBinding.etComment.click { DynamicDetailClickHandler(this, 7).invoke(it) }
        viewModel.fetchDetail(feedId)
        viewModel.fetchComments(feedId)
        if (focusComment) {
            // When focus_comment is true, the input is focused 260 ms after setup.
            binding.root.postDelayed({ focusCommentInput() }, 260)
        }
    }

    /**
     * Groups replies under their root comment id. Example: ids 1 (root), 2 (parent 1) and 5 (parent 9,
     * not loaded) give [1 with reply 2] and [5 as a root with parentId 0], ordered by root id.
     */
    fun buildCommentTree(): List<DynamicCommentThread> {
        val roots = comments.filter { it.parentId <= 0 }
        val replies = comments.filter { it.parentId > 0 }
        val byId = comments.associateBy { it.id }
        val grouped = replies.groupBy { threadRootId(it, byId) }
        val rootIds = roots.map { it.id }.toSet()
        val branches = roots.map { root ->
            DynamicCommentThread(
                root,
                grouped[root.id].orEmpty().sortedWith(compareBy { it.id }),
            )
        }.toMutableList()
        // Replies whose root comment is not loaded are shown as top-level comments.
        grouped.filterKeys { it !in rootIds }.values.flatten().sortedWith(compareBy { it.id }).forEach { reply ->
            branches += DynamicCommentThread(reply.copy(parentId = 0L), emptyList())
        }
        return branches.sortedWith(compareBy { it.root.id })
    }

    /**
     * Walks up the parent chain to the top comment, so a reply to a reply still groups under the
     * root. For example, 3→2→1 with 1 a root returns 1. A missing parent returns that parent's id.
     * In the cycle 4→5→4, the seen set stops the walk on 4 and returns 5, and both replies then
     * show as top-level.
     */
    private fun threadRootId(comment: DynamicComment, byId: Map<Long, DynamicComment>): Long {
        val seen = HashSet<Long>()
        var current = comment
        while (current.parentId > 0 && seen.add(current.id)) {
            current = byId[current.parentId] ?: return current.parentId
        }
        return rootCommentId(current)
    }

    fun updateList(scrollToLatestReply: Boolean = false) {
        val allComments = buildCommentTree()
        // The hot thread's root id is collected so that thread is listed only in the hot section
        // and left out of the all section.
        val hotComments = hotComments(allComments)
        val hotIds = hotComments.map { it.root.id }.toSet()
        val models = mutableListOf<Any>()
        feedItem?.let { models += it }
        if (hotComments.isNotEmpty()) {
            models += "comment_header_hot"
            models.addAll(hotComments)
        }
        // The all-comments header is always added, and the empty row is added only when there are
        // no threads at all.
        models += "comment_header_all"
        val normalComments = allComments.filter { it.root.id !in hotIds }
        models.addAll(normalComments)
        if (allComments.isEmpty()) models += CommentEmptyItem(0)
        binding.rvDetail.models = models
        if (scrollToLatestReply && models.isNotEmpty()) {
            // Posted so the scroll runs after the new models are laid out; otherwise the last
            // index may not exist yet.
            binding.rvDetail.post {
                binding.rvDetail.scrollToPosition(models.lastIndex)
            }
        }
    }

    /**
     * Focuses the input and shows the keyboard on the next loop.
     */
    fun focusCommentInput() {
        binding.etComment.requestFocus()
        binding.etComment.post {
            WindowCompat.getInsetsController(window, binding.etComment).show(WindowInsetsCompat.Type.ime())
        }
    }

    companion object {
        /**
         * One lenient decoder shared by every instance; extra fields in the feed_item JSON do not
         * break decoding.
         */
        @JvmField val json = Json { ignoreUnknownKeys = true }

        @JvmStatic fun rootCommentId(comment: DynamicComment): Long {
            // A reply maps to its direct parent, so a reply to a reply is keyed by a non-root id.
            return if (comment.parentId > 0) comment.parentId else comment.id
        }

        /**
         * Picks at most one thread with more than 3 likes on its root, the most liked first. Likes
         * 5, 8 and 2 give [8]. A lone thread gives nothing, even with many likes. On a tie, the
         * stable sort keeps the earlier thread, which has the lower root id.
         */
        @JvmStatic fun hotComments(allComments: List<DynamicCommentThread>): List<DynamicCommentThread> {
            if (allComments.size <= 1) return emptyList()
            return allComments
                .filter { it.root.likeCount > 3 }
                .sortedWith(compareByDescending { it.root.likeCount })
                .take(1)
        }
    }
}
