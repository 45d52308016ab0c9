/*
 * Carries only an integer id, which defaults to zero when omitted.
 */
package com.dorvetor.hl.data

data class ContactEmptyItem(
    val id: Int = 0
)
