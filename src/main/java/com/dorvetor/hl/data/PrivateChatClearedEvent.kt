/*
 * Event value holding the uid of a cleared private chat.
 */
package com.dorvetor.hl.data

data class PrivateChatClearedEvent(
    val toUid: Long
)
