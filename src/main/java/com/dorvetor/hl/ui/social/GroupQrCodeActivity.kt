/*
 * Shows a group's QR card and lets the user save or share it as an image. The QR is generated from
 * the text "group:" plus the id, at 216 dp converted to pixels. The avatar loads from a full URL
 * when one is given and otherwise falls back to the app logo. Save and share both snapshot the
 * on-screen card through captureQrCode and hand the bitmap to QrCodeUtils.
 */
package com.dorvetor.hl.ui.social

import android.graphics.Bitmap
import android.graphics.Canvas
import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivityGroupQrCodeBinding
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.UrlUtils
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.loadImg
import com.dorvetor.tybase.utils.showToast
import com.dorvetor.tybase.vm.BaseViewModel
import unnamed.QrCodeUtils

class GroupQrCodeActivity : ShyBaseActivity<ActivityGroupQrCodeBinding, BaseViewModel>() {

    private var groupId: Long = 0L

    override fun initView(binding: ActivityGroupQrCodeBinding) {
        setStatusBar(binding.titleLayout)
        groupId = intent.getLongExtra("extra_group_id", 0L)
        val groupName = intent.getStringExtra("extra_group_name") ?: ""
        val groupAvatar = intent.getStringExtra("extra_group_avatar") ?: ""
        // Checked after reading the extras. An invalid id closes the screen before any click or
        // image is set up.
        if (groupId <= 0L) {
            showToast(getString(R.string.groupinfoactivity_code_text_2))
            finish()
            return
        }
        binding.ivBack.click { finish() }
        binding.tvSave.click {
            // The file name carries the current millis, giving each save a time-stamped name.
            captureQrCode()?.let { bitmap ->
                QrCodeUtils.saveToGallery(this@GroupQrCodeActivity, bitmap, "group_qr_${System.currentTimeMillis()}.png") { ok ->
                    if (ok) showToast(getString(R.string.mine_qr_save_success)) else showToast(getString(R.string.mine_qr_save_fail))
                }
            }
        }
        binding.tvShare.click {
            // Unlike save, this always uses the same file name; the card goes to the share sheet.
            captureQrCode()?.let { bitmap ->
                QrCodeUtils.share(this, bitmap, "group_share.png")
            }
        }
        binding.tvGroupName.text = groupName.ifBlank { getString(R.string.social_group_chat) }
        if (groupAvatar.isBlank().not()) {
            binding.ivGroupAvatar.loadImg(UrlUtils.fullUrl(groupAvatar), R.mipmap.ic_logo, true)
        } else {
            binding.ivGroupAvatar.loadImg(R.mipmap.ic_logo, isCircle = true)
        }
        // Size example: at density 2.75, 216 × 2.75 = 594, plus 0.5 gives 594.5, truncated to 594
        // px. Adding 0.5 rounds to the nearest pixel.
        binding.ivQr.setImageBitmap(
            QrCodeUtils.generate(
                (216f * resources.displayMetrics.density + 0.5f).toInt(),
                "group:$groupId"
            )
        )
    }

    /**
     * Returns null with a toast until the card has been laid out and has a non-zero width and
     * height. Otherwise it draws the view into a new ARGB_8888 bitmap of the card's size.
     */
    private fun captureQrCode(): Bitmap? {
        val view = binding.layoutQrCard
        if (view.width <= 0 || view.height <= 0) {
            showToast(getString(R.string.mine_qr_share_fail))
            return null
        }
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { bitmap ->
            val canvas = Canvas(bitmap)
            // Renders the card and its child views onto the bitmap's canvas.
            view.draw(canvas)
        }
    }
}
