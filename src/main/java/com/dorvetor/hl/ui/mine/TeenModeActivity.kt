/*
 * Collects a four-digit PIN from an on-screen keypad and uses it either to turn teen mode off or
 * to set a new PIN. Every way of entering digits (keypad keys, delete, direct typing) ends in the
 * EditText's text-change listener. That listener cleans the text, copies it into pinInput and the
 * four boxes, and acts once four digits are present. passwordVerified holds a complete entry until
 * resetPinInput clears it, while firstPinInput and confirmingNewPassword keep the first entry as
 * the user repeats it. teenModeEnabled is read once, lazily, so the mode found on first access
 * stays for the activity's life.
 */
package com.dorvetor.hl.ui.mine

import androidx.core.widget.addTextChangedListener
import com.hlim.huil0505.R
import com.dorvetor.hl.databinding.ActivityTeenModeBinding
import com.dorvetor.hl.viewmodel.MineViewModel
import com.dorvetor.tybase.base.ShyBaseActivity
import com.dorvetor.tybase.utils.click
import com.dorvetor.tybase.utils.showToast
import unnamed.ResourceUtils.getString as stringRes

class TeenModeActivity : ShyBaseActivity<ActivityTeenModeBinding, MineViewModel>() {

    /**
     * Mirror of the cleaned field text, read by updatePinDisplay; only the text listener and
     * resetPinInput write it.
     */
    @JvmField var pinInput = ""
    /**
     * Set while a four-digit entry is handled, so a repeated setText of the same four digits is
     * not processed twice; only resetPinInput clears it.
     */
    @JvmField var passwordVerified = false
    private var confirmingNewPassword = false
    private var firstPinInput = ""
    val teenModeEnabled by lazy { TeenModePrefs.isEnabled() }

    override fun initView(vb: ActivityTeenModeBinding) {
        vb.ivBack.click { onBack() }
        vb.layoutPinArea.click { binding.etTeenPassword.requestFocus() }

        // The keypad views supply digits, so the system keyboard stays hidden while the field
        // keeps focus.
        vb.etTeenPassword.showSoftInputOnFocus = false
        // Non-digits are stripped and at most four digits kept. If that changed the text, it is
        // written back and the listener returns, because setText re-enters this listener with the
        // clean text: pasted "12a345" becomes "1234" and is handled on that second pass.
        vb.etTeenPassword.addTextChangedListener(afterTextChanged = {
            val text = vb.etTeenPassword.text?.filter { it.isDigit() }?.take(4)?.toString().orEmpty()
            if (text != vb.etTeenPassword.text?.toString()) {
                vb.etTeenPassword.setText(text)
                vb.etTeenPassword.setSelection(text.length)
                return@addTextChangedListener
            }
            pinInput = text
            updatePinDisplay()
            // Handle a complete 4-digit entry only once until the input is reset
            if (text.length == 4 && !passwordVerified) {
                passwordVerified = true
                when {
                    // In disable mode one entry is compared with the stored password. A match
                    // clears all teen prefs and closes the screen; a miss clears the field for
                    // another try.
                    teenModeEnabled -> if (text == TeenModePrefs.getPassword()) {
                        TeenModePrefs.clearAll()
                        showToast(stringRes(R.string.teen_mode_switched_off))
                        finish()
                    } else {
                        showToast(stringRes(R.string.teen_mode_wrong_password))
                        resetPinInput()
                    }
                    // The first entry in set mode is kept and the field cleared. resetPinInput
                    // also drops passwordVerified, so the confirming entry gets processed.
                    firstPinInput.isEmpty() -> {
                        firstPinInput = text
                        confirmingNewPassword = true
                        resetPinInput()
                        updateTitles()
                    }
                    // A confirmation that differs discards both entries and returns to the set
                    // step.
                    firstPinInput != text -> {
                        showToast(stringRes(R.string.teen_mode_password_mismatch))
                        firstPinInput = ""
                        confirmingNewPassword = false
                        resetPinInput()
                        updateTitles()
                    }
                    else -> {
                        // Only a confirmation equal to the first entry is saved, e.g. 1234
                        // followed by 1234.
                        TeenModePrefs.enable(text)
                        showToast(stringRes(R.string.teen_mode_switched_on))
                        finish()
                    }
                }
            }
        })

        for ((view, value) in listOf(
            binding.tvKey0 to '0',
            binding.tvKey1 to '1',
            binding.tvKey2 to '2',
            binding.tvKey3 to '3',
            binding.tvKey4 to '4',
            binding.tvKey5 to '5',
            binding.tvKey6 to '6',
            binding.tvKey7 to '7',
            binding.tvKey8 to '8',
            binding.tvKey9 to '9',
        )) {
            view.click(0L) {
                // Appends this key's digit and caps the text at four, so on "1234" any key yields
                // "1234" again and the check below skips setText.
                val text = ((binding.etTeenPassword.text?.toString().orEmpty() + value).take(4))
                if (binding.etTeenPassword.text?.length != text.length || binding.etTeenPassword.text?.toString() != text) {
                    binding.etTeenPassword.setText(text)
                    // A fourth digit is handled (and the field may be cleared) inside setText.
                    binding.etTeenPassword.setSelection(binding.etTeenPassword.length())
                }
            }
        }
        binding.tvKeyDelete.click(0L) {
            // Removes the last digit; on an empty field dropLast gives "" and the field stays
            // empty.
            val text = binding.etTeenPassword.text?.toString().orEmpty().dropLast(1)
            binding.etTeenPassword.setText(text)
            binding.etTeenPassword.setSelection(text.length)
        }

        updateTitles()
        vb.root.post { binding.etTeenPassword.requestFocus() }
    }

