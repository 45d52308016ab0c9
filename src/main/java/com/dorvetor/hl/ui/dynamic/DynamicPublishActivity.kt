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
import com.dorvetor.tybase.utils.visibleOrGone

/** 动态发布页：支持图片、视频与插入话题。 */
class DynamicPublishActivity : ShyBaseActivity<ActivityDynamicPublishBinding, DynamicViewModel>() {

    // 当前选中的话题（必填）。
    private var topic: DynamicTopic? = null

    // 图片选择结果。
    private var selectedImages: List<Uri> = emptyList()

    // 视频选择结果（单个）。
    private var mediaUri: Uri? = null

    // 输入框的最新内容。
    private var content: String = ""

    /** 动态计算九宫格每个单元的宽度（避免小屏过窄）。 */
    private fun calculateMediaGridItemSize(gap: Int): Int {
        // The grid is fixed at 3 columns. This must match gridPickedMedia.columnCount and the
        // index / 3 and index % 3 split in gridItemParams.
        val columns = 3
        // 页面左右预留了 20dp margin，避免贴边显示。
        val horizontalPadding = getDp(40)
        // 列与列之间的间距之和。
        val totalGapWidth = gap * (columns - 1)
        val availableWidth = resources.displayMetrics.widthPixels
        // Integer division drops the remainder. Example: if getDp(40) gives 120 and gap is 42, a
        // 1080 px screen yields (1080 - 120 - 84) / 3 = 292 per cell.
        val rawSize = (availableWidth - horizontalPadding - totalGapWidth) / columns
        val minSize = getDp(88)
        // Cells never shrink below getDp(88). On narrow screens the row can then be wider than the
        // space computed above.
        return if (rawSize < minSize) minSize else rawSize
    }

