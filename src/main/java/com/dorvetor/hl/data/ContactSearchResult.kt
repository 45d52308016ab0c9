/*
 * Serializable search response holding matched users and groups, each list defaulting to empty.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.Serializable

@Serializable
data class ContactSearchResult(
        val userData: List<ContactSearchUser> = emptyList(),
        val groupData: List<ContactSearchGroup> = emptyList()
)
