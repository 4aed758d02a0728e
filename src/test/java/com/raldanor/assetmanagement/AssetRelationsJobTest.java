/*
 * Checks an asset's Related and Historical tabs against the server. Each test opens an asset with
 * AssetSteps.openAsset and waits for AssetRelatedFragment's list. It then drives the
 * add-relationship screen (pick), a row's popup menu (rowMenu) and the confirmation dialog
 * (confirm). After each step it compares the on-screen children with the server's subAssets list
 * as sets of ids, so order does not matter. Recycler positions are a list index plus one, as every
 * helper here computes them.
 */
package com.raldanor.assetmanagement;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.raldanor.assetmanagement.model.AssetResponse;
import com.raldanor.assetmanagement.model.RelatedAssetResponse;
import com.raldanor.assetmanagement.ui.activity.AddRelationshipActivity;
import com.raldanor.assetmanagement.ui.activity.AssetDetailActivity;
import com.raldanor.assetmanagement.ui.fragments.AssetRelatedFragment;
import com.raldanor.assetmanagement.ui.fragments.HistoricalAssetFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: an asset's sub-assets added, removed and swapped on the Related tab; ended ones on the Historical tab. */
@RunWith(RobolectricTestRunner.class)
public class AssetRelationsJobTest {

    @Test
    public void subAssetsAddedRemovedAndSwappedReachTheServerAndEndedOnesAreListed() {
        // This asset starts with exactly one sub-asset, 1015.
        AssetDetailActivity detail = AssetSteps.openAsset("Gate Arm North Garage Entry");
        AssetRelatedFragment related = AssetSteps.fragment(detail, AssetRelatedFragment.class);
        Host.runUntil(() -> children(related.getList()).equals(Set.of(1015L)));
        // The third tab (index 2) counts the related rows.
        assertEquals("1", AssetSteps.tabCounter(detail, 2));

        // The fab starts the add-relationship screen, where pick chooses 1004.
        related.requireView().findViewById(R.id.fab).performClick();
        pick(detail, 1004L);
        Host.runUntil(() -> children(related.getList()).equals(Set.of(1004L, 1015L)));
        assertEquals(Set.of(1004L, 1015L), serverSubAssets(1003));

        // Deleting goes through the row's popup menu and then a confirmation dialog.
        rowMenu(related, 1015L, R.id.menu_item_delete);
        confirm();
        Host.runUntil(() -> children(related.getList()).equals(Set.of(1004L)));
        assertEquals(Set.of(1004L), serverSubAssets(1003));

        // Swap reuses the add-relationship screen to choose the replacement. Here 1004 is replaced
        // by 1015, leaving 1015 as the only child.
        rowMenu(related, 1004L, R.id.menu_item_swap);
        pick(detail, 1015L);
        Host.runUntil(() -> children(related.getList()).equals(Set.of(1015L)));
        assertEquals(Set.of(1015L), serverSubAssets(1003));

        // the Historical tab of the same screen reloads on each change
        HistoricalAssetFragment historical = AssetSteps.fragment(detail, HistoricalAssetFragment.class);
        // Both ended relations appear: 1004, swapped out, and 1015, deleted earlier. isLastPage
        // makes sure the whole list has loaded.
        Host.runUntil(() -> historical.isLastPage() && children(historical.getList()).equals(Set.of(1004L, 1015L)));
    }

    /** A sub-asset's Related tab shows its parent as the base asset and offers no adding. */
    @Test
    public void aSubAssetShowsItsParentAndCannotTakeSubAssets() {
        AssetDetailActivity detail = AssetSteps.openAsset("Card Reader");
        AssetRelatedFragment related = AssetSteps.fragment(detail, AssetRelatedFragment.class);
        // The only row is the parent, 1001.
        Host.runUntil(() -> children(related.getList()).equals(Set.of(1001L)));
        // Position 1 is the first list row.
        View row = AssetSteps.row(related.requireView().findViewById(R.id.recycler), 1).itemView;
        assertEquals(detail.getString(R.string.base_asset_label), AssetSteps.text(row, R.id.relation_type));
        // Without a visible more button the row offers no remove or swap.
        assertNotEquals(View.VISIBLE, row.findViewById(R.id.more_btn).getVisibility());
        // Polled because the fab's visibility may change only after the relation loads.
        Host.runUntil(() -> related.requireView().findViewById(R.id.fab).getVisibility() != View.VISIBLE);
    }

