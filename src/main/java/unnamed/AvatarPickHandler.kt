package unnamed

import android.view.View
import com.dorvetor.hl.ui.mine.ProfileEditActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dorvetor.tybase.utils.showToast
import com.hlim.huil0505.R

/**
 * Clicks of the avatar picker sheet; the argument order picks the action, as in
 * CancelAccountClickHandler: dialog first opens the local image picker, activity first sets the
 * selected preset avatar.
 */
class AvatarPickHandler private constructor(
    private val activity: ProfileEditActivity,
    private val dialog: BottomSheetDialog,
    private val pickLocal: Boolean,
) : (View) -> Unit {

    constructor(dialog: BottomSheetDialog, activity: ProfileEditActivity) : this(activity, dialog, true)

    constructor(activity: ProfileEditActivity, dialog: BottomSheetDialog) : this(activity, dialog, false)

    override fun invoke(view: View) {
        if (pickLocal) {
            dialog.dismiss()
            activity.pickImageLauncher.launch("image/*")
            return
        }
        // Without a selection the sheet stays open.
        val avatar = activity.selectedAvatar
        if (avatar == null) {
            showToast(ResourceUtils.getString(R.string.profile_avatar_select))
            return
        }
        dialog.dismiss()
        activity.viewModel.upAvatar(avatar.id)
    }
}
