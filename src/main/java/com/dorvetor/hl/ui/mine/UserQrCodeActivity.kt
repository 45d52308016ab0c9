/*
 * Shows the cached user's card (avatar, name, account, phone and a QR bitmap encoding "user:" plus
 * the user id) and lets the user save or share a snapshot of that card. initView binds the cached
 * user at once. When a token exists it also asks the view model for fresh info, and the observed
 * LiveData re-binds the same views through bindUserInfo. Save and share both go through
 * captureQrCode, which renders the laid-out card view into a bitmap.
 */
package com.dorvetor.hl.ui.mine

import android.graphics.Bitmap
import android.graphics.Canvas
import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivityUserQrCodeBinding
import com.dorvetor.hl.viewmodel.MineViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.model.UseInfo
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.formatPhone
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.utils.UrlUtils
import unnamed.QrCodeUtils

class UserQrCodeActivity : ShyBaseActivity<ActivityUserQrCodeBinding, MineViewModel>() {

    override fun initObserve() {
        viewModel.userInfo.observe(this) {
            bindUserInfo(it)
        }
    }

    override fun initView(vb: ActivityUserQrCodeBinding) {
        setStatusBar(vb.titleLayout)
        vb.ivBack.click { finish() }
        vb.tvSave.click { saveQrImage() }
        vb.tvShare.click { shareQrImage() }
        bindUserInfo(UserCache.instance.user)
        if (UserCache.instance.token.isNotBlank()) {
            viewModel.fetchUserInfo(false)
        }
    }

    /**
     * A null user shows a toast and closes the screen. Otherwise each blank text falls back: the
     * account uses the username, else a positive id, else "-".
     */
    fun bindUserInfo(user: UseInfo?) {
        with(binding) {
            if (user == null) {
                showToast(getString(R.string.social_login_required))
                finish()
                return
            }
            ivAvatar.loadImg(
                UrlUtils.fullUrl(user.avatarImg)
                    .ifBlank { "https://down.example/official/default-avatar/default_avatar.png" },
                isCircle = true
            )
            tvName.text = user.nickname.ifBlank { getString(R.string.mine_profile_default_name) }
            tvAccount.text = getString(
                R.string.mine_qr_account_format,
                user.username.ifBlank { if (user.id > 0) user.id.toString() else "-" }
            )
            // A phone that already contains "*" is shown as is, any other non-blank phone is
            // formatted, and a blank one shows "-".
            tvPhone.text = getString(
                R.string.mine_qr_phone_format,
                user.phone.takeIf { it.isNotBlank() }
                    ?.let { if (it.contains("*")) it else it.formatPhone() }
                    ?: "-"
            )
            // The QR side is 216 dp in pixels, rounded half up: density 2.75 gives 594 + 0.5,
            // which truncates to 594.
            ivQr.setImageBitmap(
                QrCodeUtils.generate(
                    (216f * resources.displayMetrics.density + 0.5f).toInt(),
                    "user:${user.id}"
                )
            )
        }
    }

    /**
     * Returns null with a toast when the card has no size yet, since Bitmap.createBitmap rejects
     * zero or negative dimensions. Otherwise the card is drawn into an ARGB_8888 bitmap of its own
     * size.
     */
    fun captureQrCode(): Bitmap? {
        return binding.layoutQrCard.let { view ->
            if (view.width <= 0 || view.height <= 0) {
                showToast(getString(R.string.mine_qr_share_fail))
                return null
            }
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { bitmap ->
                view.draw(Canvas(bitmap))
            }
        }
    }

    fun saveQrImage() {
        // The current time in the file name gives each save a distinct name.
        captureQrCode()?.let { bitmap ->
            QrCodeUtils.saveToGallery(this, bitmap, "user_qr_${System.currentTimeMillis()}.png") { ok ->
                showToast(getString(if (ok) R.string.mine_qr_save_success else R.string.mine_qr_save_fail))
            }
        }
    }

    /** The card goes to the share sheet as a PNG from the cache folder. */
    fun shareQrImage() {
        val bitmap = captureQrCode() ?: return
        QrCodeUtils.share(this, bitmap, "user_qr_share.png")
    }
}
