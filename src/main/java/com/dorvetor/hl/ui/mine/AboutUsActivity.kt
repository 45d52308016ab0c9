package com.dorvetor.hl.ui.mine

import android.view.View
import com.dorvetor.hl.databinding.ActivityAboutUsBinding
import com.dorvetor.hl.viewmodel.MineViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click

class AboutUsActivity : ShyBaseActivity<ActivityAboutUsBinding, MineViewModel>() {

    override fun initView(vBinding: ActivityAboutUsBinding) {
        vBinding.ivBack.click { onBackClicked(it) }
        vBinding.itemAgreement.click { openAgreement() }
        vBinding.itemPrivacy.click { openPrivacy() }
        // The result arrives through aboutConfig, which initObserve subscribes to.
        viewModel.fetchAboutConfig()

    }

    override fun initObserve() {
        super.initObserve()
        // Observed with this activity as owner, so no updates are delivered after it is destroyed.
        viewModel.aboutConfig.observe(this) { onFetchAboutConfig(it) }
    }

    private fun onFetchAboutConfig(result: Any?) {

    }

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun openAgreement() {
    }

    private fun openPrivacy() {
    }
}
