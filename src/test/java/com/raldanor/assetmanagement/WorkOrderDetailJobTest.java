/*
 * Exercises the work-order screens end to end against the server: viewing an order and following
 * its asset, adding orders from home and from an asset, listing, adding, editing and deleting
 * notes, uploading a photo through the picker, and escalating. Most tests start in openDetails,
 * which logs in, waits until the home list holds the wanted id and taps its row, and then reach
 * the detail tabs through page(activity, index): 0 details, 1 notes, 2 photos. After each UI
 * action the test waits with Host.runUntil and checks both the fragment's data and the server's
 * JSON read through ServerState, so a change is accepted only once the server reports it.
 */
package com.raldanor.assetmanagement;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fxn.pix.Pix;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldanor.assetmanagement.model.AssetResponse;
import com.raldanor.assetmanagement.model.WorkOrderResponse;
import com.raldanor.assetmanagement.model.db.WorkOrderNote;
import com.raldanor.assetmanagement.model.db.WorkOrderPhoto;
import com.raldanor.assetmanagement.ui.activity.AddWorkOrderActivity;
import com.raldanor.assetmanagement.ui.activity.AssetDetailActivity;
import com.raldanor.assetmanagement.ui.activity.MyWorkOrdersActivity;
import com.raldanor.assetmanagement.ui.activity.WorkOrderDetailActivity;
import com.raldanor.assetmanagement.ui.dialog.PhotoPreviewDialog;
import com.raldanor.assetmanagement.ui.fragments.AssetWorkOrdersFragment;
import com.raldanor.assetmanagement.ui.fragments.WorkOrderDetailsFragment;
import com.raldanor.assetmanagement.ui.fragments.WorkOrderNotesFragment;
import com.raldanor.assetmanagement.ui.fragments.WorkOrderPhotosFragment;
import com.raldanor.assetmanagement.ui.fragments.WorkOrdersResultFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.List;

