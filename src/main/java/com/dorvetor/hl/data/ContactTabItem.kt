/*
 * Holds one contact tab's type, title, selection and dot flag; unselected and dotless unless set.
 */
package com.dorvetor.hl.data

data class ContactTabItem(
    val type: ContactTabType,
    val title: String,
    val selected: Boolean = false,
    val showDot: Boolean = false
)
