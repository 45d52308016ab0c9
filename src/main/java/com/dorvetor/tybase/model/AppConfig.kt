/*
 * Holds app configuration decoded with kotlinx.serialization; every property has a default, so
 * keys missing from the input take those values.
 */
package com.dorvetor.tybase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppConfig(
    val hometip: String = "",
    val version: AppVersion = AppVersion(),
    val about_app_name: String = "",
    val about_company_name: String = "",
    val about_license_no: String = "",
    val about_icp_no: String = "",
    @SerialName("vpn_block_enabled") val vpnBlockEnabled: String = "0",
    @SerialName("chat_notice_style_enabled") val chatNoticeStyleEnabled: String = "1",
    @SerialName("message_tab_enabled") val messageTabEnabled: String = "1",
    @SerialName("api_hosts") val apiHosts: List<String> = emptyList()
)
