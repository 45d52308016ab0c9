/*
 * Keeps a view's content clear of the status bar. applyStatusBarPadding removes the view's top
 * margin and adds the status bar height, taken from getStatusBarHeight, to its top padding. It
 * then tags the view so that repeated calls do not stack the padding.
 */
package com.dorvetor.tybase.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.hlim.huil0505.R;

import kotlin.jvm.internal.Intrinsics;

public final class StatusBarHelper {

    private static final int TAG_PADDING_APPLIED =R.id.statusBarPaddingApplied;
    private StatusBarHelper(){


    }
    public static void applyStatusBarPadding(Activity activity, View view) {
        ViewGroup.MarginLayoutParams marginLayoutParams;

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
        } else {
            marginLayoutParams = null;
        }
        if (marginLayoutParams != null) {
            int n = marginLayoutParams.topMargin;
            // The margin is cleared so the padding alone sets the offset; setLayoutParams runs
            // only on a change, avoiding a needless relayout.
            if(n != 0) {
                marginLayoutParams.topMargin = 0;
                view.setLayoutParams((ViewGroup.LayoutParams)marginLayoutParams);
            }

        }
        int statusBarHeight = getStatusBarHeight(activity);
        // With a height of 0, neither padding nor tag is set, so a later call, such as one after
        // the window is attached, can still apply it. A top padding of 8 px and a 24 px bar give
        // 32 px, applied once.
        if ((statusBarHeight > 0) && !Intrinsics.areEqual(view.getTag(R.id.statusBarPaddingApplied), true)) {
            view.setPadding(view.getPaddingLeft(), (view.getPaddingTop() + statusBarHeight), view.getPaddingRight(), view.getPaddingBottom());
            view.setTag(R.id.statusBarPaddingApplied, true);

        }

    }

    public static int getStatusBarHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Returns null while the decor view is not attached to a window, hence the resource
        // fallback.
        WindowInsetsCompat windowInsets = ViewCompat.getRootWindowInsets(decorView);

        if (windowInsets != null) {
            return windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top;

        }

        // Looks up the platform dimension by name; 0 means it does not exist, and the method then
        // returns 0.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);

        }
        return 0;
    }
    public static final StatusBarHelper INSTANCE = new StatusBarHelper();

}
