/*
 * Drives the asset screen end to end. Each test logs in and finds an asset with
 * AssetSteps.openAsset. It then reads the Details tab's fields or the Work orders tab's list and
 * counter, or changes the asset through a chooser, the edit screen or the menu. Every change is
 * checked twice: on screen, and on the server through AssetSteps.serverAsset. The tests wait with
 * Host.runUntil for asynchronous answers. A finished child screen's result is handed back to the
 * asset screen explicitly with receiveResult, as choose, editFromMenu and save show.
 */
package com.raldanor.assetmanagement;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.raldanor.assetmanagement.model.WorkOrderResponse;
import com.raldanor.assetmanagement.ui.activity.AssetDetailActivity;
import com.raldanor.assetmanagement.ui.activity.EditAssetActivity;
import com.raldanor.assetmanagement.ui.fragments.AssetDetailsFragment;
import com.raldanor.assetmanagement.ui.fragments.AssetWorkOrdersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import static com.raldanor.assetmanagement.AssetSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12-14: an asset's details, editing it, deactivating it. */
@RunWith(RobolectricTestRunner.class)
public class AssetDetailJobTest {

    @Test
    public void detailsShowTheAssetAndItsWorkOrdersAndANewLocationReachesTheServer() {
        // The expected values below are the server's record for asset 1010, found by searching its
        // description.
        AssetDetailActivity detail = AssetSteps.openAsset("Light Pole");
        View details = AssetSteps.fragment(detail, AssetDetailsFragment.class).requireView();
        assertEquals("Light Pole LP-12", text(details, R.id.description));
        assertEquals("1010", text(details, R.id.uid));
        assertEquals("Light Pole", text(details, R.id.category));
        assertEquals("LP-12", text(details, R.id.serial));
        assertEquals("Area", text(details, R.id.location_type));
        assertEquals("Old Town", text(details, R.id.location));
        assertEquals("Zone C - Harbour", text(details, R.id.zone));
        assertEquals("Street Furniture", text(details, R.id.group));

        AssetWorkOrdersFragment workOrders = AssetSteps.fragment(detail, AssetWorkOrdersFragment.class);
        // Work orders arrive in pages, so the ids are collected only once the fragment reports its
        // last page.
        Host.runUntil(workOrders::isLastPage);
        // A TreeSet makes the check ignore order; it equals Set.of when the elements match.
        Set<Long> ids = new TreeSet<>();
        for (WorkOrderResponse w : workOrders.getList()) ids.add(w.getWorkOrder().getId());
        assertEquals(Set.of(5010L, 5018L), ids);
        // The counter on the second tab (index 1) must agree with the two work orders listed.
        assertEquals("2", AssetSteps.tabCounter(detail, 1));

        // The pencil opens a chooser for the location type, then a second one for the location
        // itself. The two picks must come in this order.
        details.findViewById(R.id.pencil_location_type).performClick();
        AssetSteps.choose(detail, "Facility");
        AssetSteps.choose(detail, "Harbour Garage");
        // As on a device, only the main thread may change the screen: not before it takes the server's answer.
        long end = System.currentTimeMillis() + 10_000;
        // Waits in real time, not on the looper, for the server to record the new type. The main
        // looper is never idled here, so the app cannot yet apply the answer.
        while (!AssetSteps.serverAsset(1010).get("assetLocationType").getAsString().equals("Facility") && System.currentTimeMillis() < end) {
            pause(10);
        }
        // Gives the answer time to reach the app. The view must still show the old location,
        // because only running the main looper may update it.
        pause(300);
        assertEquals("Old Town", text(details, R.id.location));
        // Running the main looper now lets the queued update reach the view.
        Host.runUntil(() -> text(details, R.id.location).equals("Harbour Garage"));
        assertEquals("Facility", text(details, R.id.location_type));
        // Moves the looper clock on 300 ms so the delayed confirmation snackbar gets shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(detail.getString(R.string.message_asset_updated), text(detail.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
        // The server holds a location reference, not the name; its first entry must carry uid 23.
        assertEquals(23, AssetSteps.serverAsset(1010).getAsJsonArray("assetLocation").get(0).getAsJsonObject().get("uid").getAsLong());
    }

