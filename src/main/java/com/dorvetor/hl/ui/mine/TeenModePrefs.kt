package com.dorvetor.hl.ui.mine

import com.dorvetor.tybase.utils.MMKVUtil

/** Teen mode kept locally, under the MMKV keys the mine page reads. */
object TeenModePrefs {
    private const val KEY_ENABLED = "mine_teen_mode_enabled"
    private const val KEY_PASSWORD = "mine_teen_mode_password"

    fun isEnabled(): Boolean = MMKVUtil.getBoolean(KEY_ENABLED, false)

    fun getPassword(): String = MMKVUtil.getString(KEY_PASSWORD, "").orEmpty()

    fun setPassword(pin: String) {
        MMKVUtil.putString(KEY_PASSWORD, pin)
    }

    /** The PIN is stored before the flag, so an enabled mode always has one. */
    fun enable(pin: String) {
        setPassword(pin)
        MMKVUtil.putBoolean(KEY_ENABLED, true)
    }

    fun clearAll() {
        MMKVUtil.putBoolean(KEY_ENABLED, false)
        MMKVUtil.putString(KEY_PASSWORD, "")
    }
}