import static com.raldanor.assetmanagement.WorkOrdersJobTest.choose;
import static com.raldanor.assetmanagement.WorkOrdersJobTest.holder;
import static com.raldanor.assetmanagement.WorkOrdersJobTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6-10: a work order's details, adding one, its notes, its photos, escalating it. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderDetailJobTest {

    /** An 8x8 PNG, as the picker would hand over a picture. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAG0lEQVR4XmPQqzX6//8/JsmAVRRIMmAVHWgdACgYe0GZMHBBAAAAAElFTkSuQmCC");

    @Before
    public void setUp() {
        Host.device();
    }

    @Test
    public void detailsShowTheOrderAndLinkToItsAsset() {
        WorkOrderDetailActivity details = openDetails("alice", "alice123", 5001);
        WorkOrderDetailsFragment fragment = page(details, 0);
        // Waits until the asset text is non-empty before reading any field, so the assertions do
        // not run ahead of the details load.
        Host.runUntil(() -> text(fragment, R.id.asset).length() > 0);
        assertEquals("Coin slot jammed", text(fragment, R.id.work_order_description));
        assertEquals("5001", text(fragment, R.id.uid));
        assertEquals("Open", text(fragment, R.id.status));
        assertEquals("Repair", text(fragment, R.id.work_category));
        // startsWith is used because the assignee text may carry more than the name.
        assertTrue(text(fragment, R.id.assigned_resource).startsWith("Alice Field"));
        assertEquals("Pay Station PS-100 Main St", text(fragment, R.id.asset));
        assertEquals("Pay Station", text(fragment, R.id.asset_category));
        assertEquals("Downtown", text(fragment, R.id.location));

        // Tapping the asset block must open AssetDetailActivity carrying asset 1001, the asset
        // whose name is shown above, in its intent extra.
        fragment.requireView().findViewById(R.id.container_asset).performClick();
        AssetDetailActivity asset = Host.started(AssetDetailActivity.class);
        assertEquals(1001L, ((AssetResponse) asset.getIntent().getParcelableExtra(AssetDetailActivity.Companion.getASSET())).getAsset().getId());
    }

    @Test
    public void addedWorkOrderIsSavedOnTheServerAndAnEmptyDescriptionIsRefused() {
        Host.typeLogin("alice", "alice123");
        MyWorkOrdersActivity home = Host.awaitStarted(MyWorkOrdersActivity.class);
        // Tab 0 of the home screen is the work-order list whose add button opens
        // AddWorkOrderActivity.
        WorkOrdersResultFragment list = page(home, 0);
        list.requireView().findViewById(R.id.fab).performClick();
        AddWorkOrderActivity add = Host.started(AddWorkOrderActivity.class);
        choose(add, "Pay Station PS-100 Main St"); // the asset chooser opens first
        add.findViewById(R.id.work_category).performClick();
        choose(add, "Repair");
        // asset 1001 with Repair has an asset-level assignment rule: bob (2)
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the category after the asset raises the assignment-rule prompt; its positive
        // button accepts the rule and makes bob the assignee.
        assertTrue(prompt.isShowing());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.runUntil(() -> !prompt.isShowing());
        assertTrue(((TextView) add.findViewById(R.id.assigned_resource)).getText().toString().startsWith("Bob Mechanic"));

        // The first save runs with the description still empty, so it must set an error on that
        // field and keep the screen open.
        shadowOf(add).clickMenuItem(R.id.menu_save);
        EditText description = add.findViewById(R.id.work_order_description);
        assertNotNull(description.getError());
        assertFalse(add.isFinishing());

        // The nanoTime suffix makes the description unique, so the server lookup below can only
        // match the order saved by this run.
        String text = "Receipt printer jammed " + System.nanoTime();
        description.setText(text);
        shadowOf(add).clickMenuItem(R.id.menu_save);
        Host.runUntil(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject saved = null;
        // Lists the server's work orders for asset 1001 and keeps the one whose description equals
        // the unique text; saved stays null if none matches.
        for (JsonElement wo : ServerState.get("api/workOrders?size=0&asset=1001").getAsJsonArray()) {
            if (text.equals(wo.getAsJsonObject().get("description").getAsString())) saved = wo.getAsJsonObject();
        }
        assertNotNull(saved);
        // The saved order must carry the rule's assignee uid 2, category uid 1 for Repair, and
        // status Open.
        assertEquals(2L, saved.getAsJsonObject("assignedResource").get("uid").getAsLong());
        assertEquals(1L, saved.getAsJsonObject("category").get("uid").getAsLong());
        assertEquals("Open", saved.get("status").getAsString());

        // added from an asset's Work orders tab, the asset is set and its open list shows the new order
        AssetDetailActivity asset = AssetSteps.openAsset("Pay Station PS-100 Main St");
        // Waits until the asset's order list reports its last page, so the later search of that
        // list works on a complete list.
        AssetWorkOrdersFragment orders = AssetSteps.fragment(asset, AssetWorkOrdersFragment.class);
        Host.runUntil(orders::isLastPage);
        orders.requireView().findViewById(R.id.fab).performClick();
        AddWorkOrderActivity forAsset = Host.started(AddWorkOrderActivity.class);
        // No asset chooser is expected here because the asset comes from the tab, so only the
        // category is picked.
        forAsset.findViewById(R.id.work_category).performClick();
        choose(forAsset, "Inspection");
        ((EditText) forAsset.findViewById(R.id.work_order_description)).setText(text + " again");
        shadowOf(forAsset).clickMenuItem(R.id.menu_save);
        // Passes once the asset tab's own list shows the second order, which shows the list
        // refreshes after the save without the test reloading it.
        Host.runUntil(() -> {
            for (WorkOrderResponse wo : orders.getList()) if (wo.getWorkOrder().getDescription().equals(text + " again")) return true;
            return false;
        });
    }

    @Test
    public void notesAreListedAddedEditedAndDeletedOnTheServer() {
        WorkOrderDetailActivity details = openDetails("alice", "alice123", 5001);
        WorkOrderNotesFragment notes = page(details, 1);
        // Waits for the notes to load, then checks that a text note is listed while the photo note
        // is left off this tab.
        Host.runUntil(() -> !notes.getWorkOrderNotes().isEmpty());
        List<WorkOrderNote> shown = notes.getWorkOrderNotes();
        assertTrue(hasNote(shown, "Needs a new coin chute"));
        assertFalse(hasNote(shown, "WorkOrderPhoto coin slot")); // a photo note, shown on the photos tab

        // The server's note count is taken first so the empty attempt can be shown to add nothing;
        // serverNotes counts photo notes too, which does not matter for a before and after
        // comparison.
        int before = serverNotes(5001);
        notes.requireView().findViewById(R.id.fab).performClick();
        // submit waits for the dialog to close even with empty text, so the refusal is detected
        // through the snackbar instead.
        submit(details, "Add note", "");
        Host.runUntil(() -> snackbar(details) != null);
        assertEquals(details.getString(R.string.error_empty_note), snackbar(details));
        assertEquals(before, serverNotes(5001)); // an empty note is not saved

        String text = "Chute ordered " + System.nanoTime();
        notes.requireView().findViewById(R.id.fab).performClick();
        submit(details, "Add note", text);
        Host.runUntil(() -> hasNote(notes.getWorkOrderNotes(), text));
        // The added note is found by its unique text, and the server must hold a note with that
        // same id and text.
        WorkOrderNote added = find(notes.getWorkOrderNotes(), text);
        assertTrue(hasServerNote(5001, added.getId(), text));

        RecyclerView rows = notes.requireView().findViewById(R.id.recycler);
        // The row is looked up again with indexOf before each tap, so it follows the note wherever
        // it sits in the current list.
        holder(rows, notes.getWorkOrderNotes().indexOf(added)).itemView.findViewById(R.id.edit).performClick();
        // The edit dialog is shown under the tag "edit note", not "Add note".
        submit(details, "edit note", text + " and fitted");
        Host.runUntil(() -> hasServerNote(5001, added.getId(), text + " and fitted"));

        holder(rows, notes.getWorkOrderNotes().indexOf(added)).itemView.findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the delete prompt must drop the note from the list, and the server check then
        // passes null text so any note with that id counts as still present.
        Host.runUntil(() -> !notes.getWorkOrderNotes().contains(added));
        assertFalse(hasServerNote(5001, added.getId(), null));
    }

    @Test
    public void photoFromThePickerIsUploadedAndPreviewed() throws Exception {
        WorkOrderDetailActivity details = openDetails("alice", "alice123", 5001);
        WorkOrderPhotosFragment photos = page(details, 2);
        // The photos tab starts with one photo, served from the attachments URL of note 7003,
        // which is why the wait below expects a size of 2.
        Host.runUntil(() -> !photos.getPhotos().isEmpty());
        assertTrue(photos.getPhotos().get(0).getUri().endsWith("api/notes/7003/attachments"));

        // The PNG bytes go to a file with a nanoTime name in the app's external pictures folder,
        // so repeated runs never overwrite each other.
        File folder = details.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        File picture = new File(folder, "pump-" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(PNG);
        }
        int before = serverPhotos(5001);
        // Storage and camera permissions are granted before the add button is pressed, so the
        // picker can start.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        photos.requireView().findViewById(R.id.fab).performClick();
        Pix picker = Host.started(Pix.class);
        // Hands the picker's own result code and result intent back to the detail activity, as if
        // returning from the picker; the app must then list the photo and upload it.
        shadowOf(details).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.runUntil(() -> photos.getPhotos().size() == 2);
        // serverPhotos counts notes with a non-null attachment, so the single upload raises it
        // from before to before + 1.
        Host.runUntil(() -> serverPhotos(5001) == before + 1);

        holder(photos.requireView().findViewById(R.id.recycler), 0).itemView.findViewById(R.id.image).performClick();
        // With an always-true condition, runUntil is used here just to let pending main-thread
        // work run before the preview is looked up by its tag.
        Host.runUntil(() -> true);
        PhotoPreviewDialog preview = (PhotoPreviewDialog) details.getSupportFragmentManager().findFragmentByTag("PREVIEW");
        assertNotNull(preview);
        // The preview's info line must begin with the uploader's name.
        assertTrue(((TextView) preview.requireView().findViewById(R.id.photo_info)).getText().toString().startsWith("Alice Field"));
    }

    @Test
    public void escalationReassignsTheOrderOnTheServer() {
        // bob opens work order 5011, which is assigned to him.
        WorkOrderDetailActivity details = openDetails("bob", "bob123", 5011);
        shadowOf(details).clickMenuItem(R.id.menu_escalate);
        Host.runUntil(() -> true);
        DialogFragment dialog = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("ESCALATE");
        Spinner users = dialog.requireView().findViewById(R.id.spinner_users);
        int dan = -1;
        // The spinner's entries are matched by name prefix, and the last match wins.
        for (int i = 0; i < users.getCount(); i++) {
            if (users.getItemAtPosition(i).toString().startsWith("Dan Crew")) dan = i;
        }
        users.setSelection(dan);
        EditText reason = dialog.requireView().findViewById(R.id.reason);
        dialog.requireView().findViewById(R.id.btn_submit).performClick();
        // Submitting without a reason must set an error on that field, keep the dialog added and
        // leave the server's assignee at bob's uid 2.
        assertNotNull(reason.getError()); // a reason is required
        assertTrue(dialog.isAdded());
        assertEquals(2L, ServerState.assignee(5011));
        reason.setText("Needs a crew of two");
        dialog.requireView().findViewById(R.id.btn_submit).performClick();
        // Waits until the server reports dan's uid 4; after that the dialog must be gone and the
        // details tab must show Dan Crew.
        Host.runUntil(() -> ServerState.assignee(5011) == 4L);
        assertFalse(dialog.isAdded());
        WorkOrderDetailsFragment fragment = page(details, 0);
        assertTrue(text(fragment, R.id.assigned_resource).startsWith("Dan Crew"));
    }

    // region helpers

    /** Logs in and opens a work order from the user's uncompleted list. */
    private static WorkOrderDetailActivity openDetails(String user, String password, long workOrder) {
        Host.typeLogin(user, password);
        MyWorkOrdersActivity home = Host.awaitStarted(MyWorkOrdersActivity.class);
        WorkOrdersResultFragment list = page(home, 0);
        // Waits for loading to end as well as for the id, so the index taken next comes from a
        // list that is no longer changing.
        Host.runUntil(() -> !list.isLoading() && WorkOrdersJobTest.ids(list.getList()).contains(workOrder));
        // Row 0 of the recycler is a header, so the list index is shifted by one: an order at list
        // index 2 sits in row 3.
        int row = WorkOrdersJobTest.ids(list.getList()).indexOf(workOrder) + 1;
        holder(list.requireView().findViewById(R.id.recycler), row).itemView.performClick();
        WorkOrderDetailActivity details = Host.started(WorkOrderDetailActivity.class);
        // Confirms the screen opened with the wanted order in its intent, catching a tap that
        // landed on the wrong row.
        assertEquals(workOrder, (long) ((WorkOrderResponse) details.getIntent()
                .getParcelableExtra(WorkOrderDetailActivity.Companion.getWORK_ORDER())).getWorkOrder().getId());
        return details;
    }

    private static String text(WorkOrderDetailsFragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /** Types into the EditDialog shown under tag and submits it. */
    private static void submit(WorkOrderDetailActivity details, String tag, String text) {
        // Waits until the dialog fragment is attached, since the tap that opens it may not show it
        // at once.
        Host.runUntil(() -> details.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag(tag);
        ((EditText) dialog.requireView().findViewById(R.id.edit)).setText(text);
        dialog.requireView().findViewById(R.id.btn_submit).performClick();
        // Waits until the dialog is removed from the fragment manager, which callers treat as the
        // submit having been handled.
        Host.runUntil(() -> details.getSupportFragmentManager().findFragmentByTag(tag) == null);
    }

    private static String snackbar(Activity activity) {
        // Searches the whole window for the snackbar's text view; null means none is shown yet,
        // which lets callers poll this.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static boolean hasNote(List<WorkOrderNote> notes, String text) {
        return find(notes, text) != null;
    }

    private static WorkOrderNote find(List<WorkOrderNote> notes, String text) {
        // Returns the first note whose description equals text, or null when none does.
        for (WorkOrderNote n : notes) if (text.equals(n.getDescription())) return n;
        return null;
    }

    private static int serverNotes(long workOrder) {
        // Counts every note the server holds for the order, photo notes included.
        return ServerState.get("api/workOrders/" + workOrder + "/notes").getAsJsonArray().size();
    }

    /** Whether the server holds that note (with that text, unless null). */
    private static boolean hasServerNote(long workOrder, Long id, String text) {
        for (JsonElement n : ServerState.get("api/workOrders/" + workOrder + "/notes").getAsJsonArray()) {
            JsonObject o = n.getAsJsonObject();
            // The boxed id is unboxed for the comparison; a null text accepts any note with that
            // uid.
            if (o.get("uid").getAsLong() == id && (text == null || text.equals(o.get("text").getAsString()))) return true;
        }
        return false;
    }

    private static int serverPhotos(long workOrder) {
        int count = 0;
        for (JsonElement n : ServerState.get("api/workOrders/" + workOrder + "/notes").getAsJsonArray()) {
            // A note counts as a photo when its attachment field is not JSON null.
            if (!n.getAsJsonObject().get("attachment").isJsonNull()) count++;
        }
        return count;
    }

    // endregion
}
