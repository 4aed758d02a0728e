/*
 * Drives the app under Robolectric through two flows after signing in as alice: the my-work-orders
 * list and the work-orders search. Each test types the login, waits for the activity that opens,
 * reaches the fragments behind its ViewPager through page, and checks what they list against the
 * array ServerState.get gives for an equivalent query. The helpers at the end bind RecyclerView
 * rows by laying the list out very tall. They also pick rows in ListChooseActivity and hand its
 * result back to the caller by hand, since Robolectric does not pass activity results back on its
 * own.
 */
package com.raldanor.assetmanagement;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.raldanor.assetmanagement.model.WorkOrderResponse;
import com.raldanor.assetmanagement.ui.activity.AssetsAndWorkOrdersActivity;
import com.raldanor.assetmanagement.ui.activity.MyWorkOrdersActivity;
import com.raldanor.assetmanagement.ui.activity.WorkOrdersSearchActivity;
import com.raldanor.assetmanagement.ui.activity.base.ListChooseActivity;
import com.raldanor.assetmanagement.ui.adapter.BaseViewPagerAdapter;
import com.raldanor.assetmanagement.ui.fragments.WorkOrdersFilterFragment;
import com.raldanor.assetmanagement.ui.fragments.WorkOrdersResultFragment;
import com.raldanor.assetmanagement.utils.WorkOrderStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4 (my work orders) and job 5 (search work orders), from the screens after login. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrdersJobTest {

    @Before
    public void setUp() {
        Host.device();
    }

    @Test
    public void myWorkOrdersAreListedPagedSortedAndRefreshed() {
        Host.typeLogin("alice", "alice123");
        MyWorkOrdersActivity home = Host.awaitStarted(MyWorkOrdersActivity.class);
        // Page 0 of the pager holds the uncompleted orders and page 1 the completed ones, as the
        // status checks below require.
        WorkOrdersResultFragment uncompleted = page(home, 0);
        WorkOrdersResultFragment completed = page(home, 1);
        // the list asks for its next page while its end is in view: pages of 10 until a short one
        Host.runUntil(() -> uncompleted.isLastPage() && completed.isLastPage());

        // the server's count of alice's open, scheduled and in-progress orders due within the configured 7 days
        long dueBy = System.currentTimeMillis() / 1000 + 7 * 86400;
        // The array's length is taken as the full expected count, so this query has to answer with
        // every match at once rather than one page.
        int open = ServerState.get("api/workOrders?size=0&userId=1&workOrderStatus=1&workOrderStatus=4&workOrderStatus=5"
                + "&workOrderStartDate=" + dueBy).getAsJsonArray().size();
        assertEquals(open, uncompleted.getList().size());
        // For 23 orders this expects 2, the index of the third page (10, 10, 3); for exactly 20 it
        // also expects 2, the empty page that ends the paging.
        assertEquals(open / 10, uncompleted.getPage()); // pages of 10 asked for until a short one
        // Makes sure the data spans more than one page, or the paging above would go untested.
        assertTrue(open > 10);
        for (WorkOrderResponse wo : uncompleted.getList()) {
            assertEquals(1L, wo.getWorkOrder().getAssignedResourceId());
            assertEquals(WorkOrderStatus.Uncompleted, wo.getWorkOrder().getCompletionStatus());
        }
        // The ids are boxed Longs, so the literals below need the L suffix for contains to find
        // them.
        List<Long> done = ids(completed.getList());
        assertTrue(done.contains(5004L));
        assertFalse(done.contains(5005L)); // completed 120 days ago, past the 90 days searched
        for (WorkOrderResponse wo : completed.getList()) {
            assertEquals(WorkOrderStatus.Completed, wo.getWorkOrder().getCompletionStatus());
        }

        // a click on the asset description header sorts by it, a second click reverses the order
        header(uncompleted, R.id.header2).performClick();
        // The wait ends only once paging is done and the whole count is back, so the order is
        // checked on the full list after the header click.
        Host.runUntil(() -> uncompleted.isLastPage() && uncompleted.getList().size() == open);
        // Direction 1 is ascending; the label then ends with an up triangle, and after the second
        // click with a down triangle.
        assertSorted(uncompleted.getList(), 1);
        assertTrue(header(uncompleted, R.id.header2).getText().toString().endsWith("\u25B2"));
        header(uncompleted, R.id.header2).performClick();
        Host.runUntil(() -> uncompleted.isLastPage() && uncompleted.getList().size() == open);
        assertSorted(uncompleted.getList(), -1);
        assertTrue(header(uncompleted, R.id.header2).getText().toString().endsWith("\u25BC"));

        // refresh reloads the list from the server, from its first page
        shadowOf(home).clickMenuItem(R.id.action_refresh);
        // These are checked right after the menu click, before the loop below lets the reload run.
        assertTrue(uncompleted.getList().isEmpty());
        assertEquals(0, uncompleted.getPage());
        Host.runUntil(() -> uncompleted.isLastPage() && uncompleted.getList().size() == open);
        // The descending order chosen last is kept across the refresh.
        assertSorted(uncompleted.getList(), -1);
    }

    @Test
    public void searchShowsOnlyTheOrdersMatchingTheFilter() {
        Host.typeLogin("alice", "alice123");
        MyWorkOrdersActivity home = Host.awaitStarted(MyWorkOrdersActivity.class);
        NavigationView drawer = home.findViewById(R.id.navigation_view);
        // The activity's navigation listener is called directly with the drawer's menu item,
        // instead of opening the drawer and tapping it.
        home.onNavigationItemSelected(drawer.getMenu().findItem(R.id.menu_assets));
        AssetsAndWorkOrdersActivity screen = Host.started(AssetsAndWorkOrdersActivity.class);
        // Page 1 of this screen's pager is the work-orders filter.
        WorkOrdersFilterFragment filter = (WorkOrdersFilterFragment) page(screen, 1);
        RecyclerView rows = filter.requireView().findViewById(R.id.recycler);

        // Rows 0 to 4 get status, category, location type, location and assignee in that order,
        // matching the query parameters compared below.
        String[] choices = {"Open", "Repair", "Lane", "Elm Avenue Lane 1", "Alice Field"};
        for (int row = 0; row < choices.length; row++) {
            // A row click opens ListChooseActivity; choose picks the label there and returns the
            // result to the screen.
            holder(rows, row).itemView.performClick();
            choose(screen, choices[row]);
            // The row must then show the picked label; trim ignores spacing around the value text.
            assertEquals(choices[row], ((TextView) holder(rows, row).itemView.findViewById(R.id.value)).getText().toString().trim());
        }
        filter.requireView().findViewById(R.id.fab).performClick();
        WorkOrdersSearchActivity results = Host.started(WorkOrdersSearchActivity.class);
        WorkOrdersResultFragment found = page(results, 0);
        Host.runUntil(() -> !found.isLoading());

        // Open (1), Repair (1), Lane 43 (Elm Avenue Lane 1), assigned to alice (1)
        JsonArray expected = ServerState.get("api/workOrders?size=0&workOrderStatus=1&workOrderCategory=1"
                + "&locationTypeID=4&locationID=43&userId=1").getAsJsonArray();
        // Requiring order 5013 keeps an empty result from passing against an empty expected array.
        assertTrue(ids(found.getList()).contains(5013L));
        assertEquals(expected.size(), found.getList().size());
        for (WorkOrderResponse wo : found.getList()) {
            // Status 1 is Open, the first choice made above.
            assertEquals(1, wo.getWorkOrder().getStatus());
            assertEquals(1L, wo.getWorkOrder().getCategoryId());
            assertEquals(1L, wo.getWorkOrder().getAssignedResourceId());
            assertEquals(43L, wo.getAsset().getLocationId());
        }

        // after the refresh action, the toolbar's up arrow still leaves the results rather than opening the drawer
        shadowOf(results).clickMenuItem(R.id.action_refresh);
        Toolbar toolbar = results.findViewById(R.id.toolbar);
        // The up arrow is the toolbar's ImageButton child; clicking every ImageButton found avoids
        // relying on its position among the toolbar's children.
        for (int i = 0; i < toolbar.getChildCount(); i++) if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        // isFinishing shows the click ended the activity; opening the drawer would have left it
        // running.
        assertTrue(results.isFinishing());
    }

    // region helpers shared by the work-order job tests

    @SuppressWarnings("unchecked")
    static <T> T page(Activity activity, int index) {
        // Both screens hold a ViewPager with id viewpager backed by a BaseViewPagerAdapter. The
        // unchecked cast lets callers take the page as the type they assign, so a wrong type fails
        // only at that assignment, with ClassCastException.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return (T) ((BaseViewPagerAdapter) pager.getAdapter()).getPages().get(index);
    }

    /** The view holder at a position of a list laid out tall enough to hold all its rows. */
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        // Measuring and laying the list out at 1000 by 20000 pixels makes it bind the rows that
        // fit. A position beyond them has no holder and fails below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        if (h == null) throw new AssertionError("no row " + position + " of " + list.getAdapter().getItemCount());
        return h;
    }

    /**
     * The user picks the row labelled label in the ListChooseActivity that caller (or a fragment of
     * it) opened last; its result goes back to caller.
     */
    static void choose(Activity caller, String label) {
        // The chooser's own intent is kept as the request; receiveResult matches it against what
        // caller started for a result to find the request code.
        ListChooseActivity chooser = Host.started(ListChooseActivity.class);
        Intent request = chooser.getIntent();
        RecyclerView list = chooser.findViewById(R.id.list);
        // Waits until a row with the label is bound, since the list may still be empty when the
        // chooser opens.
        Host.runUntil(() -> row(list, label) != null);
        row(list, label).performClick();
        // Picking a row must end the chooser; its result code and intent are then read from its
        // shadow.
        assertTrue(chooser.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        Host.runUntil(() -> true);
    }

    /**
     * Lays the list out through holder and searches only its current children's R.id.label texts,
     * trimmed. It returns null when the adapter is empty or no bound row matches, which choose's
     * wait treats as not ready yet.
     */
    private static View row(RecyclerView list, String label) {
        if (list.getAdapter().getItemCount() == 0) return null;
        holder(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView text = child.findViewById(R.id.label);
            if (text != null && label.equals(text.getText().toString().trim())) return child;
        }
        return null;
    }

    /**
     * Row 0 of the result list is the header row, so the column headers are looked up in its item
     * view.
     */
    private static TextView header(WorkOrdersResultFragment fragment, int id) {
        return holder(fragment.requireView().findViewById(R.id.recycler), 0).itemView.findViewById(id);
    }

    /**
     * Compares neighbouring asset descriptions ignoring case. Direction 1 needs each pair in
     * ascending order and -1 descending, and equal neighbours pass either way. For "apple" then
     * "Banana" the comparison is negative, so 1 passes and -1 fails.
     */
    private static void assertSorted(List<WorkOrderResponse> list, int direction) {
        for (int i = 1; i < list.size(); i++) {
            String a = list.get(i - 1).getAsset().getDescription();
            String b = list.get(i).getAsset().getDescription();
            assertTrue(a + " / " + b, direction * a.compareToIgnoreCase(b) <= 0);
        }
    }

    /**
     * Collects the work order ids in list order, boxed as Long, for the contains checks.
     */
    static List<Long> ids(List<WorkOrderResponse> list) {
        List<Long> ids = new ArrayList<>();
        for (WorkOrderResponse wo : list) ids.add(wo.getWorkOrder().getId());
        return ids;
    }

    // endregion
}
