/*
 * Copies server data into the local StorIO SQLite database and prunes rows the device no longer
 * needs. Each sync method hands its list to the shared put builder, attaching a custom put
 * resolver for work orders, assets, notes and relations, then blocks the calling thread until the
 * write finishes. A row is kept while its offline table holds an entry whose transaction status is
 * not COMPLETED, because such an entry carries pending local changes. The DH_ tables decide which
 * work orders and assets are still subscribed.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.pushtorefresh.storio3.sqlite.StorIOSQLite
import com.pushtorefresh.storio3.sqlite.operations.put.PreparedPutCollectionOfObjects
import com.pushtorefresh.storio3.sqlite.queries.RawQuery
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.AssetGroup
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.model.db.WorkCategory
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.model.db.WorkOrderNote
import com.raldanor.assetmanagement.service.ISyncManager
import com.raldanor.assetmanagement.service.impl.db.resolvers.AssetRelationSyncResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.AssetSyncPutResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.NoteSyncPutResolver
import com.raldanor.assetmanagement.service.impl.db.resolvers.WorkOrderSyncPutResolver
import com.raldanor.assetmanagement.utils.TransactionStatus

class DatabaseSyncManager(val sqlite: StorIOSQLite) : ISyncManager {
    override fun syncNotesForWorkOrder(workOrderId: Long, notes: List<WorkOrderNote>) {
        // Deletes the notes of this work order that have no offline row or a completed one, so
        // pending edits survive the refresh and other work orders keep their notes.
        val query = "delete from NOTE where NOT_UID in (select NOT_UID from " +
                "NOTE left join WORK_ORDERS_NOTE_OFFLINE on NOT_UID = WO_NOTE_UID_OFFLINE" +
                " where MRQ_UID_ASSET_MAINT_REQUEST = $workOrderId and (WO_NOTE_UID_OFFLINE is NULL" +
                " or WO_NOTE_TR_STATUS = ${TransactionStatus.COMPLETED.ordinal}))"
        // This delete must run before the put below. Statuses are matched by TransactionStatus
        // ordinal, so reordering that enum changes which notes count as completed.
        sqlite.executeSQL()
                .withQuery(RawQuery.builder().query(query).build())
                .prepare()
                .executeAsBlocking()
        // With an empty notes list only the delete takes effect, which leaves the work order with
        // just its pending notes.
        put(notes)
                .withPutResolver(NoteSyncPutResolver())
                .prepare()
                .executeAsBlocking()
    }

    /**
     * Types written without a custom resolver rely on the put resolver in the type mapping
     * registered on sqlite for that class.
     */
    override fun syncWorkCategories(categories: List<WorkCategory>) {
        put(categories).prepare().executeAsBlocking()
    }

    /**
     * The whole list is written in one blocking put, and the given resolver decides what happens
     * to rows that already exist.
     */
    override fun syncWorkOrders(workOrders: List<WorkOrder>) {
        put(workOrders)
                .withPutResolver(WorkOrderSyncPutResolver())
                .prepare()
                .executeAsBlocking()
    }

    override fun syncAssets(assets: List<Asset>) {
        put(assets)
                .withPutResolver(AssetSyncPutResolver())
                .prepare()
                .executeAsBlocking()
    }

    override fun syncNotes(notes: List<WorkOrderNote>) {
        put(notes)
                .withPutResolver(NoteSyncPutResolver())
                .prepare()
                .executeAsBlocking()
    }

    override fun syncRelations(relatedAssets: List<RelatedAsset>) {
        put(relatedAssets)
                .withPutResolver(AssetRelationSyncResolver())
                .prepare()
                .executeAsBlocking()
    }

    override fun syncAssetGroups(groups: List<AssetGroup>) {
        put(groups).prepare().executeAsBlocking()
    }

    override fun syncAssetCategories(categories: List<AssetCategory>) {
        put(categories).prepare().executeAsBlocking()
    }

    override fun syncLocations(locations: List<Location>) {
        put(locations).prepare().executeAsBlocking()
    }

    /**
     * Runs the four deletes below in list order, each as its own blocking statement. The order
     * matters because the asset delete keeps any asset still referenced by a work order or a
     * relation, so those tables are pruned first. For example, take an unsubscribed asset
     * referenced only by an unsubscribed work order with no pending row. The third delete removes
     * that work order, and the fourth then removes the asset in the same pass. In the reverse
     * order the asset would survive until the next call.
     */
    override fun removeUnusedDataBeforeSync() {
        // A relation is deleted only when neither end asset is in DH_ASSET, since the DH_ASSET
        // join matches either end. The relation and both end assets must also lack any
        // non-completed offline row.
        for(query in listOf( "delete from ASSET_REL where ASR_UID in ( " +
                //remove all relations which are not connected to any assets
                "select ASR_UID from ASSET_REL " +
                "left join ASSET_REL_OFFLINE on ASR_UID_OFFLINE = ASR_UID " +
                "left join DH_ASSET DHA on DHA.DH_AST_UID = AST_UID_PARENT_ASSET or DHA.DH_AST_UID = AST_UID_CHILD_ASSET " +
                "left join ASSET_OFFLINE AOP on AOP.AST_UID_OFFLINE = AST_UID_PARENT_ASSET " +
                "left join ASSET_OFFLINE AOC on AOC.AST_UID_OFFLINE = AST_UID_CHILD_ASSET " +
                "where DHA.DH_AST_UID is NULL " +
                "and (AOP.AST_UID_OFFLINE is NULL or AOP.AST_TR_STATUS = ${TransactionStatus.COMPLETED.ordinal}) " +
                "and (AOC.AST_UID_OFFLINE is NULL or AOC.AST_TR_STATUS = ${TransactionStatus.COMPLETED.ordinal}) " +
                "and (ASR_UID_OFFLINE is NULL or ASR_TR_STATUS = ${TransactionStatus.COMPLETED.ordinal}) " +
                ")",
                //remove all stale notes which are not connected to any work order nor provide pending data
                "delete from NOTE where NOT_UID in " +
                "(select NOT_UID from NOTE " +
                "left join WORK_ORDERS_NOTE_OFFLINE on WO_NOTE_UID_OFFLINE = NOT_UID " +
                "left join DH_WORK_ORDERS on DH_WORK_ORDER_ID = MRQ_UID_ASSET_MAINT_REQUEST " +
                "where  DH_WORK_ORDER_ID is NULL and (WO_NOTE_UID_OFFLINE is NULL " +
                "or WO_NOTE_TR_STATUS = ${TransactionStatus.COMPLETED.ordinal}))",

                //Remove all work orders that are not subscribed anymore
                "delete from work_orders where _id " +
                " in (select _id from work_orders " +
                "left join WORK_ORDERS_OFFLINE on WO_UID_OFFLINE = _id " +
                "left join DH_WORK_ORDERS  on DH_WORK_ORDER_ID = _id " +
                "where  DH_WORK_ORDER_ID is NULL and (WO_UID_OFFLINE is NULL " +
                "or WO_TR_STATUS = ${TransactionStatus.COMPLETED.ordinal}))",

                //Remove all assets that are not subscribed to anymore and do not contain any pending tasks.
                "delete from ASSET where AST_UID in " +
                "(select AST_UID from ASSET " +
                "left join DH_ASSET DHA on AST_UID = DHA.DH_AST_UID " +
                "left join ASSET_OFFLINE AO on AO.AST_UID_OFFLINE = AST_UID " +
                "left join work_orders WO on WO.asset_id = AST_UID " +
                "left join ASSET_REL on AST_UID_CHILD_ASSET = AST_UID " +
                "or AST_UID_PARENT_ASSET = AST_UID  " +
                "where DHA.DH_AST_UID is NULL and WO.asset_id is NULL  " +
                "and ASR_UID is NULL and (AO.AST_UID_OFFLINE is NULL " +
                "or AST_TR_STATUS = ${TransactionStatus.COMPLETED.ordinal}))"

        )) {
            // The notes delete keys on DH_WORK_ORDERS rather than work_orders, so running it
            // before the work order delete changes nothing. The asset delete keeps an asset
            // matched by any of DH_ASSET, work_orders, ASSET_REL or a non-completed ASSET_OFFLINE
            // row.
            sqlite.executeSQL().withQuery(RawQuery.builder()
                    .query(query)
                    .build())
                    .prepare()
                    .executeAsBlocking()
        }
    }

    override fun syncUsers(users: List<MobileUser>) {
        put(users).prepare().executeAsBlocking()
    }

    /**
     * Starts a put of the whole collection on the shared sqlite. Callers add an optional resolver,
     * then prepare and execute.
     */
    private fun <T> put(objects: Collection<T>): PreparedPutCollectionOfObjects.Builder<T> = sqlite.put().objects(objects)
}
