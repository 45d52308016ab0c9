/*
 * Static helpers for push-service support and for Material text field views, plus two abstract
 * hooks that concrete subclasses implement. The push side reads a vendor build class by reflection
 * and groups tiny-data messages by source package, handing each group to an upload executor. It
 * also encrypts single messages into an append-only cache file, using a key that is created once
 * and kept in TinyDataStore. The view side tints and wires the icon button of a TextInputLayout
 * and wraps a context in a theme overlay read from view attributes. The static appContext is
 * shared state, and triggerWifiBroadcast does nothing until it is set.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.hlim.huil0505.R;
import com.dorvetor.hl.ui.LocalWebActivity;
import com.dorvetor.hl.ui.social.ChatActivity;
import com.dorvetor.hl.ui.social.MyGroupsActivity;
import com.xiaomi.push.service.XMPushService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public abstract class PushHelper {
    /**
     * Shared application context. triggerWifiBroadcast returns early while this is null, so it
     * must be assigned before that call.
     */
    public static Context appContext;
    public static String processName;
    /**
     * Index order matters. wrapThemeContextWithOverlay reads index 0, the platform theme
     * attribute, first and uses index 1 only when index 0 resolves to no resource.
     */
    public static final int[] themeAttrs = new int[] {android.R.attr.theme, R.attr.theme};
    /**
     * Single attribute that wrapThemeContextWithOverlay reads to find the overlay style. A
     * resource id of 0 means there is no overlay, and the context is returned unwrapped.
     */
    public static final int[] overlayAttrs = {R.attr.materialThemeOverlay};
    public static final Object lock = new Object();
    public static Field globalBuildField;
    public static boolean globalBuildChecked;
    public static Class cachedClass;
    public static boolean cachedClassChecked;
    public static Field developmentVersionField;
    public static boolean developmentChecked;
    public static Field stableVersionField;
    public static boolean stableChecked;

    /**
     * Returns 3 when the build class reports a stable build, otherwise 2 for a development build,
     * otherwise 1. Any failure, including the class being absent, gives 0. Stable is tested first,
     * so a build flagged as both yields 3.
     */
    public static int getMiuiVersionType() {
        try {
            Class clz = PushHelper.loadClass(null, "miui.os.Build");
            if (clz.getField("IS_STABLE_VERSION").getBoolean(null)) {
                return 3;
            }
            if (clz.getField("IS_DEVELOPMENT_VERSION").getBoolean(null)) {
                return 2;
            }
            return 1;
        }
        catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Null, empty or whitespace-only names fail at once. With a context on API 29 or later, the
     * context's class loader is tried first and any error there is swallowed. Class.forName is the
     * fallback; its failure is logged and rethrown, wrapped with the cause.
     */
    public static Class loadClass(Context context, String className) throws ClassNotFoundException {
        if (className == null || className.trim().length() == 0) {
            throw new ClassNotFoundException("class is empty");
        }
        boolean hasContext = context != null;
        if (hasContext && Build.VERSION.SDK_INT >= 29) {
            try {
                return context.getClassLoader().loadClass(className);
            }
            catch (Throwable throwable) {
                // fall back to Class.forName
            }
        }
        try {
            return Class.forName(className);
        }
        catch (Throwable throwable) {
            CrashLogger.log("loadClass fail hasContext= " + hasContext + ", errMsg = " + throwable.getLocalizedMessage());
            throw new ClassNotFoundException("loadClass fail ", throwable);
        }
    }

    /**
     * Requires appContext and requires isXmsf to accept it; otherwise it returns after at most one
     * log line. The work itself runs as a ContextTask submitted to TaskManager.
     */
    public static void triggerWifiBroadcast() {
        Context context = appContext;
        if (context == null) {
            return;
        }
        if (!ImageViewerLauncher.isXmsf(context)) {
            CrashLogger.logTagged("Wi-Fi", "Cannot trigger wifi broadcast without xmsf");
            return;
        }
        TaskManager.getInstance(context).submit(0, new ContextTask(context, 0));
    }

    /**
     * Queues a DeferredTask for the message unless the build reads as global and the message's
     * package is not the hybrid package. If the reflective read fails for any reason, the build
     * counts as non-global and the upload is queued.
     */
    public static void uploadHybridData(Context context, PushMessage message) {
        boolean globalBuild;
        String pkgName = message.pkgName;
        AtomicLong counter = MessageIds.counter;
        try {
            // The field is static, so the object passed to getBoolean is ignored.
            globalBuild = PushHelper.loadClass(null, "miui.os.Build").getField("IS_GLOBAL_BUILD").getBoolean(Boolean.FALSE);
        }
        catch (ClassNotFoundException classNotFoundException) {
            CrashLogger.warn("miui.os.Build ClassNotFound");
            globalBuild = false;
        }
        catch (Exception exception) {
            CrashLogger.logException(exception);
            globalBuild = false;
        }
        // Worked cases: a global build with the hybrid package gives true, a global build with any
        // other package gives false, and a non-global build gives true whatever the package.
        boolean shouldUpload = globalBuild && !"com.miui.hybrid".equals(pkgName) ? false : true;
        if (!shouldUpload) {
            return;
        }
        TaskManager.getInstance(context).submit(0, new DeferredTask(9, context, message));
    }

    /**
     * Normalizes each message in place, groups the messages by sourcePackage and runs one
     * UploadTask per non-empty group on uploadManager's executor. An empty list is logged and
     * nothing is queued.
     */
    public static void uploadTinyData(XMPushService service, UploadManager uploadManager, ArrayList items) {
        HashMap grouped;
        if (items.size() == 0) {
            grouped = null;
        } else {
            grouped = new HashMap();
            for (PushMessage message : (ArrayList<PushMessage>) items) {
                // SDK-originated messages are moved to the fixed SDK channel, replacing any
                // channel they already carried.
                if (message.fromSdk) {
                    message.channel = "push_sdk_channel";
                }
                if (TextUtils.isEmpty(message.id)) {
                    message.id = MessageIds.nextId();
                }
                // Every message gets the current time, overwriting any earlier timestamp.
                message.setTimestamp(System.currentTimeMillis());
                // When pkgName is empty, the service's own package becomes the grouping key even
                // if sourcePackage was already set. Otherwise an empty sourcePackage falls back to
                // pkgName on the next check.
                if (TextUtils.isEmpty(message.pkgName)) {
                    message.sourcePackage = service.getPackageName();
                }
                if (TextUtils.isEmpty(message.sourcePackage)) {
                    message.sourcePackage = message.pkgName;
                }
                // Messages that share a sourcePackage land in one list, kept in input order.
                ArrayList<PushMessage> group = (ArrayList<PushMessage>)grouped.get(message.sourcePackage);
                if (group == null) {
                    group = new ArrayList<PushMessage>();
                    grouped.put(message.sourcePackage, group);
                }
                group.add(message);
            }
        }
        if (grouped == null || grouped.size() == 0) {
            CrashLogger.log("TinyData TinyDataCacheUploader.uploadTinyData itemsUploading == null || itemsUploading.size() == 0  ts:" + System.currentTimeMillis());
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) grouped.entrySet()) {
            try {
                ArrayList group = (ArrayList)entry.getValue();
                if (group == null || group.size() == 0) continue;
                // The upload uses the pkgName of the group's first message only; later messages in
                // the group travel under that name even if their own pkgName differs.
                String pkgName = ((PushMessage)group.get((int)0)).pkgName;
                String key = (String)entry.getKey();
                // A failure while queuing one group is swallowed, so the remaining groups are
                // still queued.
                uploadManager.executor.execute(new UploadTask(uploadManager, pkgName, group, key));
            }
            catch (Exception exception) {
                // ignore and continue with the next group
            }
        }
    }

    /**
     * True only when the uid maps exactly to the market package. An unknown uid, any other
     * package, or an exception from the package manager each return false after logging.
     */
    public static boolean isMarketCaller(Context context, int uid) {
        try {
            String callerPackage = context.getPackageManager().getNameForUid(uid);
            if (callerPackage == null) {
                CrashLogger.logTagged("MarketCallerVerifier", "caller package is null for uid when upload log: " + uid);
                return false;
            }
            if ("com.xiaomi.market".equals(callerPackage)) {
                return true;
            }
            CrashLogger.logTagged("MarketCallerVerifier", "caller is not market when upload log: " + callerPackage);
            return false;
        }
        catch (Exception exception) {
            CrashLogger.warnTagged("MarketCallerVerifier", "market package name verify failed: " + exception.getMessage());
            return false;
        }
    }

    public static boolean isCollectionEmpty(Collection collection) {
        if (collection == null || collection.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * Returns the 16-byte cipher key for tiny data. The key string is looked up first in
     * TinyDataStore memory, then in shared preferences; if both are empty, a random 20-character
     * string is generated and stored.
     */
    public static byte[] getTinyDataCipherKey(Context context) {
        String key;
        TinyDataStore tinyDataStore = TinyDataStore.getInstance(context);
        // The lookup holds the store's monitor so it cannot interleave with a setKey call from
        // another thread.
        synchronized (tinyDataStore) {
            key = tinyDataStore.getKey();
            if (TextUtils.isEmpty(key)) {
                key = ((Context)tinyDataStore.context).getSharedPreferences("mipush", 4).getString("td_key", "");
            }
        }
        if (TextUtils.isEmpty((CharSequence)key)) {
            key = FutureUtil.randomString(20);
            tinyDataStore = TinyDataStore.getInstance(context);
            // The store is checked again under its monitor. If another thread stored a key after
            // the first read, that key wins and the freshly generated one is dropped, so all
            // callers end up with the same key.
            synchronized (tinyDataStore) {
                String existingKey = tinyDataStore.getKey();
                if (TextUtils.isEmpty(existingKey)) {
                    // The key is set in memory at once and persisted later by a StoreTask posted
                    // to the store's handler.
                    tinyDataStore.setKey(key);
                    ((Handler)tinyDataStore.handler).post(new StoreTask(10, tinyDataStore, false, key));
                } else {
                    key = existingKey;
                }
            }
        }
        // 16-byte key with fixed marker bytes at both ends
        byte[] keyBytes = Arrays.copyOf(HexCodec.decode(key), 16);
        // Arrays.copyOf above truncates a longer decode to 16 bytes or pads a shorter one with
        // zeros. The first and last bytes are then overwritten, so only bytes 1 to 14 come from
        // the stored key.
        keyBytes[0] = 68;
        keyBytes[15] = 84;
        return keyBytes;
    }

    /**
     * Tints the button's drawable from the given list and mode. A stateful list is resolved to one
     * color for the merged drawable states of layout and button. A non-stateful list is applied as
     * is, and a null list removes the tint. A null mode leaves the current tint mode in place.
     */
    public static void applyIconTint(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList, PorterDuff.Mode mode) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (drawable != null) {
            drawable = drawable.mutate();
            if (colorStateList != null && colorStateList.isStateful()) {
                int[] layoutState = textInputLayout.getDrawableState();
                int[] buttonState = checkableImageButton.getDrawableState();
                // Layout states come first, then button states. For example, lengths 3 and 2 give
                // a 5-entry array with the button states at indices 3 and 4.
                int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
                System.arraycopy(buttonState, 0, mergedState, layoutState.length, buttonState.length);
                drawable.setTintList(ColorStateList.valueOf(colorStateList.getColorForState(mergedState, colorStateList.getDefaultColor())));
            } else {
                drawable.setTintList(colorStateList);
            }
            if (mode != null) {
                drawable.setTintMode(mode);
            }
        }
        // mutate may return a new instance; the drawable is set back on the button only in that
        // case.
        if (checkableImageButton.getDrawable() != drawable) {
            checkableImageButton.setImageDrawable(drawable);
        }
    }

    /**
     * Encrypts the serialized message with the tiny-data key and appends one record to
     * tiny_data.data in the app files directory: the encrypted length as produced by
     * IntBytes.toBytes, then the encrypted bytes. Every failure is logged and swallowed, and the
     * stream is closed in finally.
     */
    public static void writeTinyDataToCache(Context context, PushMessage message) {
        byte[] cipherKey = getTinyDataCipherKey(context);
        BufferedOutputStream outputStream = null;
        try {
            byte[] encrypted = ResultHelper.encrypt(cipherKey, ResultHelper.serialize(message));
            // Null or empty ciphertext means encryption failed, so nothing is written.
            if (encrypted == null || encrypted.length < 1) {
                CrashLogger.log("TinyData write to cache file failed case encryption fail item:" + message.id + "  ts:" + System.currentTimeMillis());
                return;
            }
            // Records larger than 30720 bytes (30 KiB) are dropped, so one message cannot bloat
            // the cache file; a record of exactly 30720 bytes is still written.
            if (encrypted.length > 30720) {
                CrashLogger.log("TinyData write to cache file failed case too much data content item:" + message.id + "  ts:" + System.currentTimeMillis());
                return;
            }
            File file = new File(context.getFilesDir(), "tiny_data.data");
            // The true argument opens the file in append mode, so earlier records stay and each
            // call adds one length-prefixed record.
            BufferedOutputStream fileStream = new BufferedOutputStream(new FileOutputStream(file, true));
            outputStream = fileStream;
            fileStream.write(IntBytes.toBytes(encrypted.length));
            fileStream.write(encrypted);
            fileStream.flush();
        }
        catch (IOException iOException) {
            CrashLogger.logError("TinyData write to cache file failed cause io exception item:" + message.id, iOException);
        }
        catch (Exception exception) {
            CrashLogger.logError("TinyData write to cache file  failed item:" + message.id, exception);
        }
        finally {
            FabAnimator.closeQuietly(outputStream);
        }
    }

    /**
     * Maps 0 to 6 to scale types in the order listed. Any other value, negatives included, falls
     * back to CENTER, the same result as 4.
     */
    public static ImageView.ScaleType toScaleType(int type) {
        switch (type) {
            case 0: {
                return ImageView.ScaleType.FIT_XY;
            }
            case 1: {
                return ImageView.ScaleType.FIT_START;
            }
            case 2: {
                return ImageView.ScaleType.FIT_CENTER;
            }
            case 3: {
                return ImageView.ScaleType.FIT_END;
            }
            case 4: {
                return ImageView.ScaleType.CENTER;
            }
            case 5: {
                return ImageView.ScaleType.CENTER_CROP;
            }
            case 6: {
                return ImageView.ScaleType.CENTER_INSIDE;
            }
        }
        return ImageView.ScaleType.CENTER;
    }

    /**
     * Abstract hook each concrete subclass implements; it is given a TaskManager.
     */
    public abstract void schedule(TaskManager taskManager);

    public abstract void onFailure(Throwable error);

    /**
     * Returns true when everything was removed. For a directory, only its contents are deleted and
     * the directory itself stays; a directory that cannot be listed returns false at once. For
     * anything else, the result is true if the delete succeeds or the path no longer exists.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children == null) {
                return false;
            }
            boolean allDeleted = true;
            for (File child : children) {
                // The recursive call comes before the && test, so every child is attempted even
                // after an earlier failure.
                boolean childDeleted = PushHelper.deleteRecursively(child);
                allDeleted = childDeleted && allDeleted;
            }
            return allDeleted;
        }
        return file.delete() || !file.exists();
    }

    /**
     * Writes the bytes of value from position 7 - startIndex down to 8 - endIndex, most
     * significant first, as two output bytes per input byte, starting at out[offset]. out must
     * hold 2 bytes for each selected byte. An empty range writes nothing.
     */
    public static final void encodeLongToBytes(long value, byte[] out, int offset, int startIndex, int endIndex) {
        int byteIndex = 7 - startIndex;
        int lastIndex = 8 - endIndex;
        if (lastIndex > byteIndex) {
            return;
        }
        // each selected byte, most significant first, becomes two table characters
        while (true) {
            // The shift is byteIndex times 8 bits. Example: startIndex 6 and endIndex 8 give
            // byteIndex 1 and lastIndex 0, so value 0x1234 emits the table entries for 0x12 and
            // then 0x34, four bytes in all.
            int byteValue = (int)(value >> (byteIndex << 3) & 255L);
            int chars = LookupTables.hexPairs[byteValue];
            // Each table entry packs two bytes into an int; the high byte is written first and the
            // low byte second.
            out[offset] = (byte)(chars >> 8);
            out[offset + 1] = (byte)chars;
            offset += 2;
            if (byteIndex == lastIndex) {
                return;
            }
            --byteIndex;
        }
    }

    /**
     * Starts from the application context and rebinds it to the caller's device (API 34 and up)
     * and attribution tag (API 30 and up) when they differ, so the result matches the caller on
     * both. Below API 30 the plain application context is returned.
     */
    public static Context getLocalizedContext(Context context) {
        int deviceId;
        Context applicationContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 34 && (deviceId = DisplayCompat.getDeviceId(context)) != DisplayCompat.getDeviceId(applicationContext)) {
            applicationContext = DisplayCompat.createDeviceContext(applicationContext, deviceId);
        }
        if (Build.VERSION.SDK_INT >= 30) {
            String attributionTag = LocaleCompat.getAttributionTag(context);
            // Objects.equals treats two null tags as equal, so a null tag on both sides causes no
            // rewrap.
            if (!Objects.equals(attributionTag, LocaleCompat.getAttributionTag(applicationContext))) {
                applicationContext = LocaleCompat.createAttributionContext(applicationContext, attributionTag);
            }
        }
        return applicationContext;
    }

    /**
     * Acts only for a non-null drawable and a stateful list. It resolves one color for the merged
     * layout-and-button states, tints a mutated drawable with it and always sets that drawable
     * back. Unlike applyIconTint, it never changes the tint mode.
     */
    public static void tintIconForState(TextInputLayout textInputLayout, CheckableImageButton checkableImageButton, ColorStateList colorStateList) {
        Drawable drawable = checkableImageButton.getDrawable();
        if (checkableImageButton.getDrawable() == null || colorStateList == null || !colorStateList.isStateful()) {
            return;
        }
        int[] layoutState = textInputLayout.getDrawableState();
        int[] buttonState = checkableImageButton.getDrawableState();
        int[] mergedState = Arrays.copyOf(layoutState, layoutState.length + buttonState.length);
        System.arraycopy(buttonState, 0, mergedState, layoutState.length, buttonState.length);
        int color = colorStateList.getColorForState(mergedState, colorStateList.getDefaultColor());
        Drawable mutated = drawable.mutate();
        mutated.setTintList(ColorStateList.valueOf(color));
        checkableImageButton.setImageDrawable(mutated);
    }

    /**
     * The button is focusable if it has click listeners or a long-click listener is given, but it
     * is clickable and pressable only with click listeners. Importance values 1 and 2 are the View
     * constants for yes and no, so a button with neither listener is hidden from accessibility
     * services.
     */
    public static void updateIconClickability(CheckableImageButton checkableImageButton, View.OnLongClickListener onLongClickListener) {
        boolean hasClickListeners = checkableImageButton.hasOnClickListeners();
        boolean hasLongClickListener = onLongClickListener != null;
        boolean focusable = hasClickListeners || hasLongClickListener;
        checkableImageButton.setFocusable(focusable);
        checkableImageButton.setClickable(hasClickListeners);
        checkableImageButton.setPressable(hasClickListeners);
        checkableImageButton.setLongClickable(hasLongClickListener);
        int importance = 1;
        if (!focusable) {
            importance = 2;
        }
        checkableImageButton.setImportantForAccessibility(importance);
    }

    public static void openMyGroups(Context context) {
        context.startActivity(new Intent(context, MyGroupsActivity.class));
    }

    public static void openChat(Context context, long toUid, String title, String avatar) {
        // These getClass calls act as null checks: a null title or avatar throws
        // NullPointerException before any activity starts.
        title.getClass();
        avatar.getClass();
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("extra_to_uid", toUid);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_avatar", avatar);
        context.startActivity(intent);
    }

    public static void openLocalWeb(Context context, String title, String assetPath) {
        Intent intent = new Intent(context, LocalWebActivity.class);
        intent.putExtra("extra_title", title);
        intent.putExtra("extra_asset_path", assetPath);
        context.startActivity(intent);
    }

    /**
     * Always throws. If index is outside input, charAt throws StringIndexOutOfBoundsException
     * instead while the message is being built.
     */
    public static final void throwUnexpectedChar(int index, String input, String expected) {
        throw new IllegalArgumentException("Expected " + expected + " at index " + index + ", but was " + '\'' + input.charAt(index) + '\'');
    }

    /**
     * Same as wrapThemeContextWithOverlay with no extra attributes.
     */
    public static Context wrapThemeContext(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        return PushHelper.wrapThemeContextWithOverlay(context, attributeSet, defStyleAttr, defStyleRes, new int[0]);
    }

    /**
     * Reads materialThemeOverlay from attributeSet and the default style. Returns context
     * unchanged when there is no overlay, or when context is already a ThemeContextWrapper with
     * that same overlay, which keeps repeated calls from stacking wrappers.
     */
    public static Context wrapThemeContextWithOverlay(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int[] extraAttrs) {
        int[] overlayIds = new int[1];
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, overlayAttrs, defStyleAttr, defStyleRes);
        overlayIds[0] = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        int overlayId = overlayIds[0];
        boolean alreadyApplied = context instanceof ThemeContextWrapper && ((ThemeContextWrapper)context).themeResId == overlayId;
        if (overlayId != 0 && !alreadyApplied) {
            ThemeContextWrapper wrapper = new ThemeContextWrapper(context, overlayId);
            int length = extraAttrs.length;
            int[] styleIds = new int[length];
            if (extraAttrs.length > 0) {
                // Extra attributes are resolved against the original context, not the wrapper.
                // Each nonzero style id is then applied with force set to true, on top of the
                // overlay.
                TypedArray extraArray = context.obtainStyledAttributes(attributeSet, extraAttrs, defStyleAttr, defStyleRes);
                for (int index = 0; index < extraAttrs.length; index++) {
                    styleIds[index] = extraArray.getResourceId(index, 0);
                }
                extraArray.recycle();
            }
            for (int index = 0; index < length; index++) {
                int styleId = styleIds[index];
                if (styleId == 0) continue;
                wrapper.getTheme().applyStyle(styleId, true);
            }
            // The view's own theme is applied last, so it overrides the overlay and extra styles.
            // The platform theme attribute wins; the app attribute is used only when the first
            // resolves to 0, and if both are 0 nothing is applied.
            TypedArray themeArray = context.obtainStyledAttributes(attributeSet, themeAttrs);
            int themeId = themeArray.getResourceId(0, 0);
            int appThemeId = themeArray.getResourceId(1, 0);
            themeArray.recycle();
            if (themeId == 0) {
                themeId = appThemeId;
            }
            if (themeId != 0) {
                wrapper.getTheme().applyStyle(themeId, true);
            }
            return wrapper;
        }
        return context;
    }
}
