/*
 * Clickable text span for the login screen that runs a supplied action on tap and draws the link
 * in the activity's brand blue with no underline.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.hlim.huil0505.R;
import com.dorvetor.hl.ui.login.LoginActivity;

public final class InvokeLinkSpan extends ClickableSpan {
    public final ResultProvider action;
    public final LoginActivity activity;

    public InvokeLinkSpan(ResultProvider resultProvider, LoginActivity loginActivity) {
        this.action = resultProvider;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        // getClass() throws NullPointerException when view is null, before the action runs.
        view.getClass();
        this.action.invoke();
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.getClass();
        textPaint.setColor(this.activity.getColor(R.color.dynamic_brand_blue));
        textPaint.setUnderlineText(false);
    }
}
