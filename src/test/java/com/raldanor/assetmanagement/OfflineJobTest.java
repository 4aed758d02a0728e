/*
 * Exercises the offline path. With the network switched off through Screens.network(false), notes,
 * asset edits, escalations and new work orders go into pending tables as UNCOMPLETED transactions
 * instead of to the server, and the pending records screen lists them. A later login with the
 * network on pushes them through OfflineTransactionsService. Statuses are compared as
 * TransactionStatus ordinals, because getStatus returns an int. Server state is read back with an
 * authorised RestAPI, and local state through the database manager from the service component.
 */
package com.raldanor.assetmanagement;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.widget.EditText;

import com.raldanor.assetmanagement.model.db.Escalate;
import com.raldanor.assetmanagement.model.db.WorkOrder;
import com.raldanor.assetmanagement.model.db.WorkOrderNote;
import com.raldanor.assetmanagement.model.offline.AssetOfflineResponse;
import com.raldanor.assetmanagement.model.offline.WorkOrderNoteOfflineResponse;
import com.raldanor.assetmanagement.model.offline.WorkOrderOfflineResponse;
import com.raldanor.assetmanagement.model.response.WorkOrderNoteApiResponse;
import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;
import com.raldanor.assetmanagement.service.impl.http.RestAPI;
import com.raldanor.assetmanagement.service.impl.services.OfflineTransactionsService;
import com.raldanor.assetmanagement.ui.activity.AssetDetailActivity;
import com.raldanor.assetmanagement.ui.activity.EditAssetActivity;
import com.raldanor.assetmanagement.ui.activity.MyWorkOrdersActivity;
import com.raldanor.assetmanagement.ui.activity.PendingRecordsActivity;
import com.raldanor.assetmanagement.ui.activity.WorkOrderDetailActivity;
import com.raldanor.assetmanagement.ui.fragments.PendingAssetsFragment;
import com.raldanor.assetmanagement.ui.fragments.PendingWorkOrdersFragment;
import com.raldanor.assetmanagement.ui.fragments.WorkOrderNotesFragment;
import com.raldanor.assetmanagement.utils.ServiceGenerator;
import com.raldanor.assetmanagement.utils.TransactionStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: changes made with no network are kept pending, listed, pushed at the next login, failures marked. */
@RunWith(RobolectricTestRunner.class)
public class OfflineJobTest {

    /**
     * Gives each test a fresh device that points at the StubServer, exactly as in the history
     * tests.
     */
    @Before
    public void setUp() {
        Host.device();
    }

    @Test
    public void noteAddedOfflineIsListedPendingThenPushedAtNextLogin() throws Exception {
        Host.typeLogin("alice", "alice123");
        WorkOrderDetailActivity detail = Screens.openFirstWorkOrder(Host.awaitStarted(MyWorkOrdersActivity.class));
        long workOrderId = detail.getWorkOrderResponse().getWorkOrder().getId();

        // The network is switched off before the note is added, so the transaction manager routes
        // the note to the pending tables.
        Screens.network(false);
        String text = "offline note " + System.nanoTime();
        Screens.addNote(detail, text);
        assertEquals(TransactionStatus.UNCOMPLETED.ordinal(), noteTransaction(text).getTransaction().getStatus());
        // At this point the note must not have reached the server.
        assertFalse(serverNotes(workOrderId).contains(text));

        Screens.drawer(detail, R.id.menu_pending_records);
        PendingRecordsActivity pending = Host.awaitStarted(PendingRecordsActivity.class);
        PendingWorkOrdersFragment workOrders = Screens.fragment(pending, PendingWorkOrdersFragment.class);
        // The pending list loads asynchronously, so the test waits until it contains the noted
        // work order.
        Host.runUntil(() -> workOrders.getPendingList().stream().anyMatch(w -> w.getWorkOrder().getId() == workOrderId));

        Screens.network(true);
        // Logging in again with the network on starts the push. The test relies on the push having
        // finished by the time MyWorkOrdersActivity is started, because Host runs started services
        // and pending jobs while it waits.
        Host.typeLogin("alice", "alice123");
        Host.awaitStarted(MyWorkOrdersActivity.class);
        assertEquals(TransactionStatus.COMPLETED.ordinal(), noteTransaction(text).getTransaction().getStatus());
        assertTrue(serverNotes(workOrderId).contains(text));
    }