    /** An asset another device made a sub-asset meanwhile is refused by the server: the error is shown and its row dropped. */
    @Test
    public void anAddTheServerRefusesShowsTheErrorAndDropsTheRow() {
        AssetDetailActivity detail = AssetSteps.openAsset("PS-101");
        AssetRelatedFragment related = AssetSteps.fragment(detail, AssetRelatedFragment.class);
        related.requireView().findViewById(R.id.fab).performClick();
        AddRelationshipActivity add = Host.started(AddRelationshipActivity.class);
        // Waits until the list offers 1008; the server change below makes that entry out of date.
        Host.runUntil(() -> indexOf(add.getAssetsList(), 1008L) >= 0);
        // Makes 1008 a sub-asset of 1006 straight on the server, as another device would, so the
        // app's list is stale.
        assertEquals(200, AssetSteps.serverPost("api/assets/1006/subAssets", "subAssetUid=1008"));

        AssetSteps.click(add.findViewById(R.id.assets_recycler), indexOf(add.getAssetsList(), 1008L) + 1);
        confirm();
        // On refusal the screen removes the offered row instead of finishing.
        Host.runUntil(() -> indexOf(add.getAssetsList(), 1008L) < 0);
        TextView snackbar = add.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // The message is formatted with the description shown here, read from the refusal.
        assertEquals(add.getString(R.string.error_subasset, "Pay Station PS-101 Elm Ave"), snackbar.getText().toString());
        assertEquals(false, add.isFinishing());
        // The refused add left asset 1002 without sub-assets on the server.
        assertEquals(Set.of(), serverSubAssets(1002));
    }

    /**
     * Child ids of the related rows; a TreeSet so the result compares equal to Set.of regardless
     * of order.
     */
    private static Set<Long> children(List<RelatedAssetResponse> list) {
        Set<Long> ids = new TreeSet<>();
        for (RelatedAssetResponse r : list) ids.add(r.getAsset().getId());
        return ids;
    }

    /**
     * Reads the server's subAssets array for uid and keeps each entry's uid.
     */
    private static Set<Long> serverSubAssets(long uid) {
        Set<Long> ids = new TreeSet<>();
        for (JsonElement e : AssetSteps.serverAsset(uid).getAsJsonArray("subAssets")) ids.add(e.getAsJsonObject().get("uid").getAsLong());
        return ids;
    }

    /** In the add-relationship screen the app started, taps the asset, confirms, and hands the result back. */
    private static void pick(AssetDetailActivity detail, long assetId) {
        AddRelationshipActivity add = Host.started(AddRelationshipActivity.class);
        // The list loads asynchronously, so the wanted asset must appear before its row can be
        // tapped.
        Host.runUntil(() -> indexOf(add.getAssetsList(), assetId) >= 0);
        AssetSteps.click(add.findViewById(R.id.assets_recycler), indexOf(add.getAssetsList(), assetId) + 1);
        confirm();
        // Finishing means the chosen relation's result is set; it is then handed back to the asset
        // screen and idled through.
        Host.runUntil(add::isFinishing);
        shadowOf(detail).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns -1 when the asset is absent, which callers use while waiting.
     */
    private static int indexOf(List<AssetResponse> list, long assetId) {
        for (int i = 0; i < list.size(); i++) if (list.get(i).getAsset().getId() == assetId) return i;
        return -1;
    }

    /** Opens the row's "more" menu on the Related tab and picks an item. */
    private static void rowMenu(AssetRelatedFragment related, long child, int item) {
        RecyclerView recycler = related.requireView().findViewById(R.id.recycler);
        int position = -1;
        // If the child is missing, position stays -1 and AssetSteps.row fails with "no row -1".
        for (int i = 0; i < related.getList().size(); i++) if (related.getList().get(i).getAsset().getId() == child) position = i + 1;
        AssetSteps.row(recycler, position).itemView.findViewById(R.id.more_btn).performClick();
        // Idling lets the popup menu show.
        shadowOf(Looper.getMainLooper()).idle();
        // The popup lives in its own window; the newest window is taken as the menu.
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ListView menu = listIn(windows.get(windows.size() - 1));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Items are matched by menu id but clicked by their adapter position.
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == item) menu.performItemClick(null, i, menu.getAdapter().getItemId(i));
        }
        // Idling runs the item's action, such as the delete confirmation dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first and returns the first ListView found, or null if none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Presses the positive button of the newest dialog, then idles so its action runs.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
