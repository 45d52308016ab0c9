/*
 * Each test starts the stub server through Backend.start and runs initSdks, then drives
 * MineViewModel through the app's networking and checks what follows. tearDown stores the server
 * as the only host and clears the initialized flag, the same step the first test uses to make a
 * new host list take effect.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvetor.hl.Backend;
import com.dorvetor.hl.TyApplication;
import com.dorvetor.hl.ui.login.LoginActivity;
import com.dorvetor.hl.viewmodel.MineViewModel;
import com.dorvetor.tybase.cache.UserCache;
import com.dorvetor.tybase.model.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.net.ServerSocket;

import stubserver.StubServer;

/** AuthInterceptor's rules on the real request path: Net, the interceptors and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ApiHostSwitchTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = Backend.start();
        ((TyApplication) RuntimeEnvironment.getApplication()).initSdks();
    }

    @After
    public void tearDown() {
        ApiHostManager.INSTANCE.storage().encode("remote_hosts_csv", server.baseUrl());
        ApiHostManager.INSTANCE.setInitialized(false);
        Backend.closeWindows();
    }

    @Test
    public void threeFailuresOnAHostSwitchToTheNextAndItsAnswerIsSavedAsLastGood() throws Exception {
        int closed;
        // Port 0 gets a free port; closing the socket leaves nothing listening there, so
        // connecting to dead fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        String dead = "http://127.0.0.1:" + closed;
        // ApiHostManager keeps the MMKV it first opened; the host list goes there.
        ApiHostManager.INSTANCE.storage().encode("remote_hosts_csv", dead + "," + server.baseUrl());
        // With no last_ok_host stored, the loop's first check expects the list's head, dead, as
        // the current host.
        ApiHostManager.INSTANCE.storage().removeValuesForKeys(new String[]{"last_ok_host"});
        ApiHostManager.INSTANCE.setInitialized(false);
        MineViewModel model = new MineViewModel();
        for (int i = 1; i <= 3; i++) {
            assertEquals(dead, ApiHostManager.INSTANCE.getCurrentHost());
            // A non-null value first, so the wait below can see the failed fetch set it to null.
            model.getAboutConfig().setValue(new AppConfig());
            model.fetchAboutConfig();
            Backend.await(() -> model.getAboutConfig().getValue() == null);
            // Expected counts after rounds 1, 2 and 3 are 1, 2 and 0: the third failure resets the
            // count as the host moves on.
            assertEquals(i % 3, ApiHostManager.INSTANCE.getFailureCount().get());
        }
        assertEquals(server.baseUrl(), ApiHostManager.INSTANCE.getCurrentHost());
        model.fetchAboutConfig();
        Backend.await(() -> model.getAboutConfig().getValue() != null);
        // The app name must match what the server's store holds, so the config came from the stub
        // server.
        assertEquals(server.store().config.get("about_app_name"), model.getAboutConfig().getValue().getAbout_app_name());
        assertEquals(server.baseUrl(), ApiHostManager.INSTANCE.storage().decodeString("last_ok_host", ""));
    }

    @Test
    public void anExpiredLoginClearsItAndOpensTheLoginScreen() {
        long uid = server.store().createUser("13800000001", null, null, "甲");
        String token = server.store().issueToken(uid);
        UserCache.Companion.getInstance().setToken(token);
        // The cache keeps the token while the server alone expires it, so the next request carries
        // a token the server rejects.
        server.store().expireToken(token);
        new MineViewModel().fetchUserInfo(false);
        TyApplication app = (TyApplication) RuntimeEnvironment.getApplication();
        Backend.await(() -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", UserCache.Companion.getInstance().getToken());
        assertNull(UserCache.Companion.getInstance().getUser());
    }
}
