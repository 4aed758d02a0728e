package com.raldanor.assetmanagement;

import android.widget.EditText;

import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.ui.activity.LoginActivity;
import com.raldanor.assetmanagement.ui.activity.MyWorkOrdersActivity;
import com.raldanor.assetmanagement.utils.ODCUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        MyWorkOrdersActivity home = Host.awaitStarted(MyWorkOrdersActivity.class);
        assertNotNull(home);
        IStorageManager storage = T2Controller.Companion.getAppComponent().provideStorageManager();
        assertFalse(storage.getAuthorizationToken().isEmpty());
        assertEquals("alice", storage.getUserCredentials().getUsername());
        assertFalse(storage.getCurrentODCDate().isEmpty());
        // File.length is 0 for a missing file, so this checks that the cache database exists and
        // is not empty.
        assertTrue(Host.app().getDatabasePath(ODCUtil.INSTANCE.getDATABASE_NAME()).length() > 0);
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = Host.typeLogin("alice", "wrong");
        // The refusal shows as a snackbar, so the test waits until its text view is in the window.
        Host.runUntil(() -> login.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        // No activity was started and no token was stored.
        assertNull(shadowOf(Host.app()).getNextStartedActivity());
        assertTrue(T2Controller.Companion.getAppComponent().provideStorageManager().getAuthorizationToken().isEmpty());
    }

    @Test
    public void emptyFieldsShowTheirErrors() {
        // Empty fields are checked on the click itself, so no waiting is needed.
        LoginActivity login = Host.typeLogin("", "");
        assertNotNull(((EditText) login.findViewById(R.id.edit_login)).getError());
        assertNotNull(((EditText) login.findViewById(R.id.edit_pass)).getError());
    }
}