    /** An asset edited offline is listed under the pending assets, then pushed and marked done. */
    @Test
    public void assetEditedOfflineIsListedUnderAssetsThenPushed() {
        Host.typeLogin("alice", "alice123");
        WorkOrderDetailActivity detail = Screens.openFirstWorkOrder(Host.awaitStarted(MyWorkOrdersActivity.class));
        // The asset container only becomes clickable once the work order has loaded.
        Host.runUntil(() -> detail.findViewById(R.id.container_asset).hasOnClickListeners());
        detail.findViewById(R.id.container_asset).performClick();
        AssetDetailActivity asset = Host.awaitStarted(AssetDetailActivity.class);
        long assetId = asset.getAsset().getAsset().getId();

        Screens.network(false);
        shadowOf(asset).clickMenuItem(R.id.menu_edit_description);
        EditAssetActivity edit = Host.awaitStarted(EditAssetActivity.class);
        ((EditText) edit.findViewById(R.id.location_details)).setText("offline, by the gate " + System.nanoTime());
        shadowOf(edit).clickMenuItem(R.id.menu_save);
        Host.runUntil(edit::isFinishing);
        Screens.drawer(asset, R.id.menu_pending_records);
        PendingAssetsFragment assets = Screens.fragment(Host.awaitStarted(PendingRecordsActivity.class), PendingAssetsFragment.class);
        Host.runUntil(() -> assets.getPendingList().stream().anyMatch(a -> a.getAsset().getId() == assetId));

        Screens.network(true);
        Host.typeLogin("alice", "alice123");
        Host.awaitStarted(MyWorkOrdersActivity.class);
        List<AssetOfflineResponse> transactions = db().getAssetOfflineTransactions().blockingFirst();
        // Exactly one asset transaction must exist, for the single edit, and it must be marked
        // COMPLETED after the push.
        assertEquals(1, transactions.size());
        assertEquals(TransactionStatus.COMPLETED.ordinal(), transactions.get(0).getTransaction().getStatus());
    }

    /** Same call, routed by connectivity: to the server online, to the pending tables offline. */
    @Test
    public void transactionsGoToTheServerOnlineAndToThePendingTablesOffline() throws Exception {
        Host.typeLogin("alice", "alice123");
        WorkOrderDetailActivity detail = Screens.openFirstWorkOrder(Host.awaitStarted(MyWorkOrdersActivity.class));
        WorkOrder workOrder = detail.getWorkOrderResponse().getWorkOrder();
        // Takes the notes fragment's own transaction manager, so the test calls the same instance
        // the screen uses.
        ITransactionsManager manager = Screens.fragment(detail, WorkOrderNotesFragment.class).presenter.transactionManager;

        String online = "online note " + System.nanoTime();
        // blockingFirst waits for the first emission, so the server is queried only after the add
        // has finished.
        manager.addWorkOrderNote(note(workOrder.getId(), online), workOrder).blockingFirst();
        assertTrue(serverNotes(workOrder.getId()).contains(online));

        Screens.network(false);
        String offline = "offline note " + System.nanoTime();
        manager.addWorkOrderNote(note(workOrder.getId(), offline), workOrder).blockingFirst();
        List<WorkOrderNoteOfflineResponse> pending = db().getWorkOrderNoteOfflineTransactions().blockingFirst();
        // Only the offline note is pending; the note added online was never stored as a
        // transaction.
        assertEquals(1, pending.size());
        assertEquals(offline, pending.get(0).getNote().getDescription());
        Screens.network(true);
        // With the network back on, the offline note is still not on the server, because nothing
        // has pushed it yet.
        assertFalse(serverNotes(workOrder.getId()).contains(offline));
    }

