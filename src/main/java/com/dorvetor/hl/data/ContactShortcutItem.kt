/*
 * Holds one contact shortcut's type, title and badge count, deriving dot visibility from the
 * count.
 */
package com.dorvetor.hl.data

data class ContactShortcutItem(
    val type: ContactTabType,
    val title: String,
    val badgeCount: Int = 0
) {
    /**
     * True only when badgeCount is positive; zero or negative counts hide the dot.
     */
    val showDot: Boolean
        get() = badgeCount > 0
}
