package com.dorvetor.hl.data

/**
 * 对方删除好友的本地通知事件，只携带对方 uid。
 */
data class FriendDeletedEvent(
    val toUid: Long,
)
