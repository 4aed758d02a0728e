/*
 * Covers changing the password from the drawer. The screen is opened through Screens.drawer, and
 * save fills the three fields and presses the button. Results are read from field errors,
 * snackbars, dialogs and the next started activity. The @Before only prepares the device; each
 * test logs in with its own user, since the first test changes that user's password and then
 * restores it.
 */
package com.raldanor.assetmanagement;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.raldanor.assetmanagement.ui.activity.ChangePasswordActivity;
import com.raldanor.assetmanagement.ui.activity.LoginActivity;
import com.raldanor.assetmanagement.ui.activity.MyWorkOrdersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: the password changed from the drawer, then logged out; the new password logs in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest {

    @Before
    public void setUp() {
        Host.device();
    }

    @Test
    public void passwordChangedThenLoggedOutAndTheNewOneLogsIn() {
        Host.typeLogin("dan", "dan123");
        ChangePasswordActivity screen = open(Host.awaitStarted(MyWorkOrdersActivity.class));

        // The confirmation differs from the new password, so the screen refuses it and stays open.
        save(screen, "dan123", "dan456", "dan457");
        assertEquals(screen.getString(R.string.error_passwords_dont_match),
                String.valueOf(((EditText) screen.findViewById(R.id.edit_confirm_pass)).getError()));
        assertFalse(screen.isFinishing());

        // A valid change logs the user out, so the login screen starts.
        save(screen, "dan123", "dan456", "dan456");
        Host.awaitStarted(LoginActivity.class);
        assertTrue(screen.isFinishing());

        // Only the new password is accepted from here on.
        Host.typeLogin("dan", "dan456");
        // and back, so that dan keeps his seeded password for other tests
        save(open(Host.awaitStarted(MyWorkOrdersActivity.class)), "dan456", "dan123", "dan123");
        Host.awaitStarted(LoginActivity.class);
    }

    /** Offline the screen is not opened; online a wrong current password is refused and the session kept. */
    @Test
    public void offlineOrWrongCurrentPasswordIsRefused() {
        Host.typeLogin("bob", "bob123");
        MyWorkOrdersActivity home = Host.awaitStarted(MyWorkOrdersActivity.class);

        // With the network off, the drawer item shows a dialog instead of the screen.
        Screens.network(false);
        Screens.drawer(home, R.id.menu_change_password);
        assertEquals(home.getString(R.string.change_password_offline_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // No activity was started for the offline attempt.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());

        Screens.network(true);
        ChangePasswordActivity screen = open(home);
        // The server rejects the current password; the check waits for the snackbar view to exist.
        save(screen, "wrong", "bob456", "bob456");
        Host.runUntil(() -> screen.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(screen.getString(R.string.error_auth_401_bad_credentials),
                ((TextView) screen.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertFalse(screen.isFinishing());
        // Because no logout occurred, no login screen was started.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
    }

    private static ChangePasswordActivity open(Activity drawerScreen) {
        Screens.drawer(drawerScreen, R.id.menu_change_password);
        return Host.awaitStarted(ChangePasswordActivity.class);
    }

    /**
     * Fills all three fields and presses save without waiting; callers check or wait for the
     * outcome.
     */
    private static void save(ChangePasswordActivity screen, String current, String next, String confirm) {
        ((EditText) screen.findViewById(R.id.edit_current_pass)).setText(current);
        ((EditText) screen.findViewById(R.id.edit_new_pass)).setText(next);
        ((EditText) screen.findViewById(R.id.edit_confirm_pass)).setText(confirm);
        screen.findViewById(R.id.btn_save).performClick();
    }
}
