/*
 * Holds one chat entry as immutable display data: sender, text or media, contact card, voice
 * length and waveform, quoted reply, send state, mentions, and the optional SDK message it wraps.
 */
package com.dorvetor.hl.data

import io.rong.imlib.model.Message

/**
 * With no arguments an entry reads as a finished text send: progress 100, not failed, empty
 * strings and zero ids.
 */
data class SocialChatMessage(
    val sender: String = "",
    val senderUid: Long = 0L,
    val avatar: String = "",
    val content: String = "",
    val mediaType: ChatMediaType = ChatMediaType.TEXT,
    val mediaUri: String = "",
    val cardUid: Long = 0L,
    val cardName: String = "",
    val cardAvatar: String = "",
    val voiceDuration: Int = 0,
    val voiceWaveform: ByteArray = ByteArray(0),
    val replySender: String = "",
    val replyContent: String = "",
    val replyMediaType: ChatMediaType = ChatMediaType.TEXT,
    val localId: String = "",
    val sendProgress: Int = 100,
    val sendFailed: Boolean = false,
    val sentTime: Long = 0L,
    val messageUid: String = "",
    val mentionedUserIds: List<String> = emptyList(),
    val mentionedMe: Boolean = false,
    val isMine: Boolean = false,
    val isSystem: Boolean = false,
    val sourceMessage: Message? = null,
)
