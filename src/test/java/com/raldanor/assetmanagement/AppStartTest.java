/*
 * Starts the app under Robolectric from its manifest and checks startup in order: the application
 * object and its service component, then the class the launch intent targets, then that building
 * LoginActivity yields the edit_login and edit_pass views.
 */
package com.raldanor.assetmanagement;

import android.content.Intent;

import com.raldanor.assetmanagement.ui.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The app starts from its manifest: T2Controller is the application and the launcher shows login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof T2Controller);
        // Checked before any activity is built, so the component must already exist from
        // application start alone.
        assertNotNull(T2Controller.Companion.getServiceComponent());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        // Matches by suffix, so only the simple class name is pinned, not its package.
        assertTrue(launch.getComponent().getClassName().endsWith(".LoginActivity"));
        // setup() takes the activity through create, start, resume and visible, so its layout is
        // in place before the lookups below.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.edit_login));
        assertNotNull(activity.findViewById(R.id.edit_pass));
    }
}
