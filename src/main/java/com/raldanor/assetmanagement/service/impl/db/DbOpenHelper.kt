/*
 * Creates, opens and migrates the app's SQLite database through Android's SQLiteOpenHelper
 * callbacks. onCreate builds every table from scratch, and onOpen turns off write-ahead logging
 * before the base open logic runs. onUpgrade either adds tables and columns in place or drops the
 * listed tables and reruns onCreate. Only the drop path, or a call that matches no branch, goes on
 * to clear availableODCDate on the injected storage manager.
 */
package com.raldanor.assetmanagement.service.impl.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.service.impl.db.tables.AssetCategoryTable
import com.raldanor.assetmanagement.service.impl.db.tables.AssetGroupTable
import com.raldanor.assetmanagement.service.impl.db.tables.AssetNotesTable
import com.raldanor.assetmanagement.service.impl.db.tables.AssetsOfflineTable
import com.raldanor.assetmanagement.service.impl.db.tables.AssetsTable
import com.raldanor.assetmanagement.service.impl.db.tables.DailyHistoryAssetNotesTable
import com.raldanor.assetmanagement.service.impl.db.tables.DailyHistoryAssetsTable
import com.raldanor.assetmanagement.service.impl.db.tables.DailyHistoryRelatedAssetTable
import com.raldanor.assetmanagement.service.impl.db.tables.DailyHistoryWorkOrderTable
import com.raldanor.assetmanagement.service.impl.db.tables.EscalationTable
import com.raldanor.assetmanagement.service.impl.db.tables.LocationTable
import com.raldanor.assetmanagement.service.impl.db.tables.LocationTypeTable
import com.raldanor.assetmanagement.service.impl.db.tables.RelatedAssetOfflineTable
import com.raldanor.assetmanagement.service.impl.db.tables.RelatedAssetTable
import com.raldanor.assetmanagement.service.impl.db.tables.TopLocationsTable
import com.raldanor.assetmanagement.service.impl.db.tables.UsersTable
import com.raldanor.assetmanagement.service.impl.db.tables.WorkCategoryTable
import com.raldanor.assetmanagement.service.impl.db.tables.WorkOrderNoteOfflineTable
import com.raldanor.assetmanagement.service.impl.db.tables.WorkOrderNotesTable
import com.raldanor.assetmanagement.service.impl.db.tables.WorkOrderOfflineTable
import com.raldanor.assetmanagement.service.impl.db.tables.WorkOrdersTable

/**
 * storageManager is read only by onUpgrade; the context, DB_NAME and DB_VERSION go straight to
 * SQLiteOpenHelper.
 */
