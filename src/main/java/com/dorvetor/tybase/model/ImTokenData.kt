package com.dorvetor.tybase.model

import kotlinx.serialization.Serializable

/** Answer of GET /api/im/gettoken and /api/im/guest: the token the IM client connects with. */
@Serializable
data class ImTokenData(val token: String = "")
