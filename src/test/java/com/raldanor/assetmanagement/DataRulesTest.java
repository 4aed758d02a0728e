/*
 * Queries the app's database manager directly, after a login has filled its offline cache. It
 * checks searchAssets against each filter and sort order, the storing and reading back of an
 * asset, and a relation being added, ended and removed. Queries return RxJava Observables. The
 * first helper subscribes, waits through Host.runUntil until a value arrives, then disposes, so
 * each check sees a single emission.
 */
package com.raldanor.assetmanagement;

import com.raldanor.assetmanagement.model.AssetFilter;
import com.raldanor.assetmanagement.model.AssetResponse;
import com.raldanor.assetmanagement.model.RelatedAssetResponse;
import com.raldanor.assetmanagement.model.db.Asset;
import com.raldanor.assetmanagement.model.db.LocationType;
import com.raldanor.assetmanagement.model.db.RelatedAsset;
import com.raldanor.assetmanagement.mvp.presenter.AssetRelatedSearchSortOrder;
import com.raldanor.assetmanagement.mvp.presenter.AssetSearchSortOrder;
import com.raldanor.assetmanagement.mvp.presenter.Direction;
import com.raldanor.assetmanagement.mvp.presenter.SortOrderDb;
import com.raldanor.assetmanagement.service.IDatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The asset and relation rules of the database the app builds (DatabaseManager), on the offline cache downloaded at login. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {

    /**
     * Set in setUp only after login, since the cache it reads is downloaded at login.
     */
    private IDatabaseManager db;

    @Before
    public void setUp() {
        AssetSteps.login();
        db = T2Controller.Companion.getServiceComponent().provideDatabaseManager();
    }

    @Test
    public void assetSearchAppliesEachFilterAndSortOrder() {
        AssetFilter payStations = new AssetFilter();
        // A category filter takes an id and a display label. Descending order gives exactly the
        // reverse of the ascending list below.
        payStations.setCategoryPair("2001", "Pay Station");
        assertEquals(List.of(1011L, 1013L, 1002L, 1001L, 1014L), search(payStations, AssetSearchSortOrder.DESCRIPTION, Direction.DESC));
        assertEquals(List.of(1014L, 1001L, 1002L, 1013L, 1011L), search(payStations, AssetSearchSortOrder.DESCRIPTION, Direction.ASC));

        AssetFilter description = new AssetFilter();
        description.setDescription("gate arm");
        // The lower-case text still finds three assets.
        assertEquals(3, search(description, AssetSearchSortOrder.DESCRIPTION, Direction.ASC).size());

        AssetFilter workshop = new AssetFilter();
        workshop.setLocationTypePair(LocationType.Asset.name(), LocationType.Asset.name());
        // The location key is JSON text, given with its display label.
        workshop.setLocationPair("{\"location\":\"11\", \"type\":\"1\"}", "Central Workshop");
        assertEquals(List.of(1014L, 1013L), search(workshop, AssetSearchSortOrder.DESCRIPTION, Direction.ASC));

        AssetFilter garage = new AssetFilter();
        garage.setAssetGroupPair("2", "Garage Equipment");
        // Compared as a set because only membership is checked, not order.
        assertEquals(Set.of(1003L, 1004L, 1005L, 1015L), new HashSet<>(search(garage, AssetSearchSortOrder.DESCRIPTION, Direction.ASC)));

        AssetFilter lanes = new AssetFilter();
        lanes.setLocationTypePair(LocationType.Lane.name(), LocationType.Lane.name());
        // Sorted by work-order count, highest first. The loop checks each row from the second on
        // for the Lane type and for counts that do not rise.
        List<AssetResponse> byWorkOrders = first(db.searchAssets(lanes, new SortOrderDb(AssetSearchSortOrder.WO, Direction.DESC)));
        assertEquals(4, byWorkOrders.size());
        for (int i = 1; i < byWorkOrders.size(); i++) {
            assertEquals(LocationType.Lane.getId().intValue(), byWorkOrders.get(i).getLocation().getLocationType());
            assertTrue(byWorkOrders.get(i - 1).getWorkOrdersCount() >= byWorkOrders.get(i).getWorkOrdersCount());
        }

        // A filter built from a single asset id returns just that asset, with its category joined
        // in.
        AssetFilter one = new AssetFilter(1001L);
        List<AssetResponse> found = first(db.searchAssets(one, new SortOrderDb(AssetSearchSortOrder.WO, Direction.ASC)));
        assertEquals(1, found.size());
        assertEquals("Pay Station", found.get(0).getCategory().getDescription());

        AssetFilter cameras = new AssetFilter();
        cameras.setCategoryPair("2004", "Camera");
        assertEquals("the deactivated camera 1012 is left out", List.of(1005L), search(cameras, AssetSearchSortOrder.LOCATION_TYPE, Direction.ASC));
    }

    @Test
    public void assetsAndRelationsArePutReadBackEndedAndRemoved() {
        // Uses a new id, 9901, that the seeded data does not contain.
        Asset asset = new Asset();
        asset.setId(9901);
        asset.setCategoryId(2001);
        asset.setDescription("Pay Station Spare Lock");
        asset.setLocationId(11);
        asset.setLocationType(LocationType.Asset.getId());
        asset.setSerialNumber("0042");
        db.putAssets(List.of(asset));
        Asset back = db.getAssetByIdBlocking(9901);
        assertEquals("Pay Station Spare Lock", back.getDescription());
        assertEquals("0042", back.getSerialNumber());
        // An asset saved without a parent reads back with parent -1.
        assertEquals(-1L, back.getParent());

        // Relates 1001 as parent and 9901 as child, as the reads below confirm.
        RelatedAsset relation = new RelatedAsset(1001, 9901, 1_700_000_000L, null, 1_700_000_000L);
        // putAssetsRelation returns the new uid; it is stored on the object so that end and remove
        // act on that row.
        relation.setUid(db.putAssetsRelation(relation));
        SortOrderDb order = new SortOrderDb(AssetRelatedSearchSortOrder.ASSET_DESCRIPTION, Direction.ASC);
        RelatedAssetResponse row = relationTo(9901, first(db.getAssetRelations(1001, order)));
        assertEquals(1001L, row.getRelatedAsset().getParent());
        // A relation counts as current when its end date is null or 0.
        assertTrue("current", row.getRelatedAsset().getEndDate() == null || row.getRelatedAsset().getEndDate() == 0);

        // Ending keeps the relation but gives it a positive end date.
        db.endAssetsRelation(relation);
        assertEquals(true, relationTo(9901, first(db.getAssetRelations(1001, order))).getRelatedAsset().getEndDate() > 0);
        // Removal reports true, after which no relation to 9901 is listed.
        assertEquals(true, db.removeRelation(relation));
        assertNull(relationTo(9901, first(db.getAssetRelations(1001, order))));
    }

    /**
     * Asset ids in the query's result order, so callers can check sorting.
     */
    private List<Long> search(AssetFilter filter, AssetSearchSortOrder order, Direction direction) {
        List<Long> ids = new ArrayList<>();
        for (AssetResponse a : first(db.searchAssets(filter, new SortOrderDb(order, direction)))) ids.add(a.getAsset().getId());
        return ids;
    }

    /** The first value, the main looper run until it comes (the queries answer on the main thread). */
    private static <T> T first(Observable<T> source) {
        AtomicReference<T> value = new AtomicReference<>();
        // Stores each emitted value; null means none has arrived yet.
        Disposable d = source.subscribe(value::set);
        Host.runUntil(() -> value.get() != null);
        // Disposing stops later emissions from replacing the value.
        d.dispose();
        return value.get();
    }

    private static RelatedAssetResponse relationTo(long child, List<RelatedAssetResponse> rows) {
        // Returns null when no row has that child, which the removal check relies on.
        for (RelatedAssetResponse r : rows) if (r.getRelatedAsset().getChild() == child) return r;
        return null;
    }
}
