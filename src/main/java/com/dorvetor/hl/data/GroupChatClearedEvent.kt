/*
 * Immutable holder of one group id; equality compares only that id.
 */
package com.dorvetor.hl.data

data class GroupChatClearedEvent(val groupId: Long)
