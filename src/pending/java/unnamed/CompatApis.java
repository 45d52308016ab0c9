/*
 * Static one-call wrappers around framework methods for notifications, handlers, people, icons,
 * display cutouts, text and view configuration, each forwarding its arguments and returning the
 * framework's result. fromPerson and toPerson copy the six person fields (name, icon, uri, key,
 * bot, important) between a framework Person and PersonInfo, one in each direction.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.graphics.drawable.IconCompat;

import java.util.List;
import java.util.concurrent.Executor;

public abstract class CompatApis {
    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }

    public static Handler createAsyncHandler(Looper looper) {
        // Handler.createAsync returns a handler whose messages are not held back by
        // synchronization barriers, unlike the plain handler that createLooperHandler builds.
        return Handler.createAsync(looper);
    }

    public static Handler createLooperHandler(Looper looper) {
        return new Handler(looper);
    }

    public static PersonInfo fromPerson(Person person) {
        CharSequence name = person.getName();
        IconCompat iconCompat = null;
        // The icon is converted only when present, so a person without an icon gets a null icon.
        if (person.getIcon() != null) {
            iconCompat = IconCompat.b(person.getIcon());
        }
        String uri = person.getUri();
        String key = person.getKey();
        boolean isBot = person.isBot();
        boolean isImportant = person.isImportant();
        PersonInfo personInfo = new PersonInfo();
        personInfo.name = name;
        personInfo.icon = iconCompat;
        personInfo.uri = uri;
        personInfo.key = key;
        personInfo.bot = isBot;
        personInfo.important = isImportant;
        return personInfo;
    }

    public static long getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        context.getClass();
        // Looks up this app's own package with no flags; getLongVersionCode returns the full
        // 64-bit version code.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
    }

    public static List getBoundingRects(DisplayCutout displayCutout) {
        return displayCutout.getBoundingRects();
    }

    public static String[] getDigitStrings(DecimalFormatSymbols decimalFormatSymbols) {
        return decimalFormatSymbols.getDigitStrings();
    }

    public static Executor getMainExecutor(Context context) {
        // Returns an executor that runs tasks on the context's main thread.
        return context.getMainExecutor();
    }

    /**
     * Each icon accessor casts its argument to Icon, so any other object throws
     * ClassCastException.
     */
    public static int getIconResId(Object obj) {
        // Icon.getResId is valid only for resource icons and throws IllegalStateException for
        // other icon types.
        return ((Icon) obj).getResId();
    }

    public static String getIconResPackage(Object obj) {
        return ((Icon) obj).getResPackage();
    }

    public static int getSafeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int getSafeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static int getScaledHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    public static PrecomputedText.Params getTextMetricsParams(AppCompatTextView appCompatTextView) {
        return appCompatTextView.getTextMetricsParams();
    }

    public static int getIconType(Object obj) {
        return ((Icon) obj).getType();
    }

    public static Uri getIconUri(Object obj) {
        return ((Icon) obj).getUri();
    }

    public static boolean postDelayedWithToken(Handler handler, RetryTask retryTask, long delayMillis) {
        // The "retry_token" object lets every pending retry be removed together through
        // removeCallbacksAndMessages with that same token.
        return handler.postDelayed(retryTask, "retry_token", delayMillis);
    }

    public static void setFirstBaselineToTopHeight(TextView textView, int height) {
        textView.setFirstBaselineToTopHeight(height);
    }

    public static void setDefaultSemanticAction(Notification.Action.Builder builder) {
        // 0 is Notification.Action.SEMANTIC_ACTION_NONE.
        builder.setSemanticAction(0);
    }

    public static boolean shouldShowMenuShortcuts(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    public static Person toPerson(PersonInfo personInfo) {
        // A null icon stays null; every other field is passed to the builder without change.
        return new Person.Builder().setName(personInfo.name).setIcon(personInfo.icon != null ? personInfo.icon.h(null) : null).setUri(personInfo.uri).setKey(personInfo.key).setBot(personInfo.bot).setImportant(personInfo.important).build();
    }
}
