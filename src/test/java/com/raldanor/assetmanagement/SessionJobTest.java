/*
 * Drives the home screen's navigation drawer after a login through the login screen, to check
 * three session jobs: logging out, opening help, and starting and stopping analytics. Each test
 * logs in with a user's credentials and waits for MyWorkOrdersActivity, then fires a drawer item
 * by its menu id. The checks read shared preferences, the started activity, the help WebView's
 * last loaded URL and the analytics library's static state.
 */
package com.raldanor.assetmanagement;

import android.content.SharedPreferences;
import android.content.Context;
import android.webkit.WebView;

import com.google.android.material.navigation.NavigationView;
import com.lanviza.LanviZa;
import com.raldanor.assetmanagement.model.WorkOrderFilter;
import com.raldanor.assetmanagement.service.impl.LocalStorage;
import com.raldanor.assetmanagement.ui.activity.HelpActivity;
import com.raldanor.assetmanagement.ui.activity.LoginActivity;
import com.raldanor.assetmanagement.ui.activity.MyWorkOrdersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs reached from the drawer of the home screen: 19 help, 20 log out, and 22 analytics. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobTest {

    @Before
    public void setUp() {
        Host.device();
    }

    private static MyWorkOrdersActivity logIn(String user, String pass) {
        Host.typeLogin(user, pass);
        return Host.awaitStarted(MyWorkOrdersActivity.class);
    }

    /**
     * Unlike Screens.drawer, this does not idle the main looper afterwards, so the assertions that
     * follow it expect the menu action to take effect during the call itself.
     */
    private static void drawer(MyWorkOrdersActivity home, int item) {
        NavigationView navigation = home.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void logOutClearsTheSessionAndReturnsToLogin() {
        MyWorkOrdersActivity home = logIn("alice", "alice123");
        // A filter is saved first so logout has something to clear, and the assertTrue below
        // confirms the save really reached the preferences file before logout runs.
        T2Controller.Companion.getAppComponent().provideStorageManager().saveWorkOrderSearchFilter(new WorkOrderFilter());
        SharedPreferences preferences = Host.app().getSharedPreferences(LocalStorage.PREFERENCES_NAME, Context.MODE_PRIVATE);
        assertTrue(preferences.contains(LocalStorage.WORK_ORDER_FILTER));

        drawer(home, R.id.menu_logout);
        assertTrue(home.isFinishing());
        // Logout must remove the saved search filter from the preferences, not only finish the
        // home screen.
        assertFalse(preferences.contains(LocalStorage.WORK_ORDER_FILTER));
        Host.started(LoginActivity.class);
    }

    @Test
    public void helpShowsTheHelpPage() throws Exception {
        MyWorkOrdersActivity home = logIn("alice", "alice123");
        drawer(home, R.id.menu_help);
        HelpActivity help = Host.started(HelpActivity.class);
        String url = help.getString(R.string.help_url);
        assertEquals(url, shadowOf((WebView) help.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The page it points at is in the app's assets.
        try (InputStream page = help.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(page.read() >= 0);
        }
    }

    @Test
    public void loginStartsAnalyticsForTheUserAndLogoutStopsIt() {
        // Analytics is stopped first so the check below proves that this login restarted it, not a
        // session left running from before.
        LanviZa.stop();
        MyWorkOrdersActivity home = logIn("bob", "bob123");
        assertFalse(LanviZa.isStopped());
        assertEquals(Host.serverUrl().substring("http://".length(), Host.serverUrl().length() - 1) + "-bob", LanviZa.getUserId());
        // The UserId attribute holds bob's uid, 2, as a string.
        assertEquals("2", LanviZa.getAttribute("UserId"));
        assertEquals(Host.DEVICE_ID, LanviZa.getAttribute("DeviceUDID"));

        drawer(home, R.id.menu_logout);
        assertTrue(LanviZa.isStopped());
    }
}
