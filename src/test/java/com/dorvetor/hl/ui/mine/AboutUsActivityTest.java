/*
 * Drives the about screen under Robolectric against the local server that Backend.start() returns.
 * Each test starts that server and the app's SDKs, launches AboutUsActivity, and uses
 * Backend.await to wait for whatever the screen fills in after it loads. Expected names and
 * numbers come from the server's config map. The agreement and privacy rows are checked through
 * the intents they start. One test writes an unreachable host into the app's stored host list, and
 * tearDown writes the server's own URL back for the tests that follow.
 */
package com.dorvetor.hl.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.dorvetor.hl.Backend;
import com.dorvetor.hl.TyApplication;
import com.dorvetor.hl.ui.LocalWebActivity;
import com.hlim.huil0505.R;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.interfaces.BaseDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.ServerSocket;
import java.util.Map;

import stubserver.StubServer;
import unnamed.ApiHostManager;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        ((TyApplication) RuntimeEnvironment.getApplication()).initSdks();
    }

    /** The host list in the app's own storage (ApiHostManager keeps the MMKV it first opened). */
    private static void pointAt(String hosts) {
        // The host list is written into the storage ApiHostManager already holds, then the
        // initialized flag is cleared so the new list is not passed over in favour of one read
        // earlier.
        ApiHostManager.INSTANCE.storage().encode("remote_hosts_csv", hosts);
        ApiHostManager.INSTANCE.setInitialized(false);
    }

    @After
    public void tearDown() {
        // The host list lives in the app's storage and outlasts a single test, so the address set
        // by the unreachable-server test must be put back here.
        pointAt(server.baseUrl());
        Backend.closeWindows();
    }

    private static AboutUsActivity launch() {
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first load has begun before the test reads them.
        return Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    }

    private static String text(AboutUsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theServersConfigFillsTheNamesAndNumbers() {
        Map<String, Object> config = server.store().config;
        AboutUsActivity activity = launch();
        // The fields fill only after the config arrives, so the test waits on the licence number
        // and then reads the other three directly, which holds only if the screen sets them
        // together.
        Backend.await(() -> text(activity, R.id.tvAboutLicense).equals(config.get("about_license_no")));
        assertEquals(config.get("about_app_name"), text(activity, R.id.tvAboutAppName));
        assertEquals(config.get("about_company_name"), text(activity, R.id.tvAboutCompany));
        assertEquals(config.get("about_icp_no"), text(activity, R.id.tvAboutIcp));
    }

    @Test
    public void theAgreementAndPrivacyItemsOpenTheirBundledPages() {
        AboutUsActivity activity = launch();
        int[] items = {R.id.itemAgreement, R.id.itemPrivacy};
        String[] pages = {"user-agreement.html", "privacy-policy.html"};
        // items[i] pairs with pages[i], and getNextStartedActivity removes the intent it returns,
        // so each pass sees only the intent from its own click.
        for (int i = 0; i < 2; i++) {
            activity.findViewById(items[i]).performClick();
            Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(LocalWebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(pages[i], intent.getStringExtra("extra_asset_path"));
        }
    }

    @Test
    public void anUnreachableServerKeepsTheBundledTextsAndSaysSo() throws Exception {
        int closed;
        // Binding port 0 gets a free port from the system, and closing the socket at once leaves
        // nothing listening there, so connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        pointAt("http://127.0.0.1:" + closed);
        AboutUsActivity activity = launch();
        // Polls DialogX's running dialogs until a PopTip with the expected connection message
        // appears, which shows the failed load has been handled.
        Backend.await(() -> BaseDialog.getRunningDialogList().stream()
                .anyMatch(tip -> tip instanceof PopTip && ((PopTip) tip).getMessage().toString().contains("无法连接服务器")));
        // Offline, the company field keeps the bundled string resource, the privacy row still
        // opens its bundled page, and the screen does not close itself.
        assertEquals(activity.getString(R.string.lbl_about_company), text(activity, R.id.tvAboutCompany));
        activity.findViewById(R.id.itemPrivacy).performClick();
        assertEquals("privacy-policy.html", Shadows.shadowOf(activity).getNextStartedActivity().getStringExtra("extra_asset_path"));
        assertFalse(activity.isFinishing());
    }
}
