package com.raldanor.assetmanagement;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.raldanor.assetmanagement.ui.activity.MyWorkOrdersActivity;
import com.raldanor.assetmanagement.ui.activity.WorkOrderDetailActivity;
import com.raldanor.assetmanagement.ui.dialog.EditDialog;
import com.raldanor.assetmanagement.ui.fragments.WorkOrderNotesFragment;
import com.raldanor.assetmanagement.ui.fragments.WorkOrdersResultFragment;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the screens that the offline, history and password tests pass through. */
final class Screens {

    private Screens() {
    }

    /** Takes the device's network away (false) or gives it back (true), as the system reports it. */
    static void network(boolean connected) {
        ConnectivityManager cm = Host.app().getSystemService(ConnectivityManager.class);
        NetworkInfo active = cm.getActiveNetworkInfo();
        // With no active network, for instance after an earlier call took it away, the first of
        // all networks is reused so its state can be set again. This needs the shadow to report at
        // least one network.
        if (active == null) active = cm.getAllNetworkInfo()[0];
        shadowOf(active).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        // It is set as active whether connected or not, so getActiveNetworkInfo returns it with
        // the new state instead of null.
        shadowOf(cm).setActiveNetworkInfo(active);
    }

    /**
     * Returns the first attached support fragment of that type. It fails the test instead of
     * returning null when there is none.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Lays out a list and clicks its row at that adapter position. */
    static void clickRow(RecyclerView recycler, int position) {
        // A RecyclerView creates view holders only once it is measured and laid out. Without this
        // 1000x4000 px pass, findViewHolderForAdapterPosition returns null. Rows that fall beyond
        // 4000 px still get no holder.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 4000);
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Home, uncompleted tab: waits for the user's work orders and opens the first. */
    static WorkOrderDetailActivity openFirstWorkOrder(MyWorkOrdersActivity home) {
        return openWorkOrder(home, 1);
    }

    /** Home, uncompleted tab: opens the work order of that row (1 = the first, under the header). */
    static WorkOrderDetailActivity openWorkOrder(MyWorkOrdersActivity home, int row) {
        WorkOrdersResultFragment list = fragment(home, WorkOrdersResultFragment.class);
        // Row 0 is the header, so clicking row n needs at least n work orders loaded.
        Host.runUntil(() -> list.getList().size() >= row);
        clickRow(list.requireView().findViewById(R.id.recycler), row);
        return Host.awaitStarted(WorkOrderDetailActivity.class);
    }

    /** Notes tab: the add button, the text typed in the dialog, save. */
    static void addNote(WorkOrderDetailActivity detail, String text) {
        WorkOrderNotesFragment notes = fragment(detail, WorkOrderNotesFragment.class);
        notes.requireView().findViewById(R.id.fab).performClick();
        // Runs the main looper so the dialog opened by the click is added before it is looked up
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        EditDialog dialog = (EditDialog) detail.getSupportFragmentManager().findFragmentByTag("Add note");
        ((EditText) dialog.requireView().findViewById(R.id.edit)).setText(text);
        dialog.requireView().findViewById(R.id.btn_submit).performClick();
        // Runs what the submit posted, so callers see the note's effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of the navigation drawer. */
    static void drawer(Activity activity, int itemId) {
        NavigationView nav = activity.findViewById(R.id.navigation_view);
        // Flag 0 adds no menu flags. The drawer's item listener runs as if the entry were tapped.
        nav.getMenu().performIdentifierAction(itemId, 0);
        // Runs the work the selection posts, such as starting another screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
