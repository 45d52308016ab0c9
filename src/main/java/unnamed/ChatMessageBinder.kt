/*
 * Fills one chat row view from a SocialChatMessage: bindMessage picks the system, own or
 * other-user layout, and bindContent then shows exactly one of the voice, image/video, card or
 * text areas inside it. Clicks and the highlight check go through the ChatRoomHandler callbacks
 * passed to the constructor, each invoked with the message. Long presses are wired through
 * bindMessageLongClick, which hands this binder to the listener as the action owner. The three
 * popup overrides route back to the long-click, reply and recall handlers. The playing state of a
 * voice row is read from the shared VoicePlaybackController at bind time.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.hlim.huil0505.R
import com.dorvetor.hl.data.ChatMediaType
import com.dorvetor.hl.data.SocialChatMessage
import com.dorvetor.hl.ui.social.ChatRoomActivity
import com.dorvetor.hl.ui.social.voice.ChatCirclePlayView
import com.dorvetor.hl.ui.social.voice.ChatWaveformView
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.gone
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.visible
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ChatMessageBinder(
    override val activity: ChatRoomActivity,
    val voicePlayer: VoicePlaybackController,
    val resourceHelper: MessageFormatter,
    val isHighlighted: ChatRoomHandler,
    val onAvatarClick: ChatRoomHandler,
    val onCardClick: ChatRoomHandler,
    val onMediaClick: ChatRoomHandler,
    val onRetryClick: ChatRoomHandler,
    val onReplyClick: ChatRoomHandler,
    val onRecallClick: ChatRoomHandler,
    val onLongClick: ChatRoomHandler
) : MessageActionOwner {
    /**
     * Invokes the MessageFormatter with no arguments and casts the result, so a result that is not
     * a Boolean throws ClassCastException.
     */
    override fun resourceHelper(): Boolean = resourceHelper.invoke() as Boolean

    /**
     * These three overrides only forward the message to the matching constructor handler; no popup
     * is built here.
     */
    override fun showDeletePopup(message: SocialChatMessage) {
        onLongClick(message)
    }

    override fun setReferenceMessage(message: SocialChatMessage) {
        onReplyClick(message)
    }

    override fun showRecallPopup(message: SocialChatMessage) {
        onRecallClick(message)
    }

    /**
     * Each branch sets the visibility of all three layouts, so a row view bound earlier to another
     * kind of message is fully reset. The highlight background is likewise cleared when the
     * handler returns false, instead of keeping an earlier bind's background.
     */
    fun bindMessage(itemView: View, message: SocialChatMessage) {
        itemView.findViewById<View>(R.id.layoutChatItemRoot)?.apply {
            // The highlight handler's result is cast to Boolean, so it must return one.
            if (isHighlighted(message) as Boolean) setBackgroundResource(R.drawable.bg_chat_msg_highlight)
            else background = null
        }
        val other = itemView.findViewById<View>(R.id.layoutOther)
        val mine = itemView.findViewById<View>(R.id.layoutMine)
        val systemLayout = itemView.findViewById<TextView>(R.id.tvSystemTip)
        when {
            message.isSystem -> {
                other.gone()
                mine.gone()
                systemLayout.visible()
                systemLayout.text = message.content
            }
            message.isMine -> {
                other.gone()
                systemLayout.gone()
                mine.visible()
                // Own messages pass the upload progress label, the only call where the progress
                // view is non-null.
                bindContent(
                    itemView.findViewById(R.id.tvMineContent),
                    itemView.findViewById(R.id.ivMineMedia),
                    itemView.findViewById(R.id.tvMineMediaProgress),
                    itemView.findViewById(R.id.layoutMineVoice),
                    itemView.findViewById(R.id.waveMineVoice),
                    itemView.findViewById(R.id.playMineVoice),
                    itemView.findViewById(R.id.tvMineVoiceTime),
                    itemView.findViewById(R.id.layoutMineQuote),
                    itemView.findViewById(R.id.tvMineQuote),
                    itemView.findViewById(R.id.layoutMineCard),
                    itemView.findViewById(R.id.ivMineCardAvatar),
                    itemView.findViewById(R.id.tvMineCardName),
                    message
                )
                // The own avatar is hidden in every case; only other users' rows show an avatar.
                itemView.findViewById<View>(R.id.ivMineAvatar).gone()
            }
            else -> {
                mine.gone()
                systemLayout.gone()
                other.visible()
                val senderName = itemView.findViewById<TextView>(R.id.tvOtherName)
                // A blank sender name falls back to the unknown-user string.
                val senderDisplay = message.sender.ifBlank { activity.getString(R.string.social_unknown_user) }
                var sentTime = message.sentTime
                // A zero or negative time gives empty time text, so the name is shown alone.
                val timeText = if (sentTime <= 0L) {
                    ""
                } else {
                    // 秒级时间戳转换为毫秒
                    if (sentTime < 10000000000L) {
                        // Values below 10,000,000,000 are treated as seconds: 1,700,000,000
                        // becomes 1,700,000,000,000 ms, while a value already in milliseconds is
                        // left unchanged.
                        sentTime *= 1000L
                    }
                    val now = Calendar.getInstance()
                    val sent = Calendar.getInstance()
                    sent.timeInMillis = sentTime
                    // The year and day-of-year are compared in the default time zone. A message
                    // from the same day shows only HH:mm, and any other day, yesterday included,
                    // adds MM-dd.
                    val pattern = if (now.get(Calendar.YEAR) == sent.get(Calendar.YEAR) &&
                        now.get(Calendar.DAY_OF_YEAR) == sent.get(Calendar.DAY_OF_YEAR)
                    ) "HH:mm" else "MM-dd HH:mm"
                    SimpleDateFormat(pattern, Locale.CHINA).format(Date(sentTime))
                }
                // Name and time are joined with two spaces.
                senderName.text = if (timeText.isBlank()) senderDisplay else "$senderDisplay  $timeText"
                val mentionHint = itemView.findViewById<TextView>(R.id.tvOtherMentionHint)
                if (message.mentionedMe) {
                    mentionHint.visible()
                    mentionHint.text = activity.getString(R.string.chat_mentioned_me_hint)
                } else {
                    mentionHint.gone()
                }
                // Other users' rows have no progress label, so null is passed and bindContent
                // skips all progress updates.
                bindContent(
                    itemView.findViewById(R.id.tvOtherContent),
                    itemView.findViewById(R.id.ivOtherMedia),
                    null,
                    itemView.findViewById(R.id.layoutOtherVoice),
                    itemView.findViewById(R.id.waveOtherVoice),
                    itemView.findViewById(R.id.playOtherVoice),
                    itemView.findViewById(R.id.tvOtherVoiceTime),
                    itemView.findViewById(R.id.layoutOtherQuote),
                    itemView.findViewById(R.id.tvOtherQuote),
                    itemView.findViewById(R.id.layoutOtherCard),
                    itemView.findViewById(R.id.ivOtherCardAvatar),
                    itemView.findViewById(R.id.tvOtherCardName),
                    message
                )
                val avatarView = itemView.findViewById<ImageView>(R.id.ivOtherAvatar)
                avatarView.loadImg(UrlUtils.fullUrl(message.avatar), R.mipmap.ic_logo, true)
                // Tapping the avatar passes the message to the avatar handler.
                avatarView.click { onAvatarClick(message) }
            }
        }
    }

    /**
     * Shows one content area chosen by the first matching case: voice, then image or video with a
     * non-blank URI, then a card with a positive card uid, else plain text. A card with uid 0, or
     * a preview media message with a blank URI, falls through to text and shows message.content.
     * Each branch hides the other areas so nothing from an earlier bind stays visible.
     */
    fun bindContent(
        textView: TextView,
        imageView: ImageView,
        progressView: TextView?,
        voiceContainer: View,
        waveform: ChatWaveformView,
        playButton: ChatCirclePlayView,
        voiceTime: TextView,
        quoteContainer: View,
        quoteText: TextView,
        cardContainer: View,
        cardAvatar: ImageView,
        cardName: TextView,
        message: SocialChatMessage
    ) {
        // Old long-click listeners are removed first; only the view picked below gets a new one,
        // through bindMessageLongClick.
        textView.setOnLongClickListener(null)
        imageView.setOnLongClickListener(null)
        voiceContainer.setOnLongClickListener(null)
        cardContainer.setOnLongClickListener(null)
        // The quote bar is shown when either the reply sender or the reply content is non-blank.
        if (message.replySender.isBlank() && message.replyContent.isBlank()) {
            quoteContainer.gone()
        } else {
            quoteContainer.visible()
            quoteText.text = ReplyPreview(message.replySender, message.replyContent, message.replyMediaType)
                .buildReplySummary()
        }
        // When the image sits inside layoutMineMedia, that whole container is toggled. Otherwise
        // the image itself serves as the media view, so mediaView and imageView may be the same
        // view.
        val mediaView = imageView.parent.let { if (it is View && it.id == R.id.layoutMineMedia) it else imageView }
        // 根据消息类型（语音/图片-视频/名片/文本）切换展示区域，只显示当前内容
        when {
            message.mediaType == ChatMediaType.VOICE -> {
                textView.gone()
                imageView.gone()
                mediaView.gone()
                cardContainer.gone()
                imageView.setOnClickListener(null)
                progressView?.gone()
                voiceContainer.visible()
                val voiceShapeSeed = MediaPathResolver.voiceKey(
                    message.localId,
                    message.messageUid,
                    message.mediaUri,
                    message.content,
                    message.sentTime
                )
                // A stored waveform is used as is; an empty one is replaced by a default built
                // from the seed, which is formed from the message's ids, URI, content and time.
                waveform.setWaveform(message.voiceWaveform.takeIf { it.isNotEmpty() }
                    ?: MediaPathResolver.defaultWaveform(voiceShapeSeed))
                val voiceId = VoicePlaybackController.messageKey(message)
                // The play button shows the playing state only when the controller's current id
                // equals this message's key.
                val active = voicePlayer.currentPlayingMessageId == voiceId
                waveform.setMineStyle(message.isMine)
                waveform.setProgress(voicePlayer.playbackProgressFor(message))
                // Durations below 1 are shown as one second. For example, 75 is printed as minutes
                // and seconds, 01:15.
                val seconds = (message.voiceDuration.coerceAtLeast(1))
                voiceTime.text = String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60)
                playButton.setMineStyle(message.isMine)
                playButton.setPlaying(active)
                voiceContainer.click { onMediaClick(message) }
                playButton.click { onMediaClick(message) }
                bindMessageLongClick(voiceContainer, message)
            }
            message.mediaType.isPreviewMedia && message.mediaUri.isNotBlank() -> {
                textView.gone()
                mediaView.visible()
                imageView.visible()
                cardContainer.gone()
                voiceContainer.gone()
                // The placeholder icon depends on whether the media is a video or an image.
                val defaultRes = if (message.mediaType == ChatMediaType.VIDEO) {
                    R.drawable.ic_chat_video
                } else {
                    R.drawable.ic_chat_image
                }
                imageView.loadImg(message.mediaUri, defaultRes, rounded = true, radius = 8)
                // Only images open on tap; a video's click listener is removed.
                if (message.mediaType == ChatMediaType.IMAGE) {
                    imageView.click { onMediaClick(message) }
                } else {
                    imageView.setOnClickListener(null)
                }

                if (progressView != null) {
                    when {
                        // A send failure takes precedence over progress. A progress of 0..99 shows
                        // the percent label, so 42 shows the progress text with 42, while 100 or a
                        // negative value hides the label.
                        message.sendFailed -> {
                            progressView.visible()
                            progressView.text = activity.getString(R.string.chat_send_failed)
                        }

                        message.sendProgress in 0..99 -> {
                            progressView.visible()
                            progressView.text = activity.getString(
                                R.string.chat_send_progress_format,
                                message.sendProgress.coerceIn(0, 99)
                            )
                        }

                        else -> progressView.gone()
                    }
                }
                bindMessageLongClick(imageView, message)
            }
            // 名片消息用专门容器（头像+人名）展示
            message.mediaType == ChatMediaType.CARD && message.cardUid > 0L -> {
                textView.gone()
                imageView.gone()
                mediaView.gone()
                imageView.setOnClickListener(null)
                progressView?.gone()
                voiceContainer.gone()
                cardContainer.visible()
                cardAvatar.loadImg(UrlUtils.fullUrl(message.cardAvatar), R.mipmap.ic_logo, true)
                // The card name falls back to the message content, then to the card action string.
                cardName.text = message.cardName.ifBlank { message.content }
                    .ifBlank { activity.getString(R.string.chat_action_card) }
                cardContainer.click { onCardClick(message) }
                bindMessageLongClick(cardContainer, message)
            }
            else -> {
                // This is the text fallback, and it also covers any message type not matched
                // above.
                imageView.gone()
                mediaView.gone()
                cardContainer.gone()
                imageView.setOnClickListener(null)
                progressView?.gone()
                voiceContainer.gone()
                textView.visible()
                textView.text = message.content
                bindMessageLongClick(textView, message)
            }
        }
    }

    /**
     * Only text messages with non-blank content get shouldCopy set to true; voice, media and card
     * messages never do. The listener receives this binder as its owner, together with the target
     * view and the content.
     */
    fun bindMessageLongClick(targetView: View, message: SocialChatMessage) {
        val messageContent = message.content
        val shouldCopy = message.mediaType == ChatMediaType.TEXT && messageContent.isNotBlank()
        targetView.setOnLongClickListener(
            MessageLongClickListener(this, targetView, message, messageContent, shouldCopy)
        )
    }
}
