/*
 * Fills one feed row from a DynamicFeedItem: avatar, author, badge and topic, text, media, a
 * relative time, counts and like state, and then sets the click handlers. Two bit flags change the
 * behaviour: flag 8 removes the media callback and flag 512 turns off the preview option. The
 * media callback that results is shared by the media, root, comment and like clicks. Media strings
 * go through parseMediaList, and times go through the formatters list and then become relative
 * text or a date from the same-year or cross-year formatter. Counts are shown through formatCount.
 * Each media branch hides or clears the views it does not use and resets their listeners, so a
 * recycled row does not keep the media or clicks of the previous item.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import com.hlim.huil0505.R
import com.dorvetor.hl.data.DynamicFeedItem
import com.dorvetor.hl.ui.dynamic.DynamicVideoPreviewActivity
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.visible
import com.dorvetor.tybase.view.CommonDialogShowUtils
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

object DynamicFeedBinder {

    /**
     * Views fetched with !! must exist in the layout or binding throws, while views fetched as
     * nullable are optional and are skipped when absent.
     */
    fun bindFeedItem(
        itemView: View,
        model: DynamicFeedItem,
        mediaClickCallback: ((DynamicFeedItem) -> Any?)?,
        reportCallback: ((DynamicFeedItem) -> Any?)?,
        blockCallback: ((DynamicFeedItem) -> Any?)?,
        commentCallback: ((DynamicFeedItem) -> Any?)?,
        likeCallback: ((DynamicFeedItem) -> Any?)?,
        flags: Int
    ) {
        // Flag 8 drops the media/item callback, flag 512 turns the preview option off
        val effectiveMediaCallback = if ((flags and 8) != 0) null else mediaClickCallback
        val showMediaPreview = (flags and 512) == 0

        itemView.findViewById<ImageView>(R.id.ivAvatar)!!.apply {
            setBackgroundColor(0)
            // A local drawable resource takes precedence over the avatar URL, where 0 means there
            // is no resource; the URL path falls back to R.mipmap.ic_logo.
            if (model.avatarRes != 0) setImageResource(model.avatarRes)
            else loadImg(UrlUtils.fullUrl(model.authorAvatar), R.mipmap.ic_logo, true)
        }
        itemView.findViewById<TextView>(R.id.tvAuthor)!!.text = model.authorName

        // This is set when either the badge or the topic is shown, and it alone decides whether
        // the shared topic row stays visible.
        var hasOwnerInfo = false
        itemView.findViewById<TextView?>(R.id.tvBadge)?.let { tvBadge ->
            val badgeContent = model.authorBadgeText.trim()
            // Blank text, or a level label such as "Lv 12" in any case, counts as no badge and is
            // hidden; any other text is shown.
            val isLevelBadge = badgeContent.isBlank() || badgeContent.startsWith("Lv", ignoreCase = true)
            if (isLevelBadge) {
                tvBadge.gone()
            } else {
                tvBadge.visible()
                tvBadge.text = badgeContent
                hasOwnerInfo = true
            }
        }
        val layoutTopicRow = itemView.findViewById<View?>(R.id.layoutTopicRow)
        itemView.findViewById<TextView?>(R.id.tvTopic)?.let { tvTopic ->
            val topicValue = model.topic.trim()
            if (topicValue.isBlank()) {
                tvTopic.gone()
            } else {
                // A missing hash mark is added, so "travel" is shown as "#travel" and "#travel"
                // stays as it is.
                val topicWithMark = if (topicValue.startsWith("#")) topicValue else "#$topicValue"
                tvTopic.visible()
                tvTopic.text = topicWithMark
                hasOwnerInfo = true
            }
        }
        layoutTopicRow?.let { row -> row.visibility = if (hasOwnerInfo) View.VISIBLE else View.GONE }

        val tvContent = itemView.findViewById<TextView>(R.id.tvContent)!!
        val contentValue = model.content.trim()
        // hasText is also passed to both preview click handlers.
        val hasText = !contentValue.isBlank()
        tvContent.text = contentValue
        if (hasText) tvContent.visible() else tvContent.gone()

        val ivCover = itemView.findViewById<ImageView>(R.id.ivCover)!!
        val ivVideoPlay = itemView.findViewById<ImageView?>(R.id.ivVideoPlay)
        val gridMedia = itemView.findViewById<GridLayout>(R.id.gridMedia)!!
        ivVideoPlay?.gone()

        // A local image resource takes precedence over every media URL. It is shown only in the
        // cover, and the grid, the play icon and the cover's click listener are all cleared.
        if (model.imageRes != 0) {
            gridMedia.gone()
            gridMedia.removeAllViews()
            ivVideoPlay?.gone()
            ivCover.visible()
            ivCover.setImageResource(model.imageRes)
            ivCover.setOnClickListener(null)
        } else {
            val thumbList = parseMediaList(model.mediaThumb)
            val sourceList = parseMediaList(model.mediaUrl)
            // The longer list is used, with thumbnails preferred on a tie; for example, 3
            // thumbnails and 4 source URLs give the 4 source URLs.
            val rawList = if (thumbList.size >= sourceList.size) thumbList else sourceList
            val imageUrls = rawList.map { UrlUtils.fullUrl(it) }
            val isVideo = model.mediaType.equals("video", ignoreCase = true)

            if (imageUrls.isEmpty()) {
                ivCover.gone()
                ivCover.setOnClickListener(null)
                gridMedia.gone()
                gridMedia.removeAllViews()
            } else {
                // A video always uses the single cover, even when there are several URLs. A single
                // image uses the cover as well, and two or more images use the grid.
                if (isVideo || imageUrls.size == 1) {
                    gridMedia.gone()
                    gridMedia.removeAllViews()
                    ivCover.visible()
                    if (isVideo) {
                        // The video cover comes only from the first thumbnail; when there is none,
                        // the image is cleared rather than left showing an older picture.
                        val videoThumbList = parseMediaList(model.mediaThumb)
                        val thumbUrl = videoThumbList.map { UrlUtils.fullUrl(it) }.firstOrNull()
                        if (!thumbUrl.isNullOrBlank()) {
                            ivCover.loadImg(thumbUrl, radius = 16)
                        } else {
                            ivCover.setImageDrawable(null)
                        }
                        ivVideoPlay?.visible()
                        val videoUrlList = parseMediaList(model.mediaUrl)
                        // Only the first media URL is used. When it is empty and there is no
                        // callback, tapping the video does nothing.
                        val videoUrl = videoUrlList.map { UrlUtils.fullUrl(it) }.firstOrNull().orEmpty()
                        // The item callback wins; without one the video plays in the preview screen.
                        val videoClickHandler: (View) -> Unit = {
                            if (effectiveMediaCallback != null) {
                                effectiveMediaCallback(model)
                            } else if (videoUrl.isNotBlank()) {
                                itemView.context.startActivity(
                                    Intent(itemView.context, DynamicVideoPreviewActivity::class.java)
                                        .putExtra(DynamicVideoPreviewActivity.EXTRA_VIDEO_URL, videoUrl),
                                )
                            }
                        }
                        ivCover.click(block = videoClickHandler)
                        ivVideoPlay?.click(block = videoClickHandler)
                    } else {
                        val previewCover = imageUrls.first()
                        ivCover.loadImg(previewCover, radius = 16)
                        // The trailing 0 and 1 are passed to ImagePreviewClickHandler as they
                        // stand. The cover handler is invoked with the clicked View, and the grid
                        // handler with the tapped image's index.
                        val previewClickHandler = ImagePreviewClickHandler(
                            showMediaPreview,
                            hasText,
                            effectiveMediaCallback,
                            model,
                            itemView,
                            ArrayList(imageUrls),
                            0
                        )
                        ivCover.click { previewClickHandler.invoke(it) }
                    }
                } else {
                    ivCover.gone()
                    ivCover.setOnClickListener(null)
                    val gridClickHandler = ImagePreviewClickHandler(
                        showMediaPreview,
                        hasText,
                        effectiveMediaCallback,
                        model,
                        itemView,
                        ArrayList(imageUrls),
                        1
                    )
                    // At most nine cells are laid out, but each click handler still gets the full
                    // URL list.
                    val gridList = imageUrls.take(9)
                    if (gridList.isEmpty()) {
                        gridMedia.gone()
                        gridMedia.removeAllViews()
                    } else {
                        // Two images sit side by side in two columns, and three to nine images use
                        // three columns, so four images lay out as 3 then 1.
                        val columns = if (gridList.size == 2) 2 else 3
                        val spacing = gridMedia.dpToPx(2)
                        val signature = gridList.joinToString("|")
                        gridMedia.removeAllViews()
                        gridMedia.columnCount = columns
                        gridMedia.visible()
                        gridMedia.setTag(R.id.gridMedia, signature)
                        // Before layout the grid width is 0, so the width is estimated as the
                        // screen width minus 88dp.
                        val fallbackWidth = gridMedia.resources.displayMetrics.widthPixels - gridMedia.dpToPx(88)
                        val measuredWidth = gridMedia.width.takeIf { it > 0 } ?: fallbackWidth
                        // The width is floored at 180dp and each cell at 72dp. For example, a
                        // 1080px screen at density 3 with no measured width gives 1080 - 264 =
                        // 816px, and three columns with 6px spacing give (816 - 12) / 3 = 268px
                        // per cell.
                        val baseWidth = if (measuredWidth < gridMedia.dpToPx(180)) gridMedia.dpToPx(180) else measuredWidth
                        val rawItemSize = (baseWidth - spacing * (columns - 1)) / columns
                        val itemSize = if (rawItemSize < gridMedia.dpToPx(72)) gridMedia.dpToPx(72) else rawItemSize

                        gridList.forEachIndexed { index, url ->
                            val row = index / columns
                            val column = index % columns
                            // This is the index of the last row, so the last row gets no bottom
                            // margin and the last column no right margin; for example, 7 images in
                            // 3 columns give maxRow 2.
                            val maxRow = (gridList.size - 1) / columns
                            val imageView = ImageView(gridMedia.context).apply {
                                scaleType = ImageView.ScaleType.CENTER_CROP
                                setBackgroundResource(R.drawable.bg_dynamic_media_placeholder)
                                loadImg(url, radius = 16)
                                // Each cell reports its own position in gridList to the shared
                                // grid handler.
                                click { gridClickHandler.invoke(index) }
                            }
                            val params = GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column)).apply {
                                width = itemSize
                                height = itemSize
                                rightMargin = if (column == columns - 1) 0 else spacing
                                bottomMargin = if (row == maxRow) 0 else spacing
                            }
                            gridMedia.addView(imageView, params)
                        }
                    }
                }
            }
        }

        val tvMeta = itemView.findViewById<TextView>(R.id.tvMeta)!!
        // The item's timeText is preferred, and createTime is used only when timeText is blank.
        var timeText = model.timeText.trim().ifBlank { model.createTime.trim() }
        if (timeText.isBlank()) {
            tvMeta.text = ""
        } else {
            var parsedTime: LocalDateTime? = null
            // The first attempt is a strict ISO-8601 instant with a Z or offset suffix, converted
            // to the device time zone.
            parsedTime = runCatching { Instant.parse(timeText).atZone(ZoneId.systemDefault()).toLocalDateTime() }.getOrNull()
            if (parsedTime == null) {
                // Otherwise the T separator, fractional seconds, a plus offset and a trailing Z
                // are stripped, and each formatter is tried in order until one parses.
                val normalized = timeText.replace('T', ' ')
                    .substringBefore('.')
                    .substringBefore('+')
                    .removeSuffix("Z")
                    .trim()
                parsedTime = formatters.firstNotNullOfOrNull { formatter ->
                    runCatching { LocalDateTime.parse(normalized, formatter) }.getOrNull()
                }
            }
            if (parsedTime == null) {
                // Text that cannot be parsed is shown after the same stripping, cut to 16
                // characters when it looks like a year-first date.
                tvMeta.text = normalizeTimestamp(timeText)
            } else {
                val nowTime = LocalDateTime.now()
                // These are whole elapsed minutes, truncated. For example, 150 minutes gives 2小时前,
                // 1800 minutes gives 昨天 and 6000 minutes gives 4天前. A future time falls back to
                // the stripped raw text, and seven days or more gives an absolute date.
                val diffMinutes = Duration.between(parsedTime, nowTime).toMinutes()
                timeText = when {
                    diffMinutes < 0 -> normalizeTimestamp(timeText)
                    diffMinutes < 1 -> "刚刚"
                    diffMinutes < 60 -> "${diffMinutes}分钟前"
                    diffMinutes < 60 * 24 -> "${diffMinutes / 60}小时前"
                    diffMinutes < 60 * 24 * 2 -> "昨天"
                    diffMinutes < 60 * 24 * 7 -> "${diffMinutes / (60 * 24)}天前"
                    // Older posts use the same-year formatter when the year matches the current
                    // year, and the cross-year formatter otherwise.
                    parsedTime.year == nowTime.year -> sameYearFormatter.format(parsedTime)
                    else -> crossYearFormatter.format(parsedTime)
                }
                tvMeta.text = timeText
            }
        }

        // Negative counts are shown as 0. The read count skips this clamp, but formatCount clamps
        // negatives as well.
        itemView.findViewById<TextView>(R.id.tvCommentCount)!!.text = formatCount(model.commentCount.coerceAtLeast(0).toLong())
        itemView.findViewById<TextView>(R.id.tvLikeCount)!!.text = formatCount(model.likeCount.coerceAtLeast(0).toLong())
        itemView.findViewById<TextView?>(R.id.tvReadCount)?.text = formatCount(model.readCount.toLong())
        val tintColor = itemView.context.getColor(if (model.liked) R.color.color_CC5F5F else R.color.dynamic_text_secondary)
        itemView.findViewById<ImageView?>(R.id.ivLike)?.apply {
            setImageResource(if (model.liked) R.drawable.ic_dynamic_like_filled else R.drawable.ic_dynamic_like)
            imageTintList = ColorStateList.valueOf(tintColor)
        }

        // A root click goes to the media callback, so flag 8 disables it too.
        // The comment and like rows fall back to the media callback when they have none.
        itemView.findViewById<View>(R.id.layoutFeedRoot)!!.click { effectiveMediaCallback?.invoke(model) }
        itemView.findViewById<View>(R.id.layoutComment)!!.click { (commentCallback ?: effectiveMediaCallback)?.invoke(model) }
        itemView.findViewById<View>(R.id.layoutLike)!!.click { (likeCallback ?: effectiveMediaCallback)?.invoke(model) }
        // A new MultiActionClickHandler is built on each click, with the block and report
        // callbacks and the constant 7.
        itemView.findViewById<View?>(R.id.ivMore)?.click {
            MultiActionClickHandler(model, blockCallback, reportCallback, 7).invoke(it)
        }

        (itemView as? ViewGroup)?.let { it.getChildAt(it.childCount - 1) }?.visibility = View.VISIBLE
    }

    /**
     * bindFeedItem tries these in order for times that are not ISO instants, and the first
     * successful parse is used, so their order matters.
     */
    val formatters: List<DateTimeFormatter> = listOf(
        DisplayUtils.createTimestampFormatter(),
        DateTimeFormats.alternateParser(),
        DateTimeFormats.fallbackParser(),
        DateTimeFormats.lastParser()
    )

    val sameYearFormatter: DateTimeFormatter = DateTimeFormats.sameYearFormatter()
    val crossYearFormatter: DateTimeFormatter = DateTimeFormats.otherYearFormatter()

    /**
     * The input may be a bracketed, quoted list or plain text split by commas, semicolons, pipes
     * or newlines. For example, "[\"a.jpg\", 'b.jpg'|c.jpg]" gives a.jpg, b.jpg and c.jpg. Blank
     * input gives an empty list.
     */
    fun parseMediaList(raw: String): List<String> {
        return raw.trim()
            .removePrefix("[")
            .removeSuffix("]")
            .replace("\"", "")
            .replace("'", "")
            .split(',', ';', '|', '\n')
            .map { it.trim() }
            .filter { it.isNotBlank() }
    }

    /**
     * The T separator, fractional seconds, a plus offset and a trailing Z are stripped. A result
     * of 16 or more characters with a dash at index 4 is cut to year-month-day hour:minute; any
     * other shape is returned stripped but not cut.
     */
    fun normalizeTimestamp(raw: String): String {
        return raw.replace('T', ' ').substringBefore('.').substringBefore('+').removeSuffix("Z").let {
            if (it.length >= 16 && it[4] == '-') it.take(16) else it
        }
    }

    /**
     * Counts below 10000 are printed as they are. Larger counts are shown in units of 10000 (万),
     * with one decimal below 10, two below 100 and none above, and trailing zeros trimmed. For
     * example, 12345 gives 1.2万, 150000 gives 15万, 123456 gives 12.35万 and 2000000 gives 200万. The
     * trim is skipped at 100 and above, so 200 is not cut to 2.
     */
    fun formatCount(count: Long): String {
        val safeCount = if (count < 0L) 0L else count
        if (safeCount < 10000L) return safeCount.toString()
        val value = safeCount / 10000.0
        val number = when {
            value >= 100 -> String.format(Locale.US, "%.0f", value)
            value >= 10 -> String.format(Locale.US, "%.2f", value).trimEnd('0').trimEnd('.')
            else -> String.format(Locale.US, "%.1f", value).trimEnd('0').trimEnd('.')
        }
        return "${number}万"
    }

    fun GridLayout.dpToPx(value: Int): Int {
        // The value is rounded to the nearest pixel; for example, 2dp at density 2.75 gives 5.5 +
        // 0.5, which is 6px.
        return (value * resources.displayMetrics.density + 0.5f).toInt()
    }

    /**
     * This shows an input dialog whose confirm action gets the possibly null callback, the context
     * and the constant 16.
     */
    fun showReportDialog(context: Context, callback: ((String) -> Any?)?) {
        CommonDialogShowUtils.showInputDialog(
            context = context,
            title = context.getString(R.string.dynamic_report_title),
            hint = context.getString(R.string.dynamic_report_hint),
            onConfirm = DialogConfirmAction(16, callback, context)
        )
    }
}
