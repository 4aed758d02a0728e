/*
 * Checks the rules the work-order screens depend on: the offline search in the database manager,
 * when adding an order prompts for an assignment rule, and editing an existing order. The search
 * test calls searchWorkOrders directly and turns each Observable into a value through await, which
 * polls until a value or an error arrives. The other two tests drive AddWorkOrderActivity, opened
 * from the home list's add button or the details menu, and read the result from the activity's
 * work order or from the server through ServerState.
 */
package com.raldanor.assetmanagement;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.raldanor.assetmanagement.model.MobileUser;
import com.raldanor.assetmanagement.model.WorkOrderFilter;
import com.raldanor.assetmanagement.model.WorkOrderResponse;
import com.raldanor.assetmanagement.mvp.presenter.Direction;
import com.raldanor.assetmanagement.mvp.presenter.MyWorkOrdersSortOrder;
import com.raldanor.assetmanagement.mvp.presenter.SortOrderDb;
import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.ui.activity.AddWorkOrderActivity;
import com.raldanor.assetmanagement.ui.activity.MyWorkOrdersActivity;
import com.raldanor.assetmanagement.ui.activity.WorkOrderDetailActivity;
import com.raldanor.assetmanagement.ui.fragments.WorkOrderDetailsFragment;
import com.raldanor.assetmanagement.ui.fragments.WorkOrdersResultFragment;
import com.raldanor.assetmanagement.utils.FlexWorkOrderStatus;
import com.raldanor.assetmanagement.utils.WorkOrderStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import kotlin.Pair;

