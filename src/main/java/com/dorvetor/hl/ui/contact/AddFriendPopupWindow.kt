package com.dorvetor.hl.ui.contact

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.hlim.huil0505.R
import com.dorvetor.hl.ui.login.LoginActivity
import com.dorvetor.hl.ui.social.DiscoverGroupActivity
import com.dorvetor.tybase.cache.UserCache
import com.dorvetor.tybase.utils.click
import unnamed.needsLogin

/**
 * The contacts tab's "+" menu: add a friend or group by search, search one's own friends, or discover groups.
 */
class AddFriendPopupWindow(private val activity: Activity) : PopupWindow(
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT,
) {
    init {
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(activity.getColor(R.color.white)))
        contentView = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addEntry(R.string.lbl_add_contacts, AddContactsActivity::class.java)
            addEntry(R.string.lbl_search_friend, SearchContactsActivity::class.java)
            addEntry(R.string.lbl_discover_group, DiscoverGroupActivity::class.java)
        }
    }

    private fun LinearLayout.addEntry(label: Int, target: Class<out Activity>) {
        val padding = (12 * activity.resources.displayMetrics.density).toInt()
        addView(TextView(activity).apply {
            setText(label)
            textSize = 15f
            setTextColor(activity.getColor(R.color.figma_black_100))
            setPadding(padding * 2, padding, padding * 2, padding)
            click {
                dismiss()
                // 未登录先去登录
                val screen = if (UserCache.needsLogin()) LoginActivity::class.java else target
                activity.startActivity(Intent(activity, screen))
            }
        })
    }

    fun showPopupWindow(anchor: View) {
        showAsDropDown(anchor)
    }
}
