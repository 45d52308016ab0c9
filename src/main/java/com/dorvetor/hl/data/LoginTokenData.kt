/*
 * Holds a decoded token and registered flag; absent keys become empty or false.
 */
package com.dorvetor.hl.data

import kotlinx.serialization.Serializable

@Serializable
data class LoginTokenData(
    val token: String = "",
    val registered: Boolean = false,
)
