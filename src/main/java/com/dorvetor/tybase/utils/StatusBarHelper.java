package com.dorvetor.tybase.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dorvetor.tybase.R;

import java.util.WeakHashMap;

import unnamed.Intrinsics;
import unnamed.ViewCompatHelper;
import unnamed.WindowInsetsHelper;
import unnamed.WindowInsetsWrapper;

public final class StatusBarHelper {

    private static final int TAG_PADDING_APPLIED =R.id.statusBarPaddingApplied;
    private StatusBarHelper(){


    }
    /**
     * Clears any top margin on every call, then adds the status bar height to the top padding
     * once. The tag stops repeated calls from stacking the padding.
     */
    public final void applyStatusBarPadding(Activity activity, View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
        } else {
            marginLayoutParams = null;
        }
        if (marginLayoutParams != null) {
            int n = marginLayoutParams.topMargin;
            if(n != 0) {
                marginLayoutParams.topMargin = 0;
                view.setLayoutParams((ViewGroup.LayoutParams)marginLayoutParams);
            }

        }
        int statusBarHeight = this.getStatusBarHeight(activity);
        // A height of 0 leaves the tag unset, so a later call can still apply the padding.
        if ((statusBarHeight > 0) && !Intrinsics.n(view.getTag(R.id.statusBarPaddingApplied), true)) {
            view.setPadding(view.getPaddingLeft(), (view.getPaddingTop() + statusBarHeight), view.getPaddingRight(), view.getPaddingBottom());
            view.setTag(R.id.statusBarPaddingApplied, true);

        }

    }

    /**
     * Prefers window insets, falls back to the platform status_bar_height dimension, and returns 0
     * if neither is available.
     */
    public final int getStatusBarHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // 读取静态字段, 确保 ViewCompatHelper 已完成初始化
        WeakHashMap viewMap = ViewCompatHelper.a;
        WindowInsetsWrapper windowInsets = WindowInsetsHelper.a(decorView);

        if (windowInsets != null) {
            return windowInsets.a.g(1).b;

        }

        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);

        }
        return 0;
    }
    public static final StatusBarHelper INSTANCE = new StatusBarHelper();

}
