package com.dorvetor.tybase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer of GET /api/app/update. Absent keys decode to defaults, so a bare answer means no update.
 */
@Serializable
data class UpdateInfo(
    @SerialName("has_update") val hasUpdate: Boolean = false,
    val version: String = "",
    @SerialName("version_code") val versionCode: Int = 0,
    @SerialName("download_url") val downloadUrl: String = "",
    @SerialName("update_msg") val updateMsg: String = "",
    @SerialName("force_update") val forceUpdate: Boolean = false,
)
