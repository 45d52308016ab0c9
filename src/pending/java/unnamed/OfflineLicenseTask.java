/*
 * Runs one of three OfflineLicenseHelper static methods with the stored listener, DRM session and
 * helper, chosen by action: 0 calls e, 1 calls a, and any other value calls c. The three-argument
 * constructor always uses action 1, while the four-argument one takes the action from its caller.
 * All fields are final, so a task makes the same call each time it runs.
 */
package unnamed;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

public final class OfflineLicenseTask implements Runnable {
    /** The drm session. */
    public final DrmSession drmSession;
    /** The offline license helper. */
    public final OfflineLicenseHelper helper;
    public final LicenseListener listener;

    public OfflineLicenseTask(LicenseListener listener, DrmSession session, OfflineLicenseHelper offlineHelper) {
        this.action = 1;
        this.helper = offlineHelper;
        this.drmSession = session;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Any action other than 0 or 1, negative values included, falls through to c.
        switch (action) {
            case 0: OfflineLicenseHelper.e(listener, drmSession, helper); break;
            case 1: OfflineLicenseHelper.a(listener, drmSession, helper); break;
            default: OfflineLicenseHelper.c(listener, drmSession, helper);
        }
    }

    public final int action;
    public OfflineLicenseTask(OfflineLicenseHelper helper, LicenseListener listener, DrmSession drmSession, int action) {
        this.helper = helper;
        this.listener = listener;
        this.drmSession = drmSession;
        this.action = action;
    }
}
