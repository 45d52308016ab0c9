/*
 * Keeps three LiveData values (IM token, update info and user info) that are filled by network
 * calls to paths under ApiHostManager.currentHost. Each call runs inside launch with its own error
 * handler. For update info and the token, a failed call sets the value to null. User sync is a
 * chain of steps: fetch the user, store it in UserCache and userInfo, and then, only if the
 * nickname looks like a default, post a new nickname and store the changed copy.
 */
package com.dorvetor.hl.viewmodel

import androidx.lifecycle.MutableLiveData
import com.drake.net.Get
import com.drake.net.Post
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.model.ImTokenData
import com.dorvetor.tybase.model.UpdateInfo
import com.dorvetor.tybase.model.UseInfo
import com.dorvetor.tybase.vm.BaseViewModel
import kotlin.random.Random
import unnamed.ApiHostManager
import unnamed.isGuest

/**
 * 主页ViewModel
 * 负责管理主页相关的业务逻辑和API请求
 */
class MainViewModel : BaseViewModel() {

    /**
     * IM令牌数据
     * 用于即时通讯功能
     */
    val imTokenData = MutableLiveData<ImTokenData?>()

    /**
     * 应用更新信息
     * 用于检查是否有新版本可用
     */
    val updateInfo = MutableLiveData<UpdateInfo?>()

    /**
     * 用户信息数据
     * 写入 UserCache 后同步到此 LiveData
     */
    val userInfo = MutableLiveData<UseInfo?>()

    /**
     * 检查应用更新
     * 验证应用更新并提供更新信息
     * 
     * @param channel 更新渠道
     * @param version 当前版本名
     * @param versionCode 当前版本号
     * @param packageName 应用包名
     */
    fun checkUpdate(channel: String, version: String, versionCode: Int, packageName: String) {
        // A failed request sets updateInfo to null, so an earlier result does not stay in place.
        launch(error = { e -> onCheckUpdateError(e) }) {
            val url = ApiHostManager.currentHost + "/api" + "/app/update"
            updateInfo.value = Get<UpdateInfo>(url) {
                param("channel", channel)
                param("version", version)
                param("version_code", versionCode)
                param("package_name", packageName)
            }.await()
        }
    }

    /**
     * 获取IM令牌
     * 用于登录即时通讯系统
     *
     * @param isRegistered 是否已注册用户
     */
    fun fetchImToken(isRegistered: Boolean) {
        // The path is chosen before launch: true uses /im/gettoken, and false uses the /im/guest
        // endpoint.
        val url = if (isRegistered) {
            ApiHostManager.currentHost + "/api" + "/im/gettoken"
        } else {
            ApiHostManager.currentHost + "/api" + "/im/guest"
        }

        launch(error = { e -> onFetchImTokenError(e) }) {
            imTokenData.value = Get<ImTokenData>(url).await()
        }
    }

    /**
     * 检查更新错误处理
     *
     * @param e 异常信息
     */
    private fun onCheckUpdateError(e: Exception) {
        updateInfo.value = null  // 出错时清空更新信息
    }

    /**
     * 获取IM令牌错误处理
     *
     * @param e 异常信息
     */
    private fun onFetchImTokenError(e: Exception) {
        imTokenData.value = null  // 出错时清空令牌信息
    }

    /**
     * 非游客时同步用户信息，若昵称为空或符合默认/游客格式则通过编辑接口替换为默认昵称，并同步本地与页面数据。
     */
    fun syncUserAndOptimizeNicknameIfNeeded() {
        // Guests return before any request, so userInfo and UserCache are left unchanged.
        if (UserCache.isGuest()) return

        launch(error = { e -> onSyncUserError(e) }) {
            val userUrl = ApiHostManager.currentHost + "/api" + "/user"
            val syncedUser = Get<UseInfo>(userUrl).await()
            // The fetched user is stored before the nickname check, so the cache is refreshed even
            // when no rename follows.
            UserCache.getInstance().setUser(syncedUser)
            userInfo.value = syncedUser
            if (!shouldReplaceNickname(syncedUser.nickname)) return@launch

            val defaultNickname = generateDefaultNickname()
            val editUrl = ApiHostManager.currentHost + "/api" + "/user/edit"
            // If this post throws, the error handler swallows it, and the cache keeps syncedUser
            // with the old nickname.
            Post<String>(editUrl) {
                param("nickname", defaultNickname)
            }.await()

            // Only the nickname is changed locally; the user is not fetched again after the edit.
            val updatedUser = syncedUser.copy(nickname = defaultNickname)
            UserCache.getInstance().setUser(updatedUser)
            userInfo.value = updatedUser
        }
    }

    /**
     * 用户信息同步错误
     *
     * @param e 异常信息
     */
    private fun onSyncUserError(e: Exception) {
        // 同步失败时忽略
    }

    /**
     * 判断昵称是否需要替换：
     * 去除首尾空白后为空，或整体为 `user` / `guest` / `用户` / `游客` 加可选分隔符和数字。
     */
    private fun shouldReplaceNickname(rawNickname: String): Boolean {
        val nickname = rawNickname.trim()
        if (nickname.isBlank()) return true
        return DEFAULT_NICKNAME_PREFIX_REGEX.matches(nickname)
    }

    /**
     * 生成默认昵称："用户" 加一个随机字母和随机数字；有字母就不符合默认格式，下次同步不会再替换它。
     */
    private fun generateDefaultNickname(): String {
        // Random.nextInt() can be negative, for example "用户k-42". The letter k is neither a
        // separator nor a digit, so the pattern rejects it.
        return "用户" + ('a'..'z').random() + Random.nextInt()
    }

}

/**
 * The match is case-sensitive and must cover the whole string: "user_12", "游客 7" and "guest"
 * match, while "User1" and "user12a" do not.
 */
private val DEFAULT_NICKNAME_PREFIX_REGEX = "^(user|guest|用户|游客)[_\\-\\s]*\\d*$".toRegex()