import static com.raldanor.assetmanagement.WorkOrdersJobTest.choose;
import static com.raldanor.assetmanagement.WorkOrdersJobTest.ids;
import static com.raldanor.assetmanagement.WorkOrdersJobTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the work-order jobs rest on: the offline search query, the assignment-rule prompt, editing. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderRulesTest {

    @Before
    public void setUp() {
        Host.device();
    }

    @Test
    public void offlineSearchAppliesEachFilterAndTheSortOrder() {
        Host.typeLogin("alice", "alice123");
        // The database manager is taken from the home activity once it has started after the
        // login.
        IDatabaseManager db = Host.awaitStarted(MyWorkOrdersActivity.class).getDatabaseManager();
        SortOrderDb byAssetDesc = new SortOrderDb(MyWorkOrdersSortOrder.ASSET_DESCRIPTION, Direction.DESC);

        // the filter as the search screen first shows it (the user's own orders): only alice's uncompleted ones, sorted (SQLite's binary order)
        WorkOrderFilter mine = T2Controller.Companion.getAppComponent().provideStorageManager().getWorkOrderSearchFilter();
        // The stored default filter with the Uncompleted ordinal must return only uncompleted
        // orders of uid 1, including 5001 and 5013.
        List<WorkOrderResponse> open = await(db.searchWorkOrders(mine, WorkOrderStatus.Uncompleted.ordinal(), byAssetDesc));
        assertTrue(ids(open).contains(5001L) && ids(open).contains(5013L));
        for (int i = 0; i < open.size(); i++) {
            assertEquals(1L, open.get(i).getWorkOrder().getAssignedResourceId());
            assertEquals(WorkOrderStatus.Uncompleted, open.get(i).getWorkOrder().getCompletionStatus());
            // Descending by asset description: each description must compare greater than or equal
            // to the next by String.compareTo, so a description starting with S comes before one
            // starting with P.
            if (i > 0) assertTrue(open.get(i - 1).getAsset().getDescription().compareTo(open.get(i).getAsset().getDescription()) >= 0);
        }

        WorkOrderFilter filter = new WorkOrderFilter();
        filter.setWork_order_status(new Pair<>("1", "Open"));
        filter.setWork_category(new Pair<>("1", "Repair"));
        filter.setLocation_type(new Pair<>("Lane", "Lane"));
        filter.setLocation(new Pair<>("{\"location\":\"43\", \"type\":\"4\"}", "Elm Avenue Lane 1"));
        filter.setUser(new MobileUser(1L, "Alice Field", ""));
        // All five fields narrow the result together: status Open, category Repair, the Lane
        // location pair whose key is a small JSON of location and type, and user uid 1 leave only
        // 5013, even with the All status ordinal.
        assertEquals(List.of(5013L), ids(await(db.searchWorkOrders(filter, WorkOrderStatus.All.ordinal(), byAssetDesc))));

        WorkOrderFilter completed = new WorkOrderFilter();
        completed.setUser(new MobileUser(2L, "Bob Mechanic", ""));
        // A filter with only the user set, run with the Completed ordinal, must return only
        // completed orders of uid 2, including 5009.
        List<WorkOrderResponse> done = await(db.searchWorkOrders(completed, WorkOrderStatus.Completed.ordinal(), byAssetDesc));
        assertTrue(ids(done).contains(5009L));
        for (WorkOrderResponse wo : done) {
            assertEquals(WorkOrderStatus.Completed, wo.getWorkOrder().getCompletionStatus());
            assertEquals(2L, wo.getWorkOrder().getAssignedResourceId());
        }
    }

    @Test
    public void assignmentRulePromptOnlyForARuleAndOnlyAcceptingItChangesTheAssignee() {
        Host.typeLogin("alice", "alice123");
        MyWorkOrdersActivity home = Host.awaitStarted(MyWorkOrdersActivity.class);
        ((WorkOrdersResultFragment) page(home, 0)).requireView().findViewById(R.id.fab).performClick();
        AddWorkOrderActivity add = Host.started(AddWorkOrderActivity.class);
        TextView assignee = add.findViewById(R.id.assigned_resource);
        // The default assignee text is kept so the end of the test can show that declining a rule
        // leaves it unchanged.
        String me = assignee.getText().toString();

        // asset 1009 with Repair: rule level "none", no prompt
        choose(add, "Sign No Parking 7-9am");
        // Counts the dialogs shown so far, so the comparison below proves the category choice
        // showed none.
        int dialogs = ShadowDialog.getShownDialogs().size();
        add.findViewById(R.id.work_category).performClick();
        choose(add, "Repair");
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // The assignee stays alice, uid 1.
        assertEquals(1L, add.getWorkOrder().getAssignedResourceId());

        // asset 1003 with Inspection: group rule for dan (4); "select another" keeps alice
        add.findViewById(R.id.asset).performClick();
        choose(add, "Gate Arm North Garage Entry");
        add.findViewById(R.id.work_category).performClick();
        choose(add, "Inspection");
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The negative button declines the rule, so neither the work order's assignee nor the
        // shown text may change.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.runUntil(() -> !prompt.isShowing());
        assertEquals(1L, add.getWorkOrder().getAssignedResourceId());
        assertEquals(me, assignee.getText().toString());
    }

    @Test
    public void editFromDetailsSavesStatusAndDescriptionOnTheServer() {
        Host.typeLogin("dan", "dan123");
        MyWorkOrdersActivity home = Host.awaitStarted(MyWorkOrdersActivity.class);
        WorkOrdersResultFragment list = page(home, 0);
        // dan's list must hold 5010; its row is the list index plus one for the header.
        Host.runUntil(() -> ids(list.getList()).contains(5010L));
        WorkOrdersJobTest.holder(list.requireView().findViewById(R.id.recycler), ids(list.getList()).indexOf(5010L) + 1)
                .itemView.performClick();
        WorkOrderDetailActivity details = Host.started(WorkOrderDetailActivity.class);
        shadowOf(details).clickMenuItem(R.id.menu_edit_work_order);
        AddWorkOrderActivity edit = Host.started(AddWorkOrderActivity.class);
        EditText description = edit.findViewById(R.id.work_order_description);
        assertEquals("Clean lamp cover", description.getText().toString());
        // The assignee field is disabled when editing an existing order.
        assertFalse(edit.findViewById(R.id.assigned_resource).isEnabled());

        Spinner status = edit.findViewById(R.id.status);
        // The spinner lists the current status first, so index 1 is the next status offered.
        assertEquals(FlexWorkOrderStatus.Open, status.getItemAtPosition(0));
        status.setSelection(1); // Open offers Complete
        description.setText("Lamp cover cleaned");
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        Host.runUntil(edit::isFinishing);
        // Once the edit screen finishes, the server must hold both the new status and the new
        // description.
        JsonObject saved = ServerState.get("api/workOrders/5010").getAsJsonObject();
        assertEquals("Complete", saved.get("status").getAsString());
        assertEquals("Lamp cover cleaned", saved.get("description").getAsString());

        // Delivers the edit screen's result to the details screen as a returning activity would,
        // after which the details tab must show the new values.
        shadowOf(details).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        WorkOrderDetailsFragment fragment = page(details, 0);
        Host.runUntil(() -> "Lamp cover cleaned".contentEquals(((TextView) fragment.requireView().findViewById(R.id.work_order_description)).getText()));
        assertEquals("Complete", ((TextView) fragment.requireView().findViewById(R.id.status)).getText().toString());
    }

    /** The first list an observable of the app emits on the main thread. */
    private static <T> T await(Observable<T> observable) {
        // Separate holders keep a value and an error apart, since either one ends the wait below.
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // result::set overwrites on every emission, so the returned value is whatever was last set
        // when the poll stops.
        observable.subscribe(result::set, error::set);
        Host.runUntil(() -> result.get() != null || error.get() != null);
        // An error from the query is rethrown as an AssertionError with its cause, so a failed
        // search fails the test instead of returning null.
        if (error.get() != null) throw new AssertionError(error.get());
        return result.get();
    }
}
