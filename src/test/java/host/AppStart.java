/*
 * Runs under Robolectric with native graphics so that views draw real pixels into bitmaps. start()
 * writes the host settings into MMKV, then follows a chain of screens: each round builds the
 * activity the current intent names, records its texts and image, and uses the intent that
 * activity started as the next round's. The chain stops after ten screens or at a screen that
 * starts nothing.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's host, not a test: README's start command runs it. It points the app at the backend stand-in
 * (-Dserver, default http://127.0.0.1:8080) through the app's own host setting, launches the manifest's
 * launcher activity and then each activity the app starts, and for each screen prints its visible texts and
 * writes target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        com.dorvetor.hl.Backend.initNativeGraphics();
        MMKV mmkv = MMKV.defaultMMKV();
        mmkv.encode("host_config_version", 3);
        mmkv.encode("remote_hosts_csv", System.getProperty("server", "http://127.0.0.1:8080"));
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent next = new Intent(Intent.ACTION_MAIN).setClassName("com.hlim.huil0505", "com.dorvetor.hl.SplashActivity");
        for (int n = 1; next != null && n <= 10; n++) {
            // setup() takes the activity through create, start, post-create, resume and visible,
            // so its views exist before the wait below.
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Up to 30 rounds, each advancing the main looper's clock by 100 ms and sleeping 100
            // ms of real time for background work; peek leaves any started intent queued.
            for (int i = 0; i < 30 && Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity() == null; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(100);
            }
            View root = activity.getWindow().getDecorView();
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
            // Math.max(1, …) keeps createBitmap from throwing on a decor view with zero width or
            // height.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For n = 3 and SplashActivity this writes 03-SplashActivity.png.
            try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", n, activity.getClass().getSimpleName())))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Takes and removes the queued intent; it is null when the screen started none, which
            // ends the loop.
            next = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE skips its whole subtree, and empty texts are left out.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
