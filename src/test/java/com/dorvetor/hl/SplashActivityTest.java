/*
 * Robolectric tests of the splash screen's privacy prompt. On a fresh start the prompt shows two
 * links that open bundled asset pages in LocalWebActivity. Disagreeing finishes the activity and
 * stores no version. Agreeing stores version 1.0.0, hides the prompt, starts the application's SDK
 * setup and moves on to login. An already stored version skips the prompt. Each test first points
 * the app at the stub backend and afterwards closes leftover windows.
 */
package com.dorvetor.hl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dorvetor.hl.ui.LocalWebActivity;
import com.dorvetor.hl.ui.login.LoginActivity;
import com.dorvetor.tybase.utils.MMKVUtil;
import com.hlim.huil0505.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.closeWindows();
    }

    private SplashActivity launch() {
        // setup() takes the activity through create, start and resume, so the prompt's visibility
        // is settled before any assertion.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    private static ShadowApplication app(SplashActivity activity) {
        return Shadows.shadowOf(activity.getApplication());
    }

    @Test
    public void firstLaunchShowsThePromptWhoseLinksOpenTheBundledPages() {
        SplashActivity activity = launch();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutPrivacy).getVisibility());
        TextView content = activity.findViewById(R.id.tvPrivacyContent);
        Spanned text = (Spanned) content.getText();
        assertTrue(text.toString().contains(activity.getString(R.string.app_name)));
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // There must be exactly two clickable spans. The first must open the user agreement and
        // the second the privacy policy, in that order.
        assertEquals(2, links.length);

        String[] pages = {"user-agreement.html", "privacy-policy.html"};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            // getNextStartedActivity consumes the recorded intent, so each click is checked
            // against its own start only.
            Intent intent = app(activity).getNextStartedActivity();
            assertEquals(LocalWebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i], intent.getStringExtra("extra_asset_path"));
            LocalWebActivity web = Robolectric.buildActivity(LocalWebActivity.class, intent).setup().get();
            android.webkit.WebView webView = findWebView(web.getWindow().getDecorView());
            assertEquals("file:///android_asset/" + pages[i], Shadows.shadowOf(webView).getLastLoadedUrl());
        }
    }

    @Test
    public void disagreeLeavesTheApp() {
        SplashActivity activity = launch();
        activity.findViewById(R.id.tvPrivacyDisagree).performClick();
        assertTrue(activity.isFinishing());
        // Reading with an empty default shows that nothing was written on disagreement.
        assertEquals("", MMKVUtil.getString("privacy_agreed_version", ""));
    }

    @Test
    public void agreeStoresTheVersionStartsTheSdksAndGoesOn() {
        SplashActivity activity = launch();
        activity.findViewById(R.id.tvPrivacyAgree).performClick();
        assertEquals("1.0.0", MMKVUtil.getString("privacy_agreed_version", ""));
        assertEquals(View.GONE, activity.findViewById(R.id.layoutPrivacy).getVisibility());
        assertTrue(((TyApplication) activity.getApplication()).getInitStarted().get());
        // The move to login happens asynchronously, so the main looper runs until an intent is
        // queued. peek leaves that intent for the next line to consume.
        Backend.await(() -> app(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), app(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLaterLaunchSkipsThePrompt() {
        // Writing the agreed version before launch makes this start look like a later one.
        MMKVUtil.putString("privacy_agreed_version", "1.0.0");
        SplashActivity activity = launch();
        assertTrue(activity.findViewById(R.id.layoutPrivacy).getVisibility() != View.VISIBLE);
        Backend.await(() -> app(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), app(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A depth-first search that returns the first WebView in the tree, or null when the tree has
     * none.
     */
    private static android.webkit.WebView findWebView(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
