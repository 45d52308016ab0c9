/*
 * Uploads the content at uri as avatar, then sets upAvatarResult true once that returns.
 */
package com.dorvetor.hl.viewmodel

import android.content.Context
import android.net.Uri

internal suspend fun MineViewModel.uploadLocalAvatarRequest(context: Context, uri: Uri) {
	AvatarUploader.upload(context, uri)
	upAvatarResult.value = true
}
