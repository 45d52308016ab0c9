/*
 * Clickable span on the splash screen that links to one of two local HTML pages chosen by pageType
 * and draws the link in the supplied color without underline.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorvetor.hl.SplashActivity;
import com.dorvetor.hl.ui.LocalWebActivity;

public final class PolicyLinkSpan extends ClickableSpan {
    public final SplashActivity activity;
    public final int linkColor;
    // 0 opens the user agreement, anything else the privacy policy
    public final int pageType;

    public PolicyLinkSpan(SplashActivity splashActivity, int linkColor, int pageType) {
        this.pageType = pageType;
        this.activity = splashActivity;
        this.linkColor = linkColor;
    }

    @Override
    public final void onClick(View view) {
        int pageType = this.pageType;
        SplashActivity splashActivity = this.activity;
        // Case 0 passes a title and user-agreement.html to PushHelper.openLocalWeb; every other
        // pageType takes the privacy-policy.html branch, so 1 and -1 both open that page.
        switch (pageType) {
            case 0: {
                // getClass() makes a null view throw NullPointerException before any page opens.
                view.getClass();
                int initialValue = LocalWebActivity.INITIAL_VALUE;
                PushHelper.openLocalWeb(splashActivity, "用户协议", "user-agreement.html");
                return;
            }
            default: {
                view.getClass();
                int initialValue = LocalWebActivity.INITIAL_VALUE;
                PushHelper.openLocalWeb(splashActivity, "隐私政策", "privacy-policy.html");
                return;
            }
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        int pageType = this.pageType;
        int linkColor = this.linkColor;
        // Both branches apply the same styling, so the span gets linkColor and no underline for
        // any pageType.
        switch (pageType) {
            case 0:
                textPaint.getClass();
                textPaint.setColor(linkColor);
                textPaint.setUnderlineText(false);
                return;
            default:
                textPaint.getClass();
                textPaint.setColor(linkColor);
                textPaint.setUnderlineText(false);
                return;
        }
    }
}
