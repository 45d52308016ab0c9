/*
 * Shows and edits the signed-in user's profile. bindUserInfo fills the header and the detail rows
 * from a UseInfo, first from UserCache at startup and later through handlers attached to the
 * view-model's live data. Row clicks and view-model results go to ProfileEditClickHandler with an
 * integer code. showAvatarPicker opens a bottom sheet listing avatarList, tracks the tapped entry
 * in selectedAvatar, and hands confirm and local-pick clicks to AvatarPickHandler; an image chosen
 * through pickImageLauncher is uploaded by the view model. Gender falls back through two user
 * fields and then a value stored per user.
 */
package com.dorvetor.hl.ui.mine

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivityProfileEditBinding
import com.dorvetor.hl.viewmodel.MineViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.model.AvatarItem
import com.dorvetor.tybase.model.UseInfo
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.formatPhone
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.MMKVUtil
import com.dorvetor.tybase.utils.UrlUtils
import unnamed.AvatarPickHandler
import unnamed.BottomSheetShowListener2
import androidx.lifecycle.Observer
import unnamed.ProfileEditClickHandler
import unnamed.ResourceUtils
import unnamed.hasUser

class ProfileEditActivity : ShyBaseActivity<ActivityProfileEditBinding, MineViewModel>() {

    /**
     * These are the rows shown by the picker sheet; the same list is reassigned to the
     * RecyclerView on every tap to redraw the highlights.
     */
    var avatarList: List<AvatarItem> = emptyList()
    /**
     * Rows compare this with their own item by id, not by identity, to decide their highlight.
     */
    var selectedAvatar: AvatarItem? = null
    var avatarChanged = false

