/*
 * Event value holding the uid of a conversation marked read.
 */
package com.dorvetor.hl.data

data class PrivateConversationReadEvent(
    val toUid: Long
)
