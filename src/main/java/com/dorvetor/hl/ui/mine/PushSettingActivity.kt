/*
 * Settings screen for notification delivery. It shows status lines for three system permissions
 * (notifications, battery optimization exemption and drawing over other apps) plus two switches
 * whose values are stored in MMKV. Each switch's listener is removed while the stored value is
 * written into it and attached again afterwards. onResume re-reads the system state and the
 * permanent-notification flag whenever the screen comes back, and refreshStatus keeps the
 * permanent-notification texts in line with that switch.
 */
package com.dorvetor.hl.ui.mine

import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivityPushSettingBinding
import com.dorvetor.tybase.vm.BaseViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.MMKVUtil
import unnamed.PushBindingHandler
import unnamed.PushSettingHandler
import unnamed.PushSwitchListener
import unnamed.PushToggleListener

class PushSettingActivity : ShyBaseActivity<ActivityPushSettingBinding, BaseViewModel>() {

    override fun initView(viewBinding: ActivityPushSettingBinding) {
        viewBinding.ivBack.click { PushSettingHandler(this@PushSettingActivity, 0).invoke(it) }
        viewBinding.tvTips.text = getString(R.string.push_setting_tips, getString(R.string.app_name))
        viewBinding.tvModelTips.text = buildModelTips()
        // The listener is detached while the stored value is applied, so loading the saved state
        // does not reach the listener as a toggle.
        viewBinding.switchPersonalizedPush.setOnCheckedChangeListener(null)
        viewBinding.switchPersonalizedPush.isChecked =
            MMKVUtil.getBoolean("push_personalized_message_enabled", true)
        viewBinding.switchPersonalizedPush.setOnCheckedChangeListener(PushSwitchListener(2))
        viewBinding.itemPersonalizedPush.click { PushBindingHandler(viewBinding, 0).invoke(it) }
        viewBinding.switchPermanent.setOnCheckedChangeListener(null)
        viewBinding.switchPermanent.isChecked =
            MMKVUtil.getBoolean("app_keep_alive_permanent_notification", false)
        // refreshStatus reads the switch, so it must run after the stored value is set.
        refreshStatus()
        viewBinding.switchPermanent.setOnCheckedChangeListener(PushToggleListener(viewBinding, this, 1))
        viewBinding.itemPermanent.click { PushBindingHandler(viewBinding, 1).invoke(it) }
        viewBinding.itemNotification.click { PushSettingHandler(this@PushSettingActivity, 1).invoke(it) }
        viewBinding.itemBattery.click { PushSettingHandler(this@PushSettingActivity, 2).invoke(it) }
        viewBinding.itemBackground.click { PushSettingHandler(this@PushSettingActivity, 3).invoke(it) }
        viewBinding.itemFloating.click { PushSettingHandler(this@PushSettingActivity, 4).invoke(it) }
    }

    private fun buildModelTips(): String {
        val appName = getString(R.string.app_name)
        // The brand is lowercased and matched by substring, and the first matching branch wins.
        // For example, "Redmi" becomes "redmi" and picks the Xiaomi text, while an unlisted brand
        // gets the default text.
        val brand = Build.BRAND.lowercase()
        return when {
            brand.contains("xiaomi") || brand.contains("redmi") -> getString(
                R.string.push_setting_model_xiaomi,
                appName
            )

            brand.contains("vivo") || brand.contains("iqoo") -> getString(
                R.string.push_setting_model_vivo,
                appName
            )

            brand.contains("oppo") || brand.contains("realme") || brand.contains("oneplus") -> getString(
                R.string.push_setting_model_oppo,
                appName
            )

            brand.contains("huawei") || brand.contains("honor") -> getString(
                R.string.push_setting_model_huawei,
                appName
            )

            brand.contains("samsung") -> getString(R.string.push_setting_model_samsung, appName)
            else -> getString(R.string.push_setting_model_default, appName)
        }
    }

    fun refreshStatus() {
        // Both the status and the tip follow the switch's current checked state, not the stored
        // value.
        val enabled = binding.switchPermanent.isChecked
        binding.tvPermanentStatus.text = if (enabled) {
            getString(R.string.push_setting_enabled)
        } else {
            getString(R.string.push_setting_disabled)
        }
        binding.tvPermanentTips.text = if (enabled) {
            getString(R.string.push_setting_permanent_enabled)
        } else {
            getString(R.string.push_setting_permanent_disabled, getString(R.string.app_name))
        }
    }

    override fun onResume() {
        super.onResume()
        // These checks run on every resume, so a change made in system settings shows when the
        // user comes back.
        val notificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled()
        binding.tvNotificationStatus.text = if (notificationEnabled) {
            getString(R.string.push_setting_enabled)
        } else {
            getString(R.string.push_setting_disabled)
        }
        val ignoreBattery =
            (getSystemService(POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(
                packageName
            )
        binding.tvBatteryStatus.text = if (ignoreBattery) {
            getString(R.string.push_setting_enabled)
        } else {
            getString(R.string.push_setting_disabled)
        }
        binding.tvFloatingStatus.text = if (Settings.canDrawOverlays(this)) {
            getString(R.string.push_setting_enabled)
        } else {
            getString(R.string.push_setting_disabled)
        }
        // The switch is reloaded from storage with its listener detached, then a listener built
        // with code 0 is attached, replacing the one initView set with code 1.
        binding.switchPermanent.setOnCheckedChangeListener(null)
        binding.switchPermanent.isChecked =
            MMKVUtil.getBoolean("app_keep_alive_permanent_notification", false)
        binding.switchPermanent.setOnCheckedChangeListener(PushToggleListener(binding, this, 0))
        refreshStatus()
    }
}
