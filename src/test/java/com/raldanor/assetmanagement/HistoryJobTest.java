/*
 * Drives the app under Robolectric the way a user would: it logs in, adds a note to a work order
 * and edits that order's asset, then opens the daily history screen. The first test checks that
 * both history fragments list the touched items. The second test backdates the "daily_history"
 * preference by one day, so the next change starts a new day and only today's work order is left.
 * Host.runUntil and Host.awaitStarted pump the main looper and the started services and jobs, so
 * asynchronous loads finish before each assert.
 */
package com.raldanor.assetmanagement;

import android.content.Context;
import android.widget.EditText;

import com.raldanor.assetmanagement.ui.activity.AssetDetailActivity;
import com.raldanor.assetmanagement.ui.activity.DailyHistoryActivity;
import com.raldanor.assetmanagement.ui.activity.EditAssetActivity;
import com.raldanor.assetmanagement.ui.activity.MyWorkOrdersActivity;
import com.raldanor.assetmanagement.ui.activity.WorkOrderDetailActivity;
import com.raldanor.assetmanagement.ui.fragments.DailyHistoryAssetFragment;
import com.raldanor.assetmanagement.ui.fragments.DailyHistoryWorkOrderFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the daily history lists today's work orders and assets touched on this device. */
@RunWith(RobolectricTestRunner.class)
public class HistoryJobTest {

    /**
     * Runs before each test. Host.device() clears JobIntentService's static enqueuers and
     * ODCUtil's cached paths, sets the ANDROID_ID, and saves the StubServer's base URL, so no test
     * inherits another test's device state.
     */
    @Before
    public void setUp() {
        Host.device();
    }

    @Test
    public void workOrderAndAssetTouchedTodayAreListed() {
        Host.typeLogin("alice", "alice123");
        // Login starts MyWorkOrdersActivity asynchronously, so the test waits for it. The work
        // order id is read from the detail screen so the history list can be compared against it
        // later.
        WorkOrderDetailActivity detail = Screens.openFirstWorkOrder(Host.awaitStarted(MyWorkOrdersActivity.class));
        long workOrderId = detail.getWorkOrderResponse().getWorkOrder().getId();
        // The nanoTime suffix keeps the note unique, because Host starts the StubServer once and
        // every later test reuses it.
        Screens.addNote(detail, "history note " + System.nanoTime());

        // the order's asset, edited from its menu
        Host.runUntil(() -> detail.findViewById(R.id.container_asset).hasOnClickListeners());
        detail.findViewById(R.id.container_asset).performClick();
        AssetDetailActivity asset = Host.awaitStarted(AssetDetailActivity.class);
        long assetId = asset.getAsset().getAsset().getId();
        shadowOf(asset).clickMenuItem(R.id.menu_edit_description);
        EditAssetActivity edit = Host.awaitStarted(EditAssetActivity.class);
        ((EditText) edit.findViewById(R.id.location_details)).setText("by the gate " + System.nanoTime());
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        // The edit activity finishing is taken as the sign that the save went through before the
        // history screen is opened.
        Host.runUntil(edit::isFinishing);

        Screens.drawer(asset, R.id.menu_daily_history);
        DailyHistoryActivity history = Host.awaitStarted(DailyHistoryActivity.class);
        DailyHistoryWorkOrderFragment workOrders = Screens.fragment(history, DailyHistoryWorkOrderFragment.class);
        DailyHistoryAssetFragment assets = Screens.fragment(history, DailyHistoryAssetFragment.class);
        // Both history lists fill asynchronously, so reading index 0 before both are non-empty
        // would throw IndexOutOfBoundsException.
        Host.runUntil(() -> !workOrders.getDailyList().isEmpty() && !assets.getDailyList().isEmpty());
        // The first entry of each list must be the item touched in this test.
        assertEquals(workOrderId, (long) workOrders.getDailyList().get(0).getWorkOrderResponse().getWorkOrder().getId());
        assertEquals(assetId, (long) assets.getDailyList().get(0).getAssetResponse().getAsset().getId());
        assertEquals(2, workOrders.getAdapter().getItemCount());
        assertEquals(2, assets.getAdapter().getItemCount());
    }

    /** The list holds one day: what was touched on an earlier day is gone once today's work starts. */
    @Test
    public void workOrdersTouchedOnAnEarlierDayAreNotListed() {
        Host.typeLogin("alice", "alice123");
        MyWorkOrdersActivity home = Host.awaitStarted(MyWorkOrdersActivity.class);
        // This note is written before the clock is moved, so its history entry belongs to the
        // earlier day.
        Screens.addNote(Screens.openWorkOrder(home, 1), "yesterday's note " + System.nanoTime());
        // the device's clock moves on to the next day: the last history entry was made yesterday
        String yesterday = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)));
        // The "daily_history" key holds the time of the last history entry, in the form
        // yyyy-MM-dd'T'HH:mm:ss. Writing a time 24 hours back makes the app treat the next entry
        // as a new day's first. commit() writes synchronously, so the value is stored before the
        // next note is added.
        Host.app().getSharedPreferences("local_preferences", Context.MODE_PRIVATE).edit()
                .putString("daily_history", yesterday).commit();

        // A second work order is touched after the day change; it should be the only one listed.
        WorkOrderDetailActivity today = Screens.openWorkOrder(home, 2);
        Screens.addNote(today, "today's note " + System.nanoTime());
        Screens.drawer(today, R.id.menu_daily_history);
        DailyHistoryWorkOrderFragment workOrders = Screens.fragment(
                Host.awaitStarted(DailyHistoryActivity.class), DailyHistoryWorkOrderFragment.class);
        Host.runUntil(() -> !workOrders.getDailyList().isEmpty());
        // Only one entry remains: the work order noted on the earlier day was dropped when today's
        // first entry was made.
        assertEquals(1, workOrders.getDailyList().size());
        assertEquals(today.getWorkOrderResponse().getWorkOrder().getId(),
                workOrders.getDailyList().get(0).getWorkOrderResponse().getWorkOrder().getId());
    }
}
