package com.raldanor.assetmanagement;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import androidx.core.app.JobIntentService;


import com.raldanor.assetmanagement.ui.activity.LoginActivity;
import com.raldanor.assetmanagement.utils.ODCUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests, what a device does and Robolectric doesn't: the server stand-in on
 * this machine, an Android ID, and running the services the app starts (IntentService on startService,
 * JobIntentService on its scheduled job) and the main looper until a condition holds.
 */
public final class Host {
    /** Registered in the stand-in's seed. */
    public static final String DEVICE_ID = "STUB-DEVICE-0001";
    /**
     * One server for the whole JVM, started on first use and shared by every test; being static,
     * it outlives each test's application.
     */
    private static StubServer server;

    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * synchronized so that two callers cannot start two servers.
     */
    public static synchronized String serverUrl() {
        if (server == null) {
            try {
                // The URL is built from the port the server reports, not from the 0 passed here.
                server = StubServer.start(0, null);
            } catch (java.io.IOException e) {
                // A failed start fails the test at once rather than leaving server null for the
                // next caller.
                throw new AssertionError(e);
            }
        }
        // Retrofit requires a base URL that ends with "/".
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /**
     * A new device with its id and nothing stored. Each test is a new process on a device, but
     * Robolectric keeps static state between tests, and each test's application has its own
     * folders: JobIntentService keeps its enqueuers, bound to the application that first enqueued,
     * in a static map, and ODCUtil caches the offline cache's file paths; both are reset here.
     */
    public static void androidId() {
        try {
            // These are private field names of the library and of ODCUtil; if one is renamed,
            // every test fails here with an AssertionError.
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
            for (String path : new String[]{"dbFile", "tmpDbFile"}) {
                Field file = ODCUtil.class.getDeclaredField(path);
                file.setAccessible(true);
                // null makes ODCUtil work the paths out again, against this test's application.
                file.set(ODCUtil.INSTANCE, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    /** A device with its id, whose network settings point at the server stand-in. */
    public static void device() {
        androidId();
        // Every test points at the same server; serverUrl starts it if no test has yet.
        T2Controller.Companion.getAppComponent().provideStorageManager().saveBaseURL(serverUrl());
    }

    /** Runs the main looper and the services the app started until done holds (30 s at most). */
    public static void runUntil(BooleanSupplier done) {
        // A 30-second wall-clock limit, so a condition that never holds fails with "timed out"
        // instead of hanging the run.
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each pass drains the main looper and then runs started services, because either can
            // change what the condition reads.
            shadowOf(Looper.getMainLooper()).idle();
            runServices();
            try {
                // The short sleep gives background threads, such as network calls, time to
                // progress between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A final idle delivers callbacks posted during the last pass before the caller reads
        // state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void runServices() {
        Intent intent;
        // Robolectric only records startService calls. Each one is run here once, in start order,
        // as an IntentService would.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            run(intent.getComponent().getClassName(), "onHandleIntent", intent);
        }
        JobScheduler scheduler = app().getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // Cancelled before running, so the next pass does not run the job again; an empty
            // pending list therefore means every job has run.
            scheduler.cancel(job.getId());
            // onHandleWork gets an empty Intent, not the one enqueued, so handlers see no extras.
            run(job.getService().getClassName(), "onHandleWork", new Intent());
        }
    }

    private static void run(String className, String handler, Intent intent) {
        try {
            Class<? extends Service> type = Class.forName(className).asSubclass(Service.class);
            // A new service instance for each intent, built through create so that onCreate runs
            // first.
            Service service = Robolectric.buildService(type, intent).create().get();
            // getDeclaredMethod finds only methods declared on the class itself, so the handler
            // must be overridden there, not inherited.
            Method method = type.getDeclaredMethod(handler, Intent.class);
            method.setAccessible(true);
            method.invoke(service, intent);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity the app started last, built and shown as the system would. */
    public static <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // This takes the next started activity off the queue; if that activity is of another type,
        // the test fails.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the app starts an activity of that type, then builds it. */
    public static <T extends Activity> T awaitStarted(Class<T> type) {
        runUntil(() -> {
            // peek leaves the intent on the queue so that started can take it afterwards.
            Intent next = shadowOf(app()).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(type.getName());
        });
        return started(type);
    }

    /** Types the user and password on the login screen and presses log in. */
    public static LoginActivity typeLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login)).setText(user);
        ((EditText) login.findViewById(R.id.edit_pass)).setText(password);
        // Login completes asynchronously; callers wait with awaitStarted or runUntil.
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }
}
