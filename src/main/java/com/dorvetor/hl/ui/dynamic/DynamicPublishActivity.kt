/*
 * Builds the screen for composing a post: the user types text, attaches images or one video, may
 * pick a topic, and then publishes. Three result launchers open the image picker, the system
 * content picker for video and the topic selection screen. Each result goes to
 * DynamicPublishCallback with its own mode number, and that callback works on the public fields
 * topic, selectedImages, mediaUri and content. refreshMediaViews and updatePublishButton only
 * redraw from those fields and the text box, so they need calling again after any change. Once the
 * view model reports a non-null publish id, the screen closes.
 */
package com.dorvetor.hl.ui.dynamic

import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.widget.GridLayout
import android.widget.ImageView
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.addTextChangedListener
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicTopic
import com.dorvetor.hl.databinding.ActivityDynamicPublishBinding
import com.dorvetor.hl.viewmodel.DynamicViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.getDp
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.utils.visibleOrGone
import unnamed.DynamicCallback
import unnamed.DynamicPublishCallback

/** 动态发布页：支持图片、视频与插入话题。 */
class DynamicPublishActivity : ShyBaseActivity<ActivityDynamicPublishBinding, DynamicViewModel>() {

    // 当前选中的话题。
    @JvmField var topic: DynamicTopic? = null

    // 图片选择结果。
    @JvmField var selectedImages: List<Uri> = emptyList()

    // 视频选择结果（单个）。
    @JvmField var mediaUri: Uri? = null

    // 所选媒体的标签（图片/视频），发布时据此得出 media_type。
    @JvmField var content: String = ""

    /** 动态计算九宫格每个单元的宽度（避免小屏过窄）。 */
    private fun calculateMediaGridItemSize(gap: Int): Int {
        // Fixed at 3 to match the row and column math in gridItemParams and the columnCount set in
        // refreshMediaViews.
        val columns = 3
        // 页面左右预留了 20dp margin，避免贴边显示。
        val horizontalPadding = 40.getDp()
        // 列与列之间的间距之和。
        val totalGapWidth = gap * (columns - 1)
        // Uses the full display width instead of the grid's measured width, so the size is known
        // before layout runs.
        val availableWidth = resources.displayMetrics.widthPixels
        // Example at density 3 on a 1080px screen with a 14dp gap: (1080 - 120 - 84) / 3 = 292px
        // per cell. Integer division drops any remainder pixels.
        val rawSize = (availableWidth - horizontalPadding - totalGapWidth) / columns
        val minSize = 88.getDp()
        // Cells never shrink below 88dp, even when that makes three columns wider than the
        // computed space.
        return if (rawSize < minSize) minSize else rawSize
    }

