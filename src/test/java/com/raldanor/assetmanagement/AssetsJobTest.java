/*
 * Checks the asset search from the drawer. Filter rows in AssetsFilterFragment are set through
 * choosers, and the fab starts AssetsSearchResultActivity, whose list is read as asset ids once
 * loading ends. One test combines four filters with a description and toggles the sort with a
 * header click. The other pages through every asset and hits the dialog shown when a search finds
 * nothing.
 */
package com.raldanor.assetmanagement;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import com.raldanor.assetmanagement.model.AssetResponse;
import com.raldanor.assetmanagement.ui.activity.AssetsAndWorkOrdersActivity;
import com.raldanor.assetmanagement.ui.activity.AssetsSearchResultActivity;
import com.raldanor.assetmanagement.ui.fragments.AssetsFilterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 11: search assets from the drawer's "Assets & work orders". */
@RunWith(RobolectricTestRunner.class)
public class AssetsJobTest {

    @Test
    public void filtersChosenInTheChoosersFindTheMatchingAssetsSortedByAHeaderClick() {
        AssetsAndWorkOrdersActivity screen = AssetSteps.drawer(AssetSteps.login(), R.id.menu_assets, AssetsAndWorkOrdersActivity.class);
        RecyclerView rows = AssetSteps.fragment(screen, AssetsFilterFragment.class).requireView().findViewById(R.id.recycler);
        // Row 0 holds the description field; rows 1 to 4 each open a chooser, and each choice is
        // made right after its row is clicked.
        AssetSteps.click(rows, 1);
        AssetSteps.choose(screen, "Pay Station");
        AssetSteps.click(rows, 2);
        AssetSteps.choose(screen, "Asset");
        AssetSteps.click(rows, 3);
        AssetSteps.choose(screen, "Central Workshop");
        AssetSteps.click(rows, 4);
        AssetSteps.choose(screen, "Downtown Equipment");
        // The chosen value is shown in its filter row.
        assertEquals("Central Workshop", AssetSteps.text(AssetSteps.row(rows, 3).itemView, R.id.value));
        ((EditText) AssetSteps.row(rows, 0).itemView.findViewById(R.id.description)).setText("pay station");
        screen.findViewById(R.id.fab).performClick();

        AssetsSearchResultActivity result = Host.awaitStarted(AssetsSearchResultActivity.class);
        Host.runUntil(() -> !result.isLoading());
        // Only these two assets match every filter and the description.
        assertEquals(List.of(1013L, 1014L), ids(result.getList()));

        RecyclerView recycler = result.findViewById(R.id.recycler);
        // The header is recycler position 0; clicking its third column re-sorts and reloads.
        AssetSteps.row(recycler, 0).itemView.findViewById(R.id.tvColumn3).performClick();
        Host.runUntil(() -> !result.isLoading());
        assertEquals(List.of(1014L, 1013L), ids(result.getList()));
        // After the reversal, position 1 is asset 1014.
        assertEquals("Pay Station Card Reader", AssetSteps.text(AssetSteps.row(recycler, 1).itemView, R.id.description));
        // A second click on the same column restores the first order.
        AssetSteps.row(recycler, 0).itemView.findViewById(R.id.tvColumn3).performClick();
        Host.runUntil(() -> !result.isLoading());
        assertEquals(List.of(1013L, 1014L), ids(result.getList()));
    }

    /** The result screen's paging: a full page of 10 asks for the next, a short one ends it; a first empty page says "no result". */
    @Test
    public void resultsComeInPagesOfTenAndNoMatchShowsTheNoResultDialog() {
        AssetsAndWorkOrdersActivity screen = AssetSteps.drawer(AssetSteps.login(), R.id.menu_assets, AssetsAndWorkOrdersActivity.class);
        // With no filter set, the search returns every asset.
        screen.findViewById(R.id.fab).performClick();
        AssetsSearchResultActivity all = Host.awaitStarted(AssetsSearchResultActivity.class);
        Host.runUntil(() -> all.isLastPage() && !all.isLoading());
        // Sixteen rows means a full page of 10 followed by a short page of 6, which ends paging.
        assertEquals(16, all.getList().size());
        // The same count as a set shows that no row was loaded twice across pages.
        assertEquals(16, new java.util.HashSet<>(ids(all.getList())).size());
        assertFalse(noResultShown(screen));

        RecyclerView rows = AssetSteps.fragment(screen, AssetsFilterFragment.class).requireView().findViewById(R.id.recycler);
        ((EditText) AssetSteps.row(rows, 0).itemView.findViewById(R.id.description)).setText("no such asset");
        screen.findViewById(R.id.fab).performClick();
        AssetsSearchResultActivity none = Host.awaitStarted(AssetsSearchResultActivity.class);
        // The result screen stays empty and the dialog appears.
        Host.runUntil(() -> noResultShown(screen));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's positive button also closes the empty result screen.
        Host.runUntil(none::isFinishing);
    }

    private static boolean noResultShown(AssetsAndWorkOrdersActivity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog may be null or a non-alert dialog; instanceof rules both out before the
        // message is read.
        return dialog instanceof AlertDialog && dialog.isShowing() && screen.getString(R.string.error_asset_no_result)
                .equals(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /**
     * Keeps list order, so callers can check sorting.
     */
    static List<Long> ids(List<AssetResponse> list) {
        List<Long> ids = new ArrayList<>();
        for (AssetResponse a : list) ids.add(a.getAsset().getId());
        return ids;
    }
}
