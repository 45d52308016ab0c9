/*
 * Wraps a single integer count; unlike ContactApplyItem, it is not marked serializable.
 */
package com.dorvetor.hl.data

data class ContactCountItem(
    val count: Int
)
