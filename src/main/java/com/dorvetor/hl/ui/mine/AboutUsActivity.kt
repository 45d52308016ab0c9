/*
 * Shows the about screen. initView asks the view model for the about config, and the aboutConfig
 * observer registered in initObserve passes the reply to onFetchAboutConfig, which fills the app
 * name, company, ICP and license rows. The agreement and privacy rows open bundled HTML pages
 * instead of fetching anything.
 */
package com.dorvetor.hl.ui.mine

import android.view.View
import com.dorvetor.hl.databinding.ActivityAboutUsBinding
import com.dorvetor.hl.viewmodel.MineViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.model.AppConfig
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import unnamed.PushHelper

class AboutUsActivity : ShyBaseActivity<ActivityAboutUsBinding, MineViewModel>() {

    override fun initView(vBinding: ActivityAboutUsBinding) {
        vBinding.ivBack.click { onBackClicked(it) }
        vBinding.itemAgreement.click { openAgreement() }
        vBinding.itemPrivacy.click { openPrivacy() }
        viewModel.fetchAboutConfig()

    }

    override fun initObserve() {
        super.initObserve()
        viewModel.aboutConfig.observe(this) { onFetchAboutConfig(it) }
    }

    /** Fills the texts the server sends; a failed fetch (null) keeps the bundled texts and says so. */
    private fun onFetchAboutConfig(result: Any?) {
        val config = result as AppConfig?
        if (config == null) {
            showToast("无法连接服务器，关于信息暂不可用")
            return
        }
        // Each blank field is skipped, so a partial config replaces only the rows it fills. For
        // example, an empty about_icp_no leaves the layout's own ICP text in place while the other
        // rows update.
        config.about_app_name.takeIf { it.isNotBlank() }?.let { binding.tvAboutAppName.text = it }
        config.about_company_name.takeIf { it.isNotBlank() }?.let { binding.tvAboutCompany.text = it }
        config.about_icp_no.takeIf { it.isNotBlank() }?.let { binding.tvAboutIcp.text = it }
        config.about_license_no.takeIf { it.isNotBlank() }?.let { binding.tvAboutLicense.text = it }
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun openAgreement() {
        PushHelper.openLocalWeb(this, "用户协议", "user-agreement.html")
    }

    private fun openPrivacy() {
        PushHelper.openLocalWeb(this, "隐私政策", "privacy-policy.html")
    }
}
