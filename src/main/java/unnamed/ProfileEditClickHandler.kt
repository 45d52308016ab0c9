/*
 * Serves as the profile-edit screen's callback, and the constructor's kind picks the action. Kinds
 * 0, 1, 10 and any other value handle results by binding user info, toasting a success then
 * refetching, or storing the avatar list. The rest react to taps. Kind 5's input dialog reports
 * back through a new handler of kind 2, which checks the nickname before saving. Kinds 4 and 10
 * share avatarList and avatarChanged on the activity.
 */
package unnamed

import android.content.Intent
import com.hlim.huil0505.R
import com.dorvetor.hl.ui.mine.AccountEditActivity
import com.dorvetor.hl.ui.mine.PhoneChangeActivity
import com.dorvetor.hl.ui.mine.ProfileEditActivity
import com.dorvetor.hl.ui.mine.UserQrCodeActivity
import com.dorvetor.hl.viewmodel.MineViewModel
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.model.AvatarItem
import com.dorvetor.tybase.model.UseInfo
import com.dorvetor.tybase.utils.MMKVUtil
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.utils.startPage
import com.dorvetor.tybase.view.CommonDialogShowUtils
import unnamed.ResourceUtils as StringResolver

class ProfileEditClickHandler(private val activity: ProfileEditActivity, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(o: Any?) { when (kind) { 0 -> { val info = o as UseInfo?; activity.bindUserInfo(info) }
        1 -> { val ok = o as Boolean?; if (ok == true) { showToast(StringResolver.getString(R.string.profileeditactivity_code_text_2)); (activity.viewModel as MineViewModel).fetchUserInfo(false) } }
        // A blank nickname only shows a toast, and editUserInfo is never called with it.
        2 -> { val nickname = o as String; if (nickname.isBlank()) showToast(StringResolver.getString(R.string.profile_nickname_empty)) else (activity.viewModel as MineViewModel).editUserInfo(nickname = nickname) }
        3 -> activity.finish()
        // When no avatars are cached yet, the flag is set and the list is requested. Kind 10 then
        // opens the picker once the list arrives.
        4 -> { if (activity.avatarList.isNotEmpty()) activity.showAvatarPicker() else { activity.avatarChanged = true; (activity.viewModel as MineViewModel).defaultAvatar() } }
        5 -> {
            // The input is prefilled with the cached nickname, or empty when no user is cached.
            CommonDialogShowUtils.showInputDialog(activity, StringResolver.getString(R.string.profile_nickname), StringResolver.getString(R.string.activity_profile_edit_hint_1), UserCache.Companion.getInstance().getUser()?.nickname ?: "", ProfileEditClickHandler(activity, 2)) }
        6 -> { activity.startActivity(Intent(activity, AccountEditActivity::class.java)) }
        7 -> { val user = UserCache.Companion.getInstance().getUser()
            // The dialog starts on getGenderOrDefault's value. The choice is saved under a key
            // built from the user id, with 0 used when no user is cached.
            CommonDialogShowUtils.showSelectGenderDialog(activity, ProfileEditActivity.getGenderOrDefault(user)) { gender ->
                // Kept locally per user id; only 2 shows female.
                MMKVUtil.putInt("profile_gender_${user?.id ?: 0}", gender)
                activity.binding.tvGender.text = StringResolver.getString(if (gender == 2) R.string.profile_gender_female else R.string.profile_gender_male)
                showToast(StringResolver.getString(R.string.profile_gender_saved)) } }
        8 -> { activity.startActivity(Intent(activity, PhoneChangeActivity::class.java)) }
        9 -> { activity.startPage(UserQrCodeActivity::class.java) }
        // A null list is stored as empty. The flag is cleared before the picker opens, so a later
        // list delivery does not open it again.
        10 -> { val list = o as List<AvatarItem>?; activity.avatarList = list ?: emptyList(); if (activity.avatarChanged) { activity.avatarChanged = false; activity.showAvatarPicker() } }
        else -> { val ok = o as Boolean?; if (ok == true) { showToast(StringResolver.getString(R.string.profileeditactivity_code_text_3)); (activity.viewModel as MineViewModel).fetchUserInfo(false) } } } }

}