    /** A picked local image is uploaded; cancelling (null) starts nothing. */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.uploadLocalAvatar(this, uri)
    }

    override fun initObserve() {
        viewModel.defaultAvatar.observe(this, Observer { ProfileEditClickHandler(this, 10).invoke(it) })
        viewModel.upAvatarResult.observe(this, Observer { ProfileEditClickHandler(this, 11).invoke(it) })
        viewModel.userInfo.observe(this, Observer { ProfileEditClickHandler(this, 0).invoke(it) })
        viewModel.editResult.observe(this, Observer { ProfileEditClickHandler(this, 1).invoke(it) })
    }

    override fun initView(viewBinding: ActivityProfileEditBinding) {
        viewBinding.ivBack.click { ProfileEditClickHandler(this@ProfileEditActivity, 3).invoke(it) }

        // The cached user fills the screen immediately; it may be null, which bindUserInfo shows
        // as default values.
        bindUserInfo(UserCache.instance.getUser())
        viewBinding.layoutAvatar.click { ProfileEditClickHandler(this@ProfileEditActivity, 4).invoke(it) }
        viewBinding.layoutNick.click { ProfileEditClickHandler(this@ProfileEditActivity, 5).invoke(it) }
        viewBinding.layoutAccount.click { ProfileEditClickHandler(this@ProfileEditActivity, 6).invoke(it) }
        viewBinding.layoutGender.click { ProfileEditClickHandler(this@ProfileEditActivity, 7).invoke(it) }
        viewBinding.layoutPhone.click { ProfileEditClickHandler(this@ProfileEditActivity, 8).invoke(it) }
        viewBinding.layoutQrCode.click { ProfileEditClickHandler(this@ProfileEditActivity, 9).invoke(it) }
    }

    fun bindUserInfo(user: UseInfo?) {
        val avatarImg = user?.avatarImg
        // A non-blank avatar path is expanded with UrlUtils.fullUrl; a null or blank path loads a
        // fixed default image instead.
        if (avatarImg != null && !avatarImg.isBlank()) {
            binding.ivAvatar.loadImg(UrlUtils.fullUrl(avatarImg), centerCrop = true)
        } else {
            binding.ivAvatar.loadImg(
                "https://cdn.example/official/default-avatar/default_avatar.png",
                centerCrop = true
            )
        }
        val rawName = user?.nickname
        val displayName = if (rawName.isNullOrBlank()) {
            getString(R.string.mine_profile_default_name)
        } else {
            rawName
        }
        // Account prefers a non-blank username, then a positive id as text. For example, a blank
        // username with id 42 gives "42", and id 0 gives "".
        val account = when {
            user?.username.isNullOrBlank().not() -> user?.username.orEmpty()
            user != null && user.id > 0 -> user.id.toString()
            else -> ""
        }
        val rawPhone = user?.phone?.takeIf { it.isNotBlank() }
        // A phone containing '*' is shown unchanged; any other non-blank phone is formatted, and a
        // missing phone becomes "".
        val phone = if (rawPhone != null && !rawPhone.contains("*")) {
            rawPhone.formatPhone()
        } else {
            rawPhone.orEmpty()
        }
        binding.tvHeaderName.text = displayName
        // A blank account or phone shows "-" in the header, while the detail rows below stay
        // empty.
        binding.tvHeaderAccount.text =
            getString(R.string.profile_account) + " " + if (account.isBlank()) "-" else account
        binding.tvHeaderPhone.text =
            getString(R.string.profile_phone) + " " + if (phone.isBlank()) "-" else phone
        binding.tvNick.text = displayName
        binding.tvAccount.text = account
        // Only gender code 2 shows female; 1 and every other value show male.
        binding.tvGender.text = if (getGenderOrDefault(user) == 2) {
            ResourceUtils.getString(R.string.profile_gender_female)
        } else {
            ResourceUtils.getString(R.string.profile_gender_male)
        }
        binding.tvPhone.text = phone
    }

    override fun onResume() {
        super.onResume()
        // User info is fetched only when the cache holds no user; with a cached user the screen
        // keeps what initView bound.
        if (!UserCache.hasUser()) {
            viewModel.fetchUserInfo(false)
        }
    }

    fun showAvatarPicker() {
        val bottomSheetDialog = BottomSheetDialog(this)
        val sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_avatar_picker, null, false)
        bottomSheetDialog.setContentView(sheetView)

        val rvAvatars = sheetView.findViewById<RecyclerView>(R.id.rvAvatars)
        sheetView.findViewById<View>(R.id.layoutLocalAvatar).click {
            AvatarPickHandler(bottomSheetDialog, this@ProfileEditActivity).invoke(it)
        }
        rvAvatars.setup {
            addType<AvatarItem>(R.layout.item_avatar_option)
            onBind {
                val avatarItem = getModel<AvatarItem>()
                // If a row has no ivAvatar view, binding of that row stops here.
                val ivAvatar = itemView.findViewById<ImageView>(R.id.ivAvatar) ?: return@onBind null
                ivAvatar.loadImg(UrlUtils.fullUrl(avatarItem.url), transform = true)
                // Every row sets its background, so a recycled row never keeps an old highlight.
                val isSelected = selectedAvatar?.id == avatarItem.id
                ivAvatar.setBackgroundResource(if (isSelected) R.drawable.bg_avatar_selected else R.drawable.bg_avatar_unselected)
                ivAvatar.click {
                    // Tapping stores the choice and reassigns the same list, which rebinds the
                    // rows so the new choice is highlighted and the old one cleared.
                    selectedAvatar = avatarItem
                    rvAvatars.models = avatarList
                }
            }
        }
        // The rows come from avatarList as it is when the sheet opens; a later change to the field
        // only shows after the next tap reassigns it.
        rvAvatars.models = avatarList
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener2(bottomSheetDialog, this))
        sheetView.findViewById<View>(R.id.tvConfirm).click {
            AvatarPickHandler(this@ProfileEditActivity, bottomSheetDialog).invoke(it)
        }

        bottomSheetDialog.show()
    }

    companion object {
        const val REQUEST_CODE = 0

        @JvmStatic
        fun getGenderOrDefault(user: UseInfo?): Int {
            // Precedence is gender if it is 1 or 2, else sex if it is 1 or 2, else the value saved
            // under profile_gender_<id> with default 1. For example, gender 0 and sex 2 gives 2,
            // while both 0 for user 7 reads profile_gender_7. A null user reads profile_gender_0.
            val fromApi = user?.gender ?: 0
            val legacyFromField = user?.sex ?: 0
            return when {
                fromApi == 1 || fromApi == 2 -> fromApi
                legacyFromField == 1 || legacyFromField == 2 -> legacyFromField
                else -> MMKVUtil.getInt("profile_gender_${user?.id ?: 0}", 1)
            }
        }
    }
}
