/*
 * Covers the server-settings screen in two cases: a first launch with no server URL stored, and a
 * changed URL while offline records are still pending. The first test lets LoginActivity hand over
 * to NetworkSettingsActivity, checks its footer, fills the three fields through type and logs in;
 * the second stores a note through the offline data manager before pressing login with a different
 * URL. Outcomes are read from the storage manager's base URL, the footer views and the latest
 * dialog.
 */
package com.raldanor.assetmanagement;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldanor.assetmanagement.model.db.WorkOrder;
import com.raldanor.assetmanagement.model.db.WorkOrderNote;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.ui.activity.LoginActivity;
import com.raldanor.assetmanagement.ui.activity.MyWorkOrdersActivity;
import com.raldanor.assetmanagement.ui.activity.NetworkSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1 (set the server) and its rule: a changed URL with records pending is warned about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {

    /**
     * Fills only the URL, user and password fields; choosing the scheme radio button and pressing
     * login are left to the caller.
     */
    private static void type(NetworkSettingsActivity settings, String url, String user, String pass) {
        ((EditText) settings.findViewById(R.id.edit_base_url)).setText(url);
        ((EditText) settings.findViewById(R.id.edit_login)).setText(user);
        ((EditText) settings.findViewById(R.id.edit_pass)).setText(pass);
    }

    @Test
    public void firstLaunchSetsTheServerAndLogsIn() {
        // A new device: its Android ID, no server URL stored yet; the user grants the phone state.
        Host.androidId();
        // The phone-state permission is granted before LoginActivity starts, ahead of the footer
        // check that expects the device id.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no server URL stored, LoginActivity finishes right after setup and the settings
        // screen is expected to start instead.
        assertTrue(login.isFinishing());
        NetworkSettingsActivity settings = Host.started(NetworkSettingsActivity.class);
        assertEquals(settings.getString(R.string.label_footer_uuid, Host.DEVICE_ID),
                ((TextView) settings.findViewById(R.id.textview_footer_uuid)).getText().toString());
        assertEquals(settings.getString(R.string.label_footer_description, BuildConfig.VERSION_NAME),
                ((TextView) settings.findViewById(R.id.textview_footer_descrt)).getText().toString());

        settings.findViewById(R.id.radio_http).performClick();
        type(settings, Host.serverUrl().substring("http://".length()), "alice", "alice123");
        settings.findViewById(R.id.btn_login).performClick();
        Host.awaitStarted(MyWorkOrdersActivity.class);
        assertEquals(Host.serverUrl(), T2Controller.Companion.getAppComponent().provideStorageManager().getBaseURL());

        // Opened again, the screen shows the date of the offline cache downloaded with the login.
        NetworkSettingsActivity again = Robolectric.buildActivity(NetworkSettingsActivity.class).setup().get();
        // A new instance is built so the footer reflects what the login stored; the
        // downloaded-cache line must now be visible.
        assertEquals(View.VISIBLE, again.findViewById(R.id.textview_footer_downloaded_odc).getVisibility());
    }

    @Test
    public void changedUrlWithPendingRecordsIsWarnedAbout() {
        // This class has no @Before, so this test prepares the device itself, while the first test
        // sets up its own new device.
        Host.device();
        IStorageManager storage = T2Controller.Companion.getAppComponent().provideStorageManager();
        WorkOrderNote note = new WorkOrderNote();
        note.setDescription("kept offline");
        note.setWorkOrderId(5001);
        // Stores a note for work order 5001 through the offline data manager, which leaves a
        // record waiting to be sent; a new empty WorkOrder fills the call's second argument.
        T2Controller.Companion.getServiceComponent().provideOfflineDataManager()
                .addWorkOrderNote(note, new WorkOrder());

        NetworkSettingsActivity settings = Robolectric.buildActivity(NetworkSettingsActivity.class).setup().get();
        // A URL that differs from the stored one, entered while the note is pending.
        type(settings, "http://localhost:1/", "alice", "alice123");
        settings.findViewById(R.id.btn_login).performClick();
        // Waits until a dialog has been shown, since the warning appears after the press.
        Host.runUntil(() -> ShadowDialog.getLatestDialog() != null);

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(settings.getString(R.string.pending_records_message), message.getText().toString());
        // The stored base URL is still the original server's, so the new URL was not applied while
        // records were pending.
        assertEquals(Host.serverUrl(), storage.getBaseURL());
    }
}
