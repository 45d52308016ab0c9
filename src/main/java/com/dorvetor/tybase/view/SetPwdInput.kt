/*
 * A FrameLayout that inflates view_set_pwd_input into itself and switches the password field
 * between masked and plain text when the eye icon is tapped.
 */
package com.dorvetor.tybase.view

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.dorvetor.tybase.R
import com.dorvetor.tybase.databinding.ViewSetPwdInputBinding
import com.dorvetor.tybase.utils.click

/** A password field whose eye icon shows or hides the text. */
class SetPwdInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Though lazy, it is read in init, so the layout is inflated and attached during construction.
     */
    val binding: ViewSetPwdInputBinding by lazy { createDefault(this) }

    init {
        binding.ivEye.click { onIconClick(this, binding, binding.ivEye) }
    }

    companion object {
        @JvmStatic
        fun createDefault(input: SetPwdInput): ViewSetPwdInputBinding =
            ViewSetPwdInputBinding.inflate(LayoutInflater.from(input.context), input, true)

        /** Switches between hidden and shown text, keeping the cursor at the end. */
        @JvmStatic
        fun onIconClick(input: SetPwdInput, binding: ViewSetPwdInputBinding, icon: AppCompatImageView) {
            val field = binding.etPwd
            // A masked field turns plain with the open eye; any other method, including none set
            // by the layout, turns masked with the closed eye.
            val show = field.transformationMethod is PasswordTransformationMethod
            field.transformationMethod =
                if (show) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            icon.setImageResource(if (show) R.drawable.ic_eye_open else R.drawable.ic_eye_close)
            field.setSelection(field.length())
        }
    }
}
