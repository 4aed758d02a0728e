package com.raldanor.assetmanagement;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raldanor.assetmanagement.ui.activity.AssetDetailActivity;
import com.raldanor.assetmanagement.ui.activity.AssetsAndWorkOrdersActivity;
import com.raldanor.assetmanagement.ui.activity.AssetsSearchResultActivity;
import com.raldanor.assetmanagement.ui.activity.MyWorkOrdersActivity;
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity;
import com.raldanor.assetmanagement.ui.activity.base.ListChooseActivity;
import com.raldanor.assetmanagement.ui.fragments.AssetsFilterFragment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the asset tests do as a user: log in, open drawer items, pick in a chooser, read rows; and the server's view. */
final class AssetSteps {

    /**
     * This class only holds static steps.
     */
    private AssetSteps() {
    }

    /**
     * Every call sets up a fresh device and logs in again, so each test that calls this starts
     * from the home screen.
     */
    static MyWorkOrdersActivity login() {
        Host.device();
        Host.typeLogin("alice", "alice123");
        return Host.awaitStarted(MyWorkOrdersActivity.class);
    }

    /** Picks a drawer item and builds the screen it opens. */
    static <T extends Activity> T drawer(DrawerActivity from, int itemId, Class<T> type) {
        NavigationView nav = from.findViewById(R.id.navigation_view);
        // This calls the drawer's handler directly instead of tapping a drawer row.
        from.onNavigationItemSelected(nav.getMenu().findItem(itemId));
        return Host.awaitStarted(type);
    }

    /**
     * The cast is checked by isInstance; the first match wins, and there is an error when none is
     * found.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The view holder at a position, the recycler laid out as on a screen. */
    static RecyclerView.ViewHolder row(RecyclerView recycler, int position) {
        // A fixed 1000 x 20000 px layout binds rows without a real screen. A row lying beyond that
        // height is not bound and fails as missing.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 20000);
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        if (holder == null) throw new AssertionError("no row " + position);
        return holder;
    }

    static void click(RecyclerView recycler, int position) {
        row(recycler, position).itemView.performClick();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Searches the asset by its description from the drawer's "Assets & work orders" and opens its row. */
    static AssetDetailActivity openAsset(String description) {
        // Row 0 of the filter form holds the description field.
        AssetsAndWorkOrdersActivity screen = drawer(login(), R.id.menu_assets, AssetsAndWorkOrdersActivity.class);
        RecyclerView rows = fragment(screen, AssetsFilterFragment.class).requireView().findViewById(R.id.recycler);
        ((EditText) row(rows, 0).itemView.findViewById(R.id.description)).setText(description);
        screen.findViewById(R.id.fab).performClick();
        AssetsSearchResultActivity result = Host.awaitStarted(AssetsSearchResultActivity.class);
        Host.runUntil(() -> !result.isLoading());
        // Row 0 is the header, so row 1 is the first result.
        click(result.findViewById(R.id.recycler), 1);
        return Host.awaitStarted(AssetDetailActivity.class);
    }

    /** The counter shown on a tab of the asset screen, or null when hidden. */
    static String tabCounter(AssetDetailActivity detail, int tab) {
        TabLayout tabs = detail.findViewById(R.id.tablayout);
        // This assumes the tab has a custom view holding an indicator.
        TextView indicator = tabs.getTabAt(tab).getCustomView().findViewById(R.id.indicator);
        return indicator.getVisibility() == View.VISIBLE ? indicator.getText().toString() : null;
    }

    /** In the chooser the app started from host, taps the row showing label; its result goes back to host. */
    static void choose(Activity host, String label) {
        ListChooseActivity chooser = Host.started(ListChooseActivity.class);
        RecyclerView list = chooser.findViewById(R.id.list);
        // The test waits for the chooser's list to load before looking for the label.
        Host.runUntil(() -> positionOf(list, label) >= 0);
        click(list, positionOf(list, label));
        // One tap both sets the result and closes the chooser.
        assertTrue(chooser.isFinishing());
        shadowOf(host).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each row is bound in turn. Rows without a label view are skipped, and -1 means the label is
     * not shown.
     */
    private static int positionOf(RecyclerView list, String label) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = row(list, i);
            View l = h.itemView.findViewById(R.id.label);
            if (l != null && label.equals(((TextView) l).getText().toString())) return i;
        }
        return -1;
    }

    /** POSTs a form to the server with the app's session, as another device of the same user would. */
    static int serverPost(String path, String form) {
        try {
            // The app's stored token is used, so the server sees the same user.
            HttpURLConnection c = (HttpURLConnection) new URL(Host.serverUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.setRequestProperty("Authorization",
                    T2Controller.Companion.getAppComponent().provideStorageManager().getAuthorizationToken());
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            // Only the status is read; a 4xx comes back as a code, not as an exception.
            return c.getResponseCode();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static JsonObject serverAsset(long uid) {
        // This takes the first match; an unknown uid fails with an index error.
        JsonArray found = ServerState.get("api/assets?uid=" + uid).getAsJsonArray();
        return found.get(0).getAsJsonObject();
    }
}
