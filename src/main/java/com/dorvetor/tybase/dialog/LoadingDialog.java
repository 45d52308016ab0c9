/*
 * Shows a borderless, title-less loading dialog whose only content is a Lottie animation, sized as
 * a square at 30% of the screen width. The view is inflated in onCreateView, the animation starts
 * in onViewCreated once the view is found, the window is styled in onStart, and onDismiss cancels
 * the animation; lottieView is the only state these steps share.
 */
package com.dorvetor.tybase.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvetor.tybase.R;

/** 加载动画，基于 lottie 的 loading 动画 */
public final class LoadingDialog extends DialogFragment {

    private LottieAnimationView lottieView;

    private void startLoadAnim() {
        // Cancelling first means a second call restarts the animation instead of layering onto one
        // already running.
        stopLoadAnim();
        // Lottie loads this name from the app's assets.
        lottieView.setAnimation("loading.json");
        lottieView.playAnimation();
    }

    private void stopLoadAnim() {
        if (lottieView != null && lottieView.isAnimating()) {
            lottieView.cancelAnimation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The title feature has to be requested before the dialog's content is set, so it is
            // done here, ahead of inflation.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(R.layout.dialog_loading, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lottieView = view.findViewById(R.id.lottieView);
        startLoadAnim();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (lottieView != null) {
            stopLoadAnim();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // On a display 1080 px wide this gives (int)(1080 * 0.3) = 324, so the dialog is 324 x 324
        // px.
        int squareSize = (int) (getResources().getDisplayMetrics().widthPixels * 0.3);
        lp.width = squareSize;
        lp.height = squareSize;
        window.setAttributes(lp);
        window.setDimAmount(0.2f);
    }
}
