/*
 * Keeps the signed-in user, an auth token and an IM token for the whole process, all persisted in
 * MMKV as strings. The user lives in a StateFlow that is seeded at construction from stored JSON.
 * Each assignment to user publishes the new value to collectors and writes its JSON, or an empty
 * string, back to storage. The tokens have no in-memory copy: every get reads MMKV, and every set
 * logs a change through AuthDebugLog and then writes.
 */
package com.dorvetor.tybase.cache

import com.dorvetor.tybase.model.UseInfo
import com.dorvetor.tybase.utils.AuthDebugLog
import com.dorvetor.tybase.utils.MMKVUtil
import com.dorvetor.tybase.utils.json
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * CacheUtil管理
 */
class UserCache private constructor() {

    private val _userFlow = MutableStateFlow<UseInfo?>(null)
    val userFlow: StateFlow<UseInfo?> = _userFlow.asStateFlow()

    init {
        //从 MMKV 中加载缓存的用户信息
        val userJson = MMKVUtil.getString(KEY_USER_INFO, "")
        // A blank or missing entry leaves the flow at null. A decode failure is printed and also
        // gives null, so a corrupt record reads as no user.
        if (!userJson.isNullOrBlank()) {
            try {
                //解析 JSON 数据并更新流
                _userFlow.value = try {
                    json.decodeFromString<UseInfo>(userJson) // 使用 Kotlinx Serialization 解析
                } catch (e: Exception) {
                    e.printStackTrace() // 处理解析失败的情况
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace() // 处理加载失败的情况
            }
        }
    }

    var user: UseInfo?
        get() = _userFlow.value
        set(value) {
            // Logs only when a user changes to null, so repeated clears stay silent.
            if (value == null && _userFlow.value != null) {
                AuthDebugLog.log("user.clear", "oldUserId=${_userFlow.value?.id}", true)
            }
            // 更新流数据
            _userFlow.value = value
            // 保存用户信息到 MMKV
            if (value != null) {
                // If encoding throws, an empty string is stored while the flow still holds the new
                // user. The next launch then loads null.
                val userJson = try {
                    json.encodeToString(value) // 保存为 JSON 数据
                } catch (e: Exception) {
                    e.printStackTrace() // 处理保存失败的情况
                    ""
                }
                MMKVUtil.put(KEY_USER_INFO, userJson)
            } else {
                MMKVUtil.put(KEY_USER_INFO, "") // 如果用户信息为空，清空缓存
            }
        }

    var token: String
        get() {
            // A missing key and a null result both map to an empty string.
            return MMKVUtil.getString(KEY_USER_TOKEN, "")?:""
        }
        set(value) {
            // The old value is read only for the log comparison. The write happens even when the
            // value is unchanged.
            val old = MMKVUtil.getString(KEY_USER_TOKEN, "") ?: ""
            if (old != value) {
                AuthDebugLog.log(
                    "token.set",
                    "old=${AuthDebugLog.token(old)}, new=${AuthDebugLog.token(value)}, clearing=${value.isBlank()}",
                    true
                )
            }
            MMKVUtil.put(KEY_USER_TOKEN, value)
        }


    // im_token：IM 使用的 token，与上面的 token 分开存储
    var imToken: String
        get() = MMKVUtil.getString(KEY_IM_TOKEN, "") ?: ""
        set(value) {
            val old = MMKVUtil.getString(KEY_IM_TOKEN, "") ?: ""
            if (old != value) {
                // Unlike token, the third argument is value.isBlank(), so it differs between
                // clearing and setting.
                AuthDebugLog.log(
                    "im_token.set",
                    "old=${AuthDebugLog.token(old)}, new=${AuthDebugLog.token(value)}, clearing=${value.isBlank()}",
                    value.isBlank()
                )
            }
            MMKVUtil.put(KEY_IM_TOKEN, value)
        }

    // Accessor forms some Kotlin callers use
    @JvmName("userValue") fun getUser() = user
    @JvmName("userAssign") fun setUser(value: UseInfo?) { user = value }
    @JvmName("tokenValue") fun getToken() = token
    @JvmName("imTokenAssign") fun setImToken(value: String) { imToken = value }

    // 单例实现
    companion object {
        private const val KEY_USER_INFO = "user_info"

        private const val KEY_USER_TOKEN = "user_token"

        private const val KEY_IM_TOKEN = "im_token"
        /**
         * SYNCHRONIZED makes concurrent first accesses share one instance. The MMKV load in init
         * runs on the thread that gets there first.
         */
        val instance: UserCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UserCache()
        }

        @JvmName("instanceValue") fun getInstance() = instance
    }
}
