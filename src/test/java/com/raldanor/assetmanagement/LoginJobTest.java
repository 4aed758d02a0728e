/*
 * Robolectric tests of logging in and of the offline data cache that comes with it. Each test
 * starts from the state Host.device() prepares. It types credentials through Host.typeLogin, then
 * polls with Host.runUntil until the asynchronous work is visible. The asserts then check the
 * started activity, the stored token and cache date, and the cache database file. The
 * failing-download test points the base URL at a local HttpServer that answers every path with an
 * HTML page.
 */
package com.raldanor.assetmanagement;

import android.widget.EditText;

import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.ui.activity.LoginActivity;
import com.raldanor.assetmanagement.ui.activity.MyWorkOrdersActivity;
import com.raldanor.assetmanagement.utils.ODCUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2 (log in) and job 3 (the offline data cache downloaded with it). */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Before
    public void setUp() {
        Host.device();
    }

    @Test
    public void loginReachesMyWorkOrdersWithTheCacheDownloaded() {
        Host.typeLogin("alice", "alice123");
        // peekNextStartedActivity leaves the queued launch in place, so awaitStarted below can
        // still pick it up.
        Host.runUntil(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        // Read from the cache before a screen loads the server's copy: an asset whose only location
        // is a connection location keeps it.
        assertEquals(51, T2Controller.Companion.getServiceComponent().provideDatabaseManager()
                .getAssetByIdBlocking(1016).getLocationId());
        MyWorkOrdersActivity home = Host.awaitStarted(MyWorkOrdersActivity.class);
        assertNotNull(home);
        IStorageManager storage = T2Controller.Companion.getAppComponent().provideStorageManager();
        // A non-empty token, a cache date and a non-empty database file together show that login
        // and the cache download both finished.
        assertFalse(storage.getAuthorizationToken().isEmpty());
        assertEquals("alice", storage.getUserCredentials().getUsername());
        assertFalse(storage.getCurrentODCDate().isEmpty());
        assertTrue(Host.app().getDatabasePath(ODCUtil.INSTANCE.getDATABASE_NAME()).length() > 0);
    }

    /** The drawer's download, answered with a web page instead of a cache, keeps the earlier cache date. */
    @Test
    public void downloadThatFailsVerificationKeepsTheCacheDate() throws Exception {
        Host.typeLogin("alice", "alice123");
        MyWorkOrdersActivity home = Host.awaitStarted(MyWorkOrdersActivity.class);
        IStorageManager storage = T2Controller.Companion.getAppComponent().provideStorageManager();
        // Seeds a known date so the last assert can tell whether the failed download overwrote it.
        storage.setCurrentODCDate("2026-01-01T08:00:00");
        // Port 0 lets the system pick a free port, which is read back into the base URL.
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            byte[] body = "<html>Sign in to the network</html>".getBytes();
            // A 200 status with a full body means any refusal comes from checking the content, not
            // from an HTTP error.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        try {
            storage.saveBaseURL("http://127.0.0.1:" + page.getAddress().getPort() + "/");
            // Clears earlier toasts so the wait below ends only on the download's own toast.
            ShadowToast.reset();
            Screens.drawer(home, R.id.menu_download_odc);
            Host.runUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(home.getString(R.string.error_loading_odc), ShadowToast.getTextOfLatestToast());
            assertEquals("2026-01-01T08:00:00", storage.getCurrentODCDate());
        } finally {
            // Runs even when an assert fails, so the server never outlives the test.
            page.stop(0);
        }
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = Host.typeLogin("alice", "wrong");
        Host.runUntil(() -> login.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        // Shows that no screen was launched after the refusal.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        assertTrue(T2Controller.Companion.getAppComponent().provideStorageManager().getAuthorizationToken().isEmpty());
    }

    @Test
    public void emptyFieldsShowTheirErrors() {
        LoginActivity login = Host.typeLogin("", "");
        // Both fields are checked, so an empty login must not stop the password's own error.
        assertNotNull(((EditText) login.findViewById(R.id.edit_login)).getError());
        assertNotNull(((EditText) login.findViewById(R.id.edit_pass)).getError());
    }
}