    override fun onBack() {
        // While a new PIN is being confirmed, back returns to the first step instead of leaving.
        // In disable mode or on the first step it falls through to the base handling.
        if (!teenModeEnabled && confirmingNewPassword) {
            firstPinInput = ""
            confirmingNewPassword = false
            resetPinInput()
            updateTitles()
            return
        }
        super.onBack()
    }

    fun updateTitles() {
        binding.tvStepTitle.text = stringRes(
            when {
                teenModeEnabled -> R.string.teen_mode_disable_password_title
                confirmingNewPassword -> R.string.teen_mode_confirm_password_title
                else -> R.string.teen_mode_set_password_title
            }
        )
        binding.tvStepSubtitle.text = stringRes(
            when {
                teenModeEnabled -> R.string.teen_mode_disable_password_subtitle
                confirmingNewPassword -> R.string.teen_mode_confirm_password_subtitle
                else -> R.string.teen_mode_set_password_subtitle
            }
        )
        updatePinDisplay()
    }

    fun updatePinDisplay() {
        val boxes = listOf(binding.tvPin1, binding.tvPin2, binding.tvPin3, binding.tvPin4)
        // The highlighted box is the next slot to fill, capped at the last one: with "12" index 2
        // is active, with "1234" index 3 stays active.
        val currentIndex = pinInput.length.coerceAtMost(3)
        boxes.forEachIndexed { index, box ->
            box.text = pinInput.getOrNull(index)?.toString().orEmpty()
            box.setBackgroundResource(
                if (index == currentIndex) {
                    R.drawable.bg_teen_pin_box_active
                } else {
                    R.drawable.bg_teen_pin_box_normal
                }
            )
        }
    }

    /** Leaves the PIN screen once the PIN notice (TeenModePasswordBinder) is confirmed. */
    fun logout() {
        finish()
    }

    /**
     * passwordVerified is cleared first, so the next full entry is processed. Clearing the field
     * re-enters the text listener with "", which only refreshes the boxes because the length is
     * not 4.
     */
    fun resetPinInput() {
        passwordVerified = false
        pinInput = ""
        binding.etTeenPassword.setText("")
        updatePinDisplay()
        binding.etTeenPassword.requestFocus()
    }

    companion object {
        const val requestCode = 0
    }
}