    /**
     * The push keeps a transaction the server answers "not found" (404: in serverDownErrors) for
     * another try, and marks FAILED one it refuses (400: escalation to an inactive user).
     */
    @Test
    public void pushKeepsNotFoundForRetryAndMarksRefusedFailed() {
        Host.typeLogin("alice", "alice123");
        WorkOrderDetailActivity detail = Screens.openFirstWorkOrder(Host.awaitStarted(MyWorkOrdersActivity.class));
        WorkOrder workOrder = detail.getWorkOrderResponse().getWorkOrder();
        ITransactionsManager manager = Screens.fragment(detail, WorkOrderNotesFragment.class).presenter.transactionManager;

        Screens.network(false);
        // A work order the server does not know, given only an id. Pushing its note gets the "not
        // found" answer described above.
        WorkOrder unknown = new WorkOrder();
        unknown.setId(987654L);
        String text = "note on an unknown work order " + System.nanoTime();
        manager.addWorkOrderNote(note(987654L, text), unknown).blockingFirst();
        // An escalation the server refuses with 400, according to the method's comment.
        manager.addEscalation(new Escalate(null, workOrder.getId(), 5L, "to eve, inactive"), workOrder).blockingFirst();

        Screens.network(true);
        Host.typeLogin("alice", "alice123");
        Host.awaitStarted(MyWorkOrdersActivity.class);
        // After the push, the 404 leaves the note UNCOMPLETED for another try, while the refused
        // escalation becomes FAILED.
        assertEquals(TransactionStatus.UNCOMPLETED.ordinal(), noteTransaction(text).getTransaction().getStatus());
        List<WorkOrderOfflineResponse> escalations = db().getWorkOrderOfflineTransactions().blockingFirst();
        assertEquals(1, escalations.size());
        assertEquals(TransactionStatus.FAILED.ordinal(), escalations.get(0).getTransaction().getStatus());

        // a push that reaches no server, so has no HTTP code, keeps the transaction for another try
        Screens.network(false);
        String unsent = "note no server got " + System.nanoTime();
        manager.addWorkOrderNote(note(workOrder.getId(), unsent), workOrder).blockingFirst();
        Screens.network(true);
        // Points the app at a loopback port that the test treats as having no server, so the push
        // fails with a connection error and no HTTP code.
        T2Controller.Companion.getAppComponent().provideStorageManager().saveBaseURL("http://127.0.0.1:1/");
        // The push job is enqueued directly because a login could not reach the server.
        // Host.runUntil cancels each pending job and runs its onHandleWork, so an empty job list
        // means the push has run.
        OfflineTransactionsService.Companion.enqueueWork(Host.app(), new Intent(Host.app(), OfflineTransactionsService.class));
        Host.runUntil(() -> Host.app().getSystemService(JobScheduler.class).getAllPendingJobs().isEmpty());
        assertEquals(TransactionStatus.UNCOMPLETED.ordinal(), noteTransaction(unsent).getTransaction().getStatus());
    }

    /** Each work order added offline keeps its own record and pending transaction. */
    @Test
    public void workOrdersAddedOfflineKeepTheirOwnRecords() {
        Host.typeLogin("alice", "alice123");
        WorkOrderDetailActivity detail = Screens.openFirstWorkOrder(Host.awaitStarted(MyWorkOrdersActivity.class));
        WorkOrder template = detail.getWorkOrderResponse().getWorkOrder();
        ITransactionsManager manager = Screens.fragment(detail, WorkOrderNotesFragment.class).presenter.transactionManager;

        Screens.network(false);
        // Both work orders copy the same fields from the template and differ only in description.
        // If one record overwrote the other, the set of pending descriptions would hold one entry
        // instead of two.
        for (String text : List.of("first order made offline", "second order made offline")) {
            WorkOrder workOrder = new WorkOrder();
            workOrder.setAssetId(template.getAssetId());
            workOrder.setCategoryId(template.getCategoryId());
            workOrder.setAssignedResourceId(template.getAssignedResourceId());
            workOrder.setStatus(template.getStatus());
            workOrder.setDescription(text);
            manager.addWorkOrder(workOrder).blockingFirst();
        }
        // A TreeSet compared with Set.of makes the check independent of the order the rows come
        // back in.
        Set<String> pending = new TreeSet<>();
        for (WorkOrderOfflineResponse t : db().getWorkOrderOfflineTransactions().blockingFirst()) pending.add(t.getWorkOrder().getDescription());
        assertEquals(Set.of("first order made offline", "second order made offline"), pending);
    }

    /**
     * The same database manager the app uses, taken from the service component.
     */
    private static IDatabaseManager db() {
        return T2Controller.Companion.getServiceComponent().provideDatabaseManager();
    }

    /**
     * The work order id fills both id slots of the note, and the user id comes from the stored
     * credentials. Both timestamps are in seconds, for example 12_345_678 ms divided by 1000 gives
     * 12_345.
     */
    private WorkOrderNote note(long workOrderId, String text) {
        long userId = T2Controller.Companion.getAppComponent().provideStorageManager().getUserCredentials().getId();
        long now = System.currentTimeMillis() / 1000;
        return new WorkOrderNote(null, workOrderId, workOrderId, userId, now, text, null, "", null, now);
    }

    /**
     * Finds the note's pending transaction by description and throws AssertionError if none
     * matches. blockingFirst takes the table's first emission.
     */
    private WorkOrderNoteOfflineResponse noteTransaction(String text) {
        return db().getWorkOrderNoteOfflineTransactions().blockingFirst().stream()
                .filter(t -> text.equals(t.getNote().getDescription())).findFirst()
                .orElseThrow(() -> new AssertionError("no transaction for " + text));
    }

    /** The texts of the work order's notes on the server. */
    private static List<String> serverNotes(long workOrderId) throws Exception {
        // Builds an authorised RestAPI with a 30-second timeout and returns the text of each note
        // the server holds for that work order.
        return ServiceGenerator.INSTANCE.createAuthorisedService(RestAPI.class, 30_000L).getWorkOrderNotes(workOrderId)
                .blockingFirst().stream().map(WorkOrderNoteApiResponse::getText).collect(java.util.stream.Collectors.toList());
    }
}