    /** 构造 GridLayout 中每个媒体项的布局参数。 */
    private fun gridItemParams(index: Int, itemSize: Int, gap: Int): GridLayout.LayoutParams {
        // Example: index 4 lands at row 1, column 1, and index 9 at row 3, column 0.
        val row = index / 3
        val column = index % 3
        return GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column)).apply {
            width = itemSize
            height = itemSize
            // The last column gets no right margin, so three cells plus two gaps fill the computed
            // width. Every row, including the last, keeps a bottom gap.
            rightMargin = if (column == 2) 0 else gap
            bottomMargin = gap
        }
    }

    // 启动器：多图选择。
    private val pickImagesLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia()
    ) { uris ->
        // 非空时覆盖为新选择，避免旧图与新图混用。
        if (uris.isNotEmpty()) {
            // A new pick replaces the whole image set, and this includes picks from the add cell.
            // Images and video are exclusive, so the video is dropped here.
            selectedImages = uris
            mediaUri = null
            refreshMediaViews()
            updatePublishButton()
        }
    }

    // 启动器：视频选择（单个）。
    private val pickVideoLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            // Choosing a video clears any images, so only one media type is ever sent.
            mediaUri = uri
            selectedImages = emptyList()
            refreshMediaViews()
            updatePublishButton()
        }
    }

    // 启动器：进入话题选择页，回传话题名称。
    private val pickTopicLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val name = result.data?.getStringExtra("topic_name").orEmpty()
        // A cancelled or blank result keeps the current topic. Only the title is filled in; no id
        // comes back.
        if (name.isNotBlank()) {
            topic = DynamicTopic(title = name)
            updatePublishButton()
        }
    }

    override fun initObserve() {
        viewModel.publishResult.observe(this) { response ->
            response.onSuccess {
                showToast(R.string.dynamic_publish_success)
                finish()
            }.onFailure {
                showToast(it.message.toString())
            }
        }
    }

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
            pickVideoLauncher.launch("video/*")
        }
        // 话题入口：进入选择页，回传 name 后回填当前页。
        layoutTopic.click {
            pickTopicLauncher.launch(
                Intent(this@DynamicPublishActivity, DynamicTopicSelectActivity::class.java)
                    .putExtra("add_topic", true)
            )
        }
        // `content` is kept up to date, but hasContent reads etContent directly.
        etContent.addTextChangedListener(
            afterTextChanged = {
                content = it.toString()
                updatePublishButton()
            }
        )
        // 发布前校验：需选择话题，且正文或媒体至少有一项。
        tvPublish.click {
            // The mutable field is copied so the null check below holds for the publish call.
            val selectedTopic = topic
            when {
                selectedTopic == null -> showToast(R.string.dynamic_select_topic_first)
                !hasContent() -> showToast(R.string.dynamic_input_or_media_required)
                else -> {
                    // Text is trimmed before sending, the same way hasContent checks it.
                    viewModel.publishDynamic(
                        topic = selectedTopic,
                        content = etContent.text?.toString()?.trim().orEmpty(),
                        imageUris = selectedImages,
                        videoUri = mediaUri,
                    )
                }
            }
        }
        // This sets the initial button colour before any input.
        updatePublishButton()
    }

    /** 是否存在可提交的有效信息（文本/图片/视频）。 */
    private fun hasContent(): Boolean {
        // Whitespace-only text counts as empty.
        val text = binding.etContent.text?.toString()?.trim().orEmpty()
        return text.isNotBlank() || selectedImages.isNotEmpty() || mediaUri != null
    }

    /**
     * 根据当前媒体类型刷新页面展示形态：
     * - 有图片时用 GridLayout 展示。
     * - 单视频时展示视频首帧缩略图。
     * - 空内容时重置到默认入口按钮。
     */
    private fun refreshMediaViews() = binding.run {
        val hasSelected = selectedImages.isNotEmpty() || mediaUri != null
        visibleOrGone(layoutPickedMedia, hasSelected)
        visibleOrGone(layoutMedia, !hasSelected)
        visibleOrGone(gridPickedMedia, selectedImages.isNotEmpty())
        visibleOrGone(layoutVideoPreview, mediaUri != null)
        // tvPickedMedia 始终隐藏。
        visibleOrGone(tvPickedMedia, false)

        // Each refresh rebuilds the grid from scratch, so old cells are removed first.
        if (selectedImages.isNotEmpty()) {
            gridPickedMedia.removeAllViews()
            gridPickedMedia.columnCount = 3
            val gap = getDp(14)
            val itemSize = calculateMediaGridItemSize(gap)
            // 先渲染图片缩略图，未满 9 张时再追加“添加图片”按钮位。
            selectedImages.forEachIndexed { index, uri ->
                val item = ShapeableImageView(this@DynamicPublishActivity).apply {
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    setBackgroundResource(R.drawable.bg_dynamic_media_pick)
                    shapeAppearanceModel = ShapeAppearanceModel.builder()
                        .setAllCorners(CornerFamily.ROUNDED, getDp(8).toFloat())
                        .build()
                    setImageURI(uri)
                }
                gridPickedMedia.addView(
                    item,
                    gridItemParams(index, itemSize, gap)
                )
            }
            // The add cell takes the next index. With 4 images it sits at row 1, column 1. With 9
            // images it is not added.
            if (selectedImages.size < 9) {
                val addIndex = selectedImages.size
                val addButton = ImageView(this@DynamicPublishActivity).apply {
                    setBackgroundResource(R.drawable.bg_dynamic_media_pick)
                    setImageResource(R.drawable.ic_dynamic_publish_add)
                    scaleType = ImageView.ScaleType.CENTER
                    // Picking from here replaces the current images rather than appending to them.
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
            gridPickedMedia.removeAllViews()
            ivVideoPreview.apply {
                shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCorners(CornerFamily.ROUNDED, getDp(8).toFloat())
                    .build()
                // A null thumbnail leaves the preview without an image.
                setImageBitmap(trimmerThumb(mediaUri))
            }
            // The listener is set again on each refresh and reads mediaUri when clicked.
            layoutVideoPreview.click {
                startActivity(
                    Intent(this@DynamicPublishActivity, DynamicVideoPreviewActivity::class.java)
                        .putExtra(DynamicVideoPreviewActivity.EXTRA_VIDEO_URL, mediaUri.toString())
                )
            }
        } else {
            // 没有媒体时回到默认“选择图片/视频”界面。
            gridPickedMedia.removeAllViews()
            ivVideoPreview.setImageDrawable(null)
        }
    }

    private fun updatePublishButton() = binding.run {
        val enabled = hasContent()
        // Only the colour changes; the click is never disabled. Validation happens in the
        // tvPublish handler.
        val color = if (enabled) com.dorvetor.tybase.R.color.color_FFFF4081 else com.dorvetor.tybase.R.color.text_hint
        tvPublish.setTextColor(getColor(color)) // 发布可点击态与不可点击态用颜色区分。
    }

    /** 使用 MediaMetadataRetriever 截取视频帧作为预览缩略图。 */
    private fun trimmerThumb(videoUri: Uri?): Bitmap? {
        if (videoUri == null) return null
        // Any failure while reading the frame yields null instead of an exception.
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(this, videoUri)
            retriever.frameAtTime
        } catch (e: Exception) {
            null
        } finally {
            // The retriever is released on every path, and errors from release are ignored.
            try {
                retriever.release()
            } catch (_: Throwable) {
            }
        }
    }
}
