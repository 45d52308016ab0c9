/*
 * Backs a profile screen: each public method starts a coroutine through the inherited launch
 * helper, performs a Net request and posts the outcome to its own MutableLiveData for the UI to
 * observe. The request URLs built here read ApiHostManager.currentHost at call time, so a host
 * change affects the next request. Results are written only after await returns. Several methods
 * pass a private error callback that resets their LiveData to false, empty or null, so observers
 * still get a value when the request throws. Fetched user info is also mirrored into UserCache.
 */
package com.dorvetor.hl.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.drake.net.Get
import com.drake.net.Post
import com.dorvetor.hl.data.FeedbackItem
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.model.AppConfig
import com.dorvetor.tybase.model.AvatarItem
import com.dorvetor.tybase.model.UpdateInfo
import com.dorvetor.tybase.model.UseInfo
import com.dorvetor.tybase.vm.BaseViewModel
import unnamed.ApiHostManager

// 我的模块ViewModel，负责个人中心页面的业务逻辑and数据管理
class MineViewModel : BaseViewModel() {

    // 用户信息LiveData，供UI层观察and绑定
    var userInfo = MutableLiveData<UseInfo?>()

    // 退出登录结果
    val logoutResult = MutableLiveData<Boolean>()

    // 默认头像列表
    var defaultAvatar = MutableLiveData<List<AvatarItem>>()

    var upAvatar = MutableLiveData<Any?>()

    // 编辑用户信息结果
    val editResult = MutableLiveData<Any?>()

    // 账户信息更新结果
    val accountResult = MutableLiveData<Any?>()

    // 意见反馈结果
    val feedbackResult = MutableLiveData<Any?>()

    // 意见反馈记录列表
    val feedbackList = MutableLiveData<List<FeedbackItem>>()

    // 应用更新信息
    val updateInfo = MutableLiveData<UpdateInfo?>()

    // 关于我们配置信息
    val aboutConfig = MutableLiveData<AppConfig?>()

    // 头像更新结果
    val upAvatarResult = MutableLiveData<Boolean>()

    /**
     * 检查应用更新，GET /api/app/update（与 MainViewModel 同一接口）
     *
     * @param channel 渠道
     * @param version 版本名
     * @param versionCode 版本号
     * @param packageName 应用包名
     */
    fun checkUpdate(channel: String, version: String, versionCode: Int, packageName: String) {
        // The update check itself is delegated to checkUpdateLambda with this view model as
        // receiver, so its results land in fields such as updateInfo.
        launch(true) {
            checkUpdateLambda(this@MineViewModel, channel, version, versionCode, packageName)
        }
    }

    /**
     * 获取默认头像
     * 系统预设头像列表，供用户选择使用
     */
    fun defaultAvatar() {
        launch(error = ::onDefaultAvatarError) {
            // A null body becomes an empty list, and so does a failure (see onDefaultAvatarError),
            // so observers never receive null here.
            defaultAvatar.value = Get<List<AvatarItem>?>("${ApiHostManager.currentHost}/api/avatar").await() ?: emptyList()
        }
    }

    /**
     * 退出登录
     * 调用后端退出接口
     */
    fun logout() {
        launch(false, ::onLogoutError) {
            // The response body is ignored; reaching the next line means the request did not
            // throw, which is the only success signal.
            Get<String>("${ApiHostManager.currentHost}/api/login/out").await()
            logoutResult.value = true
        }
    }

    /**
     * 获取用户详细信息
     *
     * @param isLoading 是否显示加载提示
     */
    fun fetchUserInfo(isLoading: Boolean = true) {
        launch(isLoading) {
            val info = Get<UseInfo>("${ApiHostManager.currentHost}/api/user").await()
            userInfo.value = info
            // The cache is updated after the LiveData, so observers may see the new info slightly
            // before UserCache does.
            UserCache.getInstance().setUser(info)
        }
    }

    /**
     * 上传用户头像
     *
     * @param id 头像ID
     */
    fun upAvatar(id: Int) {
        launch {
            Post<String>("${ApiHostManager.currentHost}/api/user/avatar") {
                // Only the preset avatar id is sent; success is published to upAvatarResult, not
                // to the upAvatar field.
                param("id", id)
            }.await()
            upAvatarResult.value = true
        }
    }

    /**
     * 编辑用户信息，POST /api/user/edit，成功后 [editResult] 为 true
     *
     * @param nickname 昵称
     * @param intro 简介
     */
    fun editUserInfo(nickname: String? = null, intro: String? = null) {
        launch {
            editUserInfoLambda(this@MineViewModel, nickname, intro)
        }
    }

    /**
     * 更新账户信息（账号），结果为新的用户信息，经 [accountResult] 发布
     *
     * @param user 用户名
     */
    fun updateAccount(user: String) {
        launch {
            updateAccountRequest(this@MineViewModel, user)
        }
    }

    /**
     * 提交意见反馈，结果经 [feedbackResult] 发布（失败为 false）
     *
     * @param content 反馈内容
     * @param feedbackType 反馈类型
     * @param images 图片地址
     */
    fun submitFeedback(content: String, feedbackType: String = "advice", images: List<String> = emptyList()) {
        // Unlike the other calls, this error handler both reports the message through errorMsg,
        // falling back to toString when message is null, and publishes false, so the UI can tell
        // failure from success.
        launch(error = {
            errorMsg.value = it.message ?: it.toString()
            feedbackResult.value = false
        }) {
            Post<String>("${ApiHostManager.currentHost}/api/feedback") {
                param("content", content)
                param("type", feedbackType)
                // Image addresses go as one comma-joined field, e.g. ["a.png","b.png"] becomes
                // "a.png,b.png"; with no images the parameter is omitted entirely.
                if (images.isNotEmpty()) param("images", images.joinToString(","))
            }.await()
            feedbackResult.value = true
        }
    }

    /**
     * 获取意见反馈记录列表
     */
    fun fetchFeedbackList(isLoading: Boolean = false) {
        launch(isLoading, ::onFeedbackListError) {
            // Loading is off by default, so a background refresh shows no indicator unless the
            // caller asks for one.
            feedbackList.value = Get<List<FeedbackItem>>("${ApiHostManager.currentHost}/api/feedback").await()
        }
    }

    /**
     * 获取关于我们配置信息
     */
    fun fetchAboutConfig() {
        launch(false, ::onAboutConfigError) {
            aboutConfig.value = Get<AppConfig>("${ApiHostManager.currentHost}/api/config").await()
        }
    }

    // ---- 私有错误回调 ----

    private fun onDefaultAvatarError(exception: Exception) {
        // Resetting to an empty list lets the avatar picker render an empty state instead of
        // keeping stale data.
        defaultAvatar.value = emptyList()
    }

    private fun onLogoutError(exception: Exception) {
        // False tells observers the logout request failed, so local sign-out can be handled
        // separately.
        logoutResult.value = false
    }

    private fun onFeedbackListError(exception: Exception) {
        feedbackList.value = emptyList()
    }

    private fun onAboutConfigError(exception: Exception) {
        // Null marks the about page config as unavailable after a failed fetch.
        aboutConfig.value = null
    }

    /**
     * 上传本地头像文件
     *
     * @param context 上下文
     * @param uri 本地图片uri
     */
    fun uploadLocalAvatar(context: Context, uri: Uri) {
        launch {
            // The context is passed along with the uri so that uploadLocalAvatarRequest can read
            // the local image.
            uploadLocalAvatarRequest(context, uri)
        }
    }

}
