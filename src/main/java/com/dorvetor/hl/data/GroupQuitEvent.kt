package com.dorvetor.hl.data

/** 当前用户已退出该群。 */
data class GroupQuitEvent(val groupId: Long)
