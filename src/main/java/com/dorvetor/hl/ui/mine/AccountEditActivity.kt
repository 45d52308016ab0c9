/*
 * Lets the user change their account name. The field accepts only ASCII letters and digits, up to
 * 11 characters. It starts with the cached username if that already meets the rule, and it shows
 * the clear and submit buttons only while it holds text. Submitting checks the full 6-to-11 rule
 * and sends the update through the view model. The accountResult observer then closes the screen
 * with RESULT_OK once a non-null result arrives.
 */
package com.dorvetor.hl.ui.mine

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.View
import com.dorvetor.hl.databinding.ActivityAccountEditBinding
import com.dorvetor.hl.viewmodel.MineViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import com.hlim.huil0505.R

class AccountEditActivity :
    ShyBaseActivity<ActivityAccountEditBinding, MineViewModel>() {

    /**
     * The whole string must be 6 to 11 ASCII letters or digits. For example, "abc123" matches,
     * while "abc12" (five characters) and "abc_123" (underscore) do not.
     */
    val accountRegex = Regex("^[A-Za-z0-9]{6,11}$")

    override fun initView(vBinding: ActivityAccountEditBinding) {
        vBinding.ivBack.click { finish() }

        vBinding.etAccount.apply {
            keyListener = DigitsKeyListener.getInstance(
                "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
            )
            // The key listener governs only typed keys. These filters also cover pasted or
            // programmatically set text: they cap it at 11 characters and strip every character
            // that is not a letter or digit, so pasting "ab-cd" leaves "abcd".
            filters = arrayOf(
                InputFilter.LengthFilter(11),
                // 只保留字母和数字
                InputFilter { source, _, _, _, _, _ ->
                    source.filter { it in '0'..'9' || it in 'a'..'z' || it in 'A'..'Z' }
                }
            )

            val currentUsername = UserCache.getInstance().user?.username.orEmpty()
            // A cached username that breaks the rule, such as one containing an underscore, starts
            // the field empty. This avoids showing text that the submit check would reject.
            val initialAccount = currentUsername.takeIf { it.matches(accountRegex) }.orEmpty()
            setText(initialAccount)
            setSelection(initialAccount.length)
            vBinding.ivClear.visibility =
                if (initialAccount.isBlank()) View.GONE else View.VISIBLE
        }

        val updateSubmitAndClearButtons = updateSubmitAndClearButtons@{
            val account = vBinding.etAccount.text?.toString()?.trim().orEmpty()
            vBinding.ivClear.visibility = if (account.isEmpty()) View.GONE else View.VISIBLE
            vBinding.tvSubmit.visibility = if (account.isEmpty()) View.GONE else View.VISIBLE
        }

        vBinding.etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSubmitAndClearButtons()
            }
        })
        vBinding.ivClear.click { vBinding.etAccount.setText("") }

        vBinding.tvSubmit.click {
            val account = vBinding.etAccount.text?.toString()?.trim().orEmpty()
            // The filters still allow fewer than six characters, so the minimum length is enforced
            // only here, before the request is sent.
            if (!account.matches(accountRegex)) {
                showToast("账号需为6-11位字母或数字")
                return@click
            }
            viewModel.updateAccount(account)
        }
    }

    override fun initObserve() {
        viewModel.accountResult.observe(this) { onAccountResult(it) }
    }

    /** A result is the updated user, already cached by the request; errors arrive as the server's message. */
    private fun onAccountResult(result: Any?) {
        // A null result shows nothing and keeps the screen open, so the user can edit and submit
        // again.
        if (result == null) return
        showToast(getString(R.string.profile_save_success))
        setResult(RESULT_OK)
        finish()
    }

}
