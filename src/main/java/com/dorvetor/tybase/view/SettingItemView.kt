/*
 * A settings row that inflates view_setting_item into itself and applies the SettingItemView
 * styled attributes to its icon, title, right text, right icon and arrow once, in the constructor.
 */
package com.dorvetor.tybase.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.dorvetor.tybase.R
import com.dorvetor.tybase.utils.visibleOrGone

/** A settings row: icon, title, right text or icon and an arrow, set from the SettingItemView attributes. */
class SettingItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_setting_item, this, true)
        val a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView)
        val icon = ViewCompat.requireViewById<ImageView>(this, R.id.iv_icon)
        a.getDrawable(R.styleable.SettingItemView_itemIcon)?.let { icon.setImageDrawable(it) }
        // showIcon defaults to whether itemIcon was given, e.g. an icon without showIcon is shown,
        // and showIcon set to true without an icon shows an empty view.
        icon.visibleOrGone(a.getBoolean(R.styleable.SettingItemView_showIcon, a.hasValue(R.styleable.SettingItemView_itemIcon)))
        val title = ViewCompat.requireViewById<TextView>(this, R.id.tv_title)
        a.getString(R.styleable.SettingItemView_itemTitle)?.let { title.text = it }
        // Colors are applied only when given, so otherwise the layout's colors stay.
        if (a.hasValue(R.styleable.SettingItemView_titleTextColor)) {
            title.setTextColor(a.getColor(R.styleable.SettingItemView_titleTextColor, 0))
        }
        val rightText = ViewCompat.requireViewById<TextView>(this, R.id.tv_right_text)
        // Always overwritten, so a missing rightText clears any text set by the layout.
        rightText.text = a.getString(R.styleable.SettingItemView_rightText).orEmpty()
        if (a.hasValue(R.styleable.SettingItemView_rightTextColor)) {
            rightText.setTextColor(a.getColor(R.styleable.SettingItemView_rightTextColor, 0))
        }
        val rightIcon = ViewCompat.requireViewById<ImageView>(this, R.id.iv_right_icon)
        val rightDrawable = a.getDrawable(R.styleable.SettingItemView_rightIcon)
        rightDrawable?.let { rightIcon.setImageDrawable(it) }
        // The right icon shows only when a drawable was given; the arrow below shows unless
        // showArrow is false.
        rightIcon.visibleOrGone(rightDrawable != null)
        ViewCompat.requireViewById<View>(this, R.id.iv_arrow).visibleOrGone(a.getBoolean(R.styleable.SettingItemView_showArrow, true))
        // The typed array is released after the last read and must not be used past this point.
        a.recycle()
    }
}
