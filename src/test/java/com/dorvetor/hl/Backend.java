package com.dorvetor.hl;

import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.tencent.mmkv.MMKV;

import org.robolectric.Shadows;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.ApiHostManager;

/**
 * The backend stand-in for the tests, started once, and the app pointed at it through its own host setting (the
 * storage ApiHostManager keeps, which outlives a test's application); dialogs and file-provider roots left by an
 * earlier test are dropped.
 */
public final class Backend {
    private static StubServer server;

    private Backend() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            server = StubServer.start(0);
        }
        com.kongzue.dialogx.interfaces.BaseDialog.cleanAll();
        try { // FileProvider keeps the roots of the first test's folders; each test has its own
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        MMKV mmkv = ApiHostManager.INSTANCE.storage();
        mmkv.encode("host_config_version", 3);
        mmkv.encode("remote_hosts_csv", server.baseUrl());
        ApiHostManager.INSTANCE.setInitialized(false);
        ApiHostManager.INSTANCE.getCurrentIndex().set(0);
        ApiHostManager.INSTANCE.getFailureCount().set(0);
        return server;
    }

    /**
     * Closes the dialogs and windows a test left open. An answer that reaches the main looper after the test (the
     * stand-ins answer on their own threads) would otherwise lay them out while the next test's application is not
     * made yet, and DialogX's layout listener then fails on Robolectric's missing application.
     */
    public static void closeWindows() {
        com.kongzue.dialogx.interfaces.BaseDialog.cleanAll();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null) {
                windows.removeView(root, true);
            }
        }
    }

    /**
     * Under native graphics: the native runtime looks up its java.nio and FileDescriptor classes on the first call
     * that needs them, and made from one of coil's decoding threads that lookup can fail and abort the JVM. One such
     * call on the main thread first does the lookup here.
     */
    public static void initNativeGraphics() {
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                .copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
