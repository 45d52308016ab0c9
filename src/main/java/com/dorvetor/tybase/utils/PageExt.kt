package com.dorvetor.tybase.utils

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.dorvetor.tybase.base.ShyBaseActivity

fun Context.startPage(page: Class<*>) = startActivity(Intent(this, page))

fun Fragment.startPage(page: Class<*>) = requireContext().startPage(page)

/** Pops the fragment's back stack; with nothing to pop, the host screen goes back. */
fun popBackStack(fragment: Fragment) {
    val manager = fragment.parentFragmentManager
    if (manager.backStackEntryCount > 0) {
        manager.popBackStack()
    } else {
        when (val host = fragment.activity) {
            is ShyBaseActivity<*, *> -> host.onBack()
            else -> host?.finish()
        }
    }
}
