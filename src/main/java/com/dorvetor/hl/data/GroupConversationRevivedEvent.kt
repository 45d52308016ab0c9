/*
 * Immutable holder of one group id; equality compares only that id.
 */
package com.dorvetor.hl.data

data class GroupConversationRevivedEvent(val groupId: Long)
