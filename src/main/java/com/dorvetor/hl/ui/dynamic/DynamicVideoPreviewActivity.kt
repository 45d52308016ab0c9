/*
 * Plays a single video full screen from the uri or url string in EXTRA_VIDEO_URL, using VideoView
 * with the system MediaController. A loading indicator shows until preparation succeeds or fails.
 * A blank extra goes straight to the error state without setting up a player. Playback is paused
 * when the page leaves the foreground and stopped when it is destroyed.
 */
package com.dorvetor.hl.ui.dynamic

import android.graphics.Color
import android.net.Uri
import android.widget.MediaController
import androidx.core.view.isVisible
import com.dorvetor.hl.databinding.ActivityDynamicVideoPreviewBinding
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.vm.BaseViewModel
import com.dorvetor.tybase.utils.click

/**
 * 动态发布前的视频预览页。
 *
 * - 以全屏承载系统播放器。
 * - 状态栏与导航栏颜色设为黑色。
 * - 暂停时暂停播放，销毁时停止播放。
 */
class DynamicVideoPreviewActivity : ShyBaseActivity<ActivityDynamicVideoPreviewBinding, BaseViewModel>() {

    companion object {
        /**
         * 传入视频播放地址。
         */
        const val EXTRA_VIDEO_URL = "extra_video_url"
    }

    override fun initData() {
        setStatusBar(binding.titleLayout, false)
    }

    override fun initView(binding: ActivityDynamicVideoPreviewBinding) {
        binding.run {
            // Black system bars blend with the full-screen video area.
            window.statusBarColor = Color.BLACK
            window.navigationBarColor = Color.BLACK
            val rawUrl = intent.getStringExtra(EXTRA_VIDEO_URL).orEmpty()
            // 返回按钮。
            ivBack.click { finish() }

            if (rawUrl.isBlank()) {
                // 没有播放地址时直接展示错误态。
                progressLoading.isVisible = false
                tvError.isVisible = true
                // Returning here skips attaching the player and listeners. onPause and onDestroy
                // still run on the idle VideoView.
                return
            }

            val mediaController = MediaController(this@DynamicVideoPreviewActivity)
            mediaController.setAnchorView(videoView)
            videoView.setMediaController(mediaController)
            // Accepts any string Uri.parse can read, including the content Uri passed from the
            // publish screen.
            videoView.setVideoURI(Uri.parse(rawUrl))

            videoView.setOnPreparedListener {
                // 准备完成后隐藏加载态并开始播放。
                progressLoading.isVisible = false
                tvError.isVisible = false
                videoView.start()
                // Shows the controller with its default timeout once playback starts.
                mediaController.show()
            }
            videoView.setOnErrorListener { _, _, _ ->
                // 播放出错时统一展示错误提示。
                progressLoading.isVisible = false
                tvError.isVisible = true
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog.
                true
            }
            videoView.setOnCompletionListener {
                // A timeout of 0 keeps the controls visible after playback ends, so the user can
                // replay.
                mediaController.show(0)
            }
            // Stays visible until the prepared or error listener hides it.
            progressLoading.isVisible = true
        }
    }

    override fun onPause() {
        // Pauses only while playing, so a video that is already paused or never prepared is left
        // alone.
        if (binding.videoView.isPlaying) {
            // 页面进入后台时暂停播放。
            binding.videoView.pause()
        }
        super.onPause()
    }

    override fun onDestroy() {
        // 停止播放并释放资源。
        binding.videoView.stopPlayback()
        super.onDestroy()
    }
}
