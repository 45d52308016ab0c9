/*
 * Plain holder for a contact section title, without serialization support.
 */
package com.dorvetor.hl.data

data class ContactSectionHeader(
        val title: String
)