    /** 构造 GridLayout 中每个媒体项的布局参数。 */
    private fun gridItemParams(index: Int, itemSize: Int, gap: Int): GridLayout.LayoutParams {
        // Cells fill row by row: index 4 lands in row 1, column 1, and index 8 lands in row 2,
        // column 2.
        val row = index / 3
        val column = index % 3
        return GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column)).apply {
            width = itemSize
            height = itemSize
            // The last column gets no right margin, so three cells plus two gaps fill exactly the
            // width used in calculateMediaGridItemSize.
            rightMargin = if (column == 2) 0 else gap
            bottomMargin = gap
        }
    }

    // 启动器：多图选择（追加、去重，最多 9 张）。
    private val pickImagesLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { DynamicPublishCallback(this, 0).onActivityResult(it) }

    // 启动器：视频选择（单个）。
    private val pickVideoLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { DynamicPublishCallback(this, 1).onActivityResult(it) }

    // 启动器：进入话题选择页，回传话题 id 与标题。
    private val pickTopicLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { DynamicPublishCallback(this, 2).onActivityResult(it) }

    override fun initObserve() {
        // A failed publish posts null, and its message is shown through errorMsg.
        viewModel.publishResult.observe(this) { id ->
            if (id != null) {
                showToast(getString(R.string.dynamic_publish_success))
                finish()
            }
        }
    }

    /**
     * Only wires listeners and sets the first button color. The media area is drawn only when
     * refreshMediaViews is called.
     */
    override fun initView(binding: ActivityDynamicPublishBinding) = binding.run {
        tvCancel.click { finish() }
        // 选择图片入口：拉起多图选择器。
        ivImage.click {
            pickImagesLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        }
        // 选择视频入口：拉起系统文档选择器。
        ivVideo.click {
            // The MIME filter limits GetContent to videos. The result is one Uri, or null if the
            // user cancels.
            pickVideoLauncher.launch("video/*")
        }
        // 话题入口：进入选择页，回传 name 后回填当前页。
        layoutTopic.click {
            // The picker_mode flag switches the topic screen from browsing to returning the tapped
            // topic.
            pickTopicLauncher.launch(
                Intent(this@DynamicPublishActivity, DynamicTopicSelectActivity::class.java)
                    .putExtra("picker_mode", true)
            )
        }
        // hasContent reads etContent directly.
        etContent.addTextChangedListener(
            afterTextChanged = {
                updatePublishButton()
            }
        )
        // 发布前校验：正文或媒体至少有一项。
        tvPublish.click { DynamicCallback(14, this@DynamicPublishActivity, binding).invoke(it) }
        // Sets the color once before any typing, because the text listener only fires on later
        // edits.
        updatePublishButton()
    }

    /** 是否存在可提交的有效信息（文本/图片/视频）。 */
    fun hasContent(): Boolean {
        // Trimming first means text made only of whitespace does not count as content.
        val text = binding.etContent.text?.toString()?.trim().orEmpty()
        // Any one source is enough: text, at least one image, or a video.
        return text.isNotBlank() || selectedImages.isNotEmpty() || mediaUri != null
    }

    /**
     * 根据当前媒体类型刷新页面展示形态：
     * - 有图片时用 GridLayout 展示。
     * - 单视频时展示视频首帧缩略图。
     * - 空内容时重置到默认入口按钮。
     */
    fun refreshMediaViews() = binding.run {
        // The picked-media area and the default entry buttons are shown one at a time, never
        // together.
        val hasSelected = selectedImages.isNotEmpty() || mediaUri != null
        visibleOrGone(layoutPickedMedia, hasSelected)
        visibleOrGone(layoutMedia, !hasSelected)
        visibleOrGone(gridPickedMedia, selectedImages.isNotEmpty())
        visibleOrGone(layoutVideoPreview, mediaUri != null)
        // tvPickedMedia 始终隐藏。
        visibleOrGone(tvPickedMedia, false)

        // Images are checked first, so if both images and a video are set, only the grid is
        // filled.
        if (selectedImages.isNotEmpty()) {
            // Clearing first stops cells from piling up when this runs again after each pick.
            gridPickedMedia.removeAllViews()
            gridPickedMedia.columnCount = 3
            val gap = 14.getDp()
            val itemSize = calculateMediaGridItemSize(gap)
            // 先渲染图片缩略图，未满 9 张时再追加“添加图片”按钮位。
            selectedImages.forEachIndexed { index, uri ->
                val item = ShapeableImageView(this@DynamicPublishActivity).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setBackgroundResource(R.drawable.bg_dynamic_media_pick)
                    shapeAppearanceModel = ShapeAppearanceModel.builder()
                        .setAllCorners(CornerFamily.ROUNDED, 8.getDp().toFloat())
                        .build()
                    setImageURI(uri)
                }
                gridPickedMedia.addView(
                    item,
                    gridItemParams(index, itemSize, gap)
                )
            }
            // The add slot goes right after the last image. With 4 images it takes index 4 (row 1,
            // column 1). At 9 images the 3x3 grid is full and no slot is added.
            if (selectedImages.size < 9) {
                val addIndex = selectedImages.size
                val addButton = ImageView(this@DynamicPublishActivity).apply {
                    setBackgroundResource(R.drawable.bg_dynamic_media_pick)
                    setImageResource(R.drawable.ic_dynamic_publish_add)
                    scaleType = ImageView.ScaleType.CENTER
                    // Picking from here appends to the current images.
                    click {
                        pickImagesLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    }
                }
                gridPickedMedia.addView(
                    addButton,
                    gridItemParams(addIndex, itemSize, gap)
                )
            }
        } else if (mediaUri != null) {
            // Removes any image cells left over from an earlier image selection.
            gridPickedMedia.removeAllViews()
            ivVideoPreview.apply {
                shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCorners(CornerFamily.ROUNDED, 8.getDp().toFloat())
                    .build()
                // A thumbnail that cannot be read arrives as null and leaves the preview blank.
                setImageBitmap(trimmerThumb(mediaUri))
            }
            // The Uri is passed as a string. The preview screen turns it back into a Uri with
            // Uri.parse.
            layoutVideoPreview.click {
                startActivity(
                    Intent(this@DynamicPublishActivity, DynamicVideoPreviewActivity::class.java)
                        .putExtra(DynamicVideoPreviewActivity.EXTRA_VIDEO_URL, mediaUri.toString())
                )
            }
        } else {
            // 没有媒体时回到默认“选择图片/视频”界面。
            gridPickedMedia.removeAllViews()
            // Drops the old thumbnail so a removed video does not reappear.
            ivVideoPreview.setImageDrawable(null)
        }
    }

    /**
     * Only changes the text color. The tap handler stays attached whether or not there is content.
     */
    fun updatePublishButton() = binding.run {
        val enabled = hasContent()
        val color = if (enabled) com.dorvetor.tybase.R.color.color_FFFF4081 else com.dorvetor.tybase.R.color.text_hint
        tvPublish.setTextColor(getColor(color)) // 发布可点击态与不可点击态用颜色区分。
    }

    /** 使用 MediaMetadataRetriever 截取视频帧作为预览缩略图。 */
    private fun trimmerThumb(videoUri: Uri?): Bitmap? {
        if (videoUri == null) return null
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(this, videoUri)
            // The retriever chooses the frame itself, and the result may be null.
            retriever.frameAtTime
        } catch (e: Exception) {
            // Any failure, such as an unreadable or unsupported source, just yields no thumbnail.
            null
        } finally {
            // Release runs on every path. Its own errors are swallowed so they cannot replace the
            // returned frame.
            try {
                retriever.release()
            } catch (_: Throwable) {
            }
        }
    }
}