class DbOpenHelper(context: Context,
                   val storageManager: IStorageManager

) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    companion object {
        val DB_NAME = "RALDANOR"
        /**
         * Raising this value makes SQLiteOpenHelper call onUpgrade on existing installs with it as
         * newVersion, so the branches below must be kept in step with it.
         */
        val DB_VERSION = 9
    }

    override fun onOpen(db: SQLiteDatabase?) {
        // Runs on every open, before super.onOpen, so each connection uses rollback journaling
        // instead of WAL.
        db?.disableWriteAheadLogging()
        super.onOpen(db)
    }

    /**
     * Runs for a database that does not exist yet, and again from onUpgrade after the drops, so
     * every statement here has to work on an empty schema.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(AssetsTable.getCreateTableQuery())
        db?.execSQL(AssetCategoryTable.getCreateTableQuery())
        db?.execSQL(AssetGroupTable.getCreateTableQuery())
        db?.execSQL(LocationTable.getCreateTableQuery())
        db?.execSQL(LocationTypeTable.getCreateTableQuery())
        db?.execSQL(WorkOrderNotesTable.createTableQuery)
        db?.execSQL(WorkCategoryTable.createTableQuery)
        db?.execSQL(WorkOrdersTable.createTableQuery)
        db?.execSQL(UsersTable.createTableQuery)
        db?.execSQL(AssetNotesTable.getCreateTableQuery())
        db?.execSQL(RelatedAssetTable.createTableQuery)
        db?.execSQL(DailyHistoryAssetsTable.getCreateTableQuery())
        db?.execSQL(DailyHistoryWorkOrderTable.getCreateTableQuery())
        db?.execSQL(DailyHistoryRelatedAssetTable.getCreateTableQuery())
        db?.execSQL(DailyHistoryAssetNotesTable.getCreateTableQuery())
        db?.execSQL(EscalationTable.getCreateTableQuery())
        db?.execSQL(RelatedAssetOfflineTable.createTableQuery)
        db?.execSQL(AssetsOfflineTable.getCreateTableQuery())
        db?.execSQL(WorkOrderOfflineTable.createTableQuery)
        db?.execSQL(WorkOrderNoteOfflineTable.createTableQuery)
        db?.execSQL(TopLocationsTable.createTableQuery)
        // citation locations (putCitationLocation) and the password hash (savePasswordHash)
        db?.let { com.raldanor.assetmanagement.model.db.CitationLocationTable.createTable(it) }
        // This table has no Table helper and is created from an inline statement; its name matches
        // the last DROP in onUpgrade.
        db?.execSQL("CREATE TABLE USER_ACCOUNT(USR_UID INTEGER NOT NULL PRIMARY KEY, USR_PASSWORD TEXT);")
    }

    /**
     * Branches are tried in order. For example, 6→7 only adds TOP_LOCATIONS. 6→9 adds
     * TOP_LOCATIONS and then runs both upgrade queries. 8→9 runs only the queries. With DB_VERSION
     * at 9, every older install takes the second branch.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

        if (oldVersion == 6 && newVersion == 7) {
            db?.execSQL(TopLocationsTable.createTableQuery)
            // The early return skips the availableODCDate reset at the end.
            return
        } else if (oldVersion <= 8 && newVersion == 9) {
            // TOP_LOCATIONS came with version 7
            if (oldVersion <= 6) db?.execSQL(TopLocationsTable.createTableQuery)
            // A null query means the table needs no change for this version pair, so nothing is
            // executed.
            WorkOrdersTable.getUpgradeTableQuery(oldVersion, newVersion)?.let {
                db?.execSQL(it)
            }
            DailyHistoryWorkOrderTable.getUpgradeTableQuery(oldVersion, newVersion)?.let {
                db?.execSQL(it)
            }
            return
        } else if (newVersion > oldVersion && newVersion!=7) {
            db?.execSQL("DROP TABLE IF EXISTS ASSET")
            db?.execSQL("DROP TABLE IF EXISTS ASSET_CATEGORY_LKP")
            db?.execSQL("DROP TABLE IF EXISTS work_orders")
            db?.execSQL("DROP TABLE IF EXISTS location")
            db?.execSQL("DROP TABLE IF EXISTS location_type")
            db?.execSQL("DROP TABLE IF EXISTS NOTE")
            db?.execSQL("DROP TABLE IF EXISTS ASSET_WORK_CATEGORY_LKP")
            db?.execSQL("DROP TABLE IF EXISTS CON_LOCATION_MLKP")
            db?.execSQL("DROP TABLE IF EXISTS ASSET_GROUP_LKP")
            db?.execSQL("DROP TABLE IF EXISTS STAFF_RESOURCE_MLKP")
            db?.execSQL("DROP TABLE IF EXISTS asset_notes")
            db?.execSQL("DROP TABLE IF EXISTS ASSET_REL")
            db?.execSQL("DROP TABLE IF EXISTS DH_ASSET")
            db?.execSQL("DROP TABLE IF EXISTS DH_WORK_ORDERS")
            db?.execSQL("DROP TABLE IF EXISTS DH_ASSET_NOTES")
            db?.execSQL("DROP TABLE IF EXISTS DH_ASSET_REL")
            db?.execSQL("DROP TABLE IF EXISTS escalation")
            db?.execSQL("DROP TABLE IF EXISTS ASSET_REL_OFFLINE")
            db?.execSQL("DROP TABLE IF EXISTS ASSET_OFFLINE")
            db?.execSQL("DROP TABLE IF EXISTS WORK_ORDERS_OFFLINE")
            db?.execSQL("DROP TABLE IF EXISTS WORK_ORDERS_NOTE_OFFLINE")
            db?.execSQL("DROP TABLE IF EXISTS TOP_LOCATIONS")
            db?.execSQL("DROP TABLE IF EXISTS USER_ACCOUNT")
            onCreate(db)

        }
        // Reached only from the drop branch or when no branch matched, because the first two
        // branches return early.
        storageManager.availableODCDate=""
    }

}
