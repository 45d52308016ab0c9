package com.dorvetor.hl.data

/**
 * 对方恢复好友后的本地通知事件，只携带对方 uid。
 */
data class FriendRestoredEvent(
    val toUid: Long,
)