    @Test
    public void anEditedDescriptionAndLocationDetailAreSavedAndShown() {
        AssetDetailActivity detail = AssetSteps.openAsset("Camera CAM-7");
        // Edit opens from the asset screen's menu, prefilled with the current description and
        // location detail.
        EditAssetActivity edit = editFromMenu(detail);
        assertEquals("Camera CAM-7 City Hall Lot", text(edit.findViewById(R.id.container), R.id.description));
        assertEquals("Pole 3", text(edit.findViewById(R.id.container), R.id.location_details));
        ((EditText) edit.findViewById(R.id.description)).setText("Camera CAM-7 City Hall Lot East");
        ((EditText) edit.findViewById(R.id.location_details)).setText("Pole 3, east side");
        // save waits for the edit screen to finish and returns its result, so the asset screen
        // refreshes before the checks.
        save(detail, edit);

        View details = AssetSteps.fragment(detail, AssetDetailsFragment.class).requireView();
        assertEquals("Camera CAM-7 City Hall Lot East", text(details, R.id.description));
        assertEquals("Pole 3, east side", text(details, R.id.location_detail));
        // The action bar title follows the description too.
        assertEquals("Camera CAM-7 City Hall Lot East", detail.getSupportActionBar().getTitle().toString());
        JsonObject server = AssetSteps.serverAsset(1005);
        assertEquals("Camera CAM-7 City Hall Lot East", server.get("description").getAsString());
        assertEquals("Pole 3, east side", server.get("assetLocationDetail").getAsString());
    }

    /** A parking meter (category 2005) is edited by its meter number, its description kept; a blank field is refused. */
    @Test
    public void aMeterAssetEditsItsMeterNumberAndABlankFieldIsRefused() {
        AssetDetailActivity detail = AssetSteps.openAsset("Parking Meter Main St 2");
        EditAssetActivity edit = editFromMenu(detail);
        View form = edit.findViewById(R.id.container);
        // For this category the form's label reads as the meter text. The field below holds the
        // meter number, not the description.
        assertEquals(edit.getString(R.string.text_meter), text(form, R.id.description_label));
        EditText field = edit.findViewById(R.id.description);
        assertEquals("M-2202", field.getText().toString());
        // A single space counts as blank.
        field.setText(" ");
        // Clicks save directly instead of calling save(), which would wait forever for a screen
        // that must stay open here.
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        assertNotNull(field.getError());
        assertFalse(edit.isFinishing());

        field.setText("M-2299");
        save(detail, edit);
        View details = AssetSteps.fragment(detail, AssetDetailsFragment.class).requireView();
        assertEquals("M-2299", text(details, R.id.meter));
        assertEquals("Parking Meter Main St 2", text(details, R.id.description));
        JsonObject server = AssetSteps.serverAsset(1007);
        assertEquals("M-2299", server.get("meterNumber").getAsString());
        assertEquals("Parking Meter Main St 2", server.get("description").getAsString());
    }

    @Test
    public void deactivatingAnAssetSetsItsStatusOnTheServer() {
        AssetDetailActivity detail = AssetSteps.openAsset("Sign Loading Zone");
        // Deactivation asks for confirmation; pressing the positive button sends it.
        shadowOf(detail).clickMenuItem(R.id.menu_deactivate_asset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the server flag and the local database row must change. The local status is polled
        // because it is written after the server answer.
        Host.runUntil(() -> !AssetSteps.serverAsset(1016).get("isActive").getAsBoolean());
        Host.runUntil(() -> T2Controller.Companion.getServiceComponent().provideDatabaseManager().getAssetByIdBlocking(1016).getStatus() == 0);
    }

    /**
     * Sleeps in real time, unlike idleFor, which only moves the looper's clock. An interrupt fails
     * the test as an AssertionError.
     */
    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Host.started returns the edit screen that the menu click launched; detail must be the screen
     * on top.
     */
    static EditAssetActivity editFromMenu(AssetDetailActivity detail) {
        shadowOf(detail).clickMenuItem(R.id.menu_edit_description);
        return Host.started(EditAssetActivity.class);
    }

    /** Presses save and hands the edit screen's result back to the asset screen. */
    static void save(AssetDetailActivity detail, EditAssetActivity edit) {
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        // Once the edit screen is finishing, its result code and data are set and can be read
        // back.
        Host.runUntil(edit::isFinishing);
        shadowOf(detail).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Idling runs the asset screen's result handling, so callers see the updated views.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
