/*
 * Manages the local SQLite database file and a temporary copy that can replace it. Both file paths
 * are resolved from the application context on first use and then cached. verifyDatabase and
 * verifyTmpDatabase count rows in check tables. moveTempDBToLiveDB swaps the temporary file in
 * only when verifyTmpDatabase passes. getNotificationsTableName chooses between two lookup-table
 * names by checking which one exists.
 */
package com.raldanor.assetmanagement.utils

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.raldanor.assetmanagement.T2Controller
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ODCUtil {

    /**
     * Reset to false by moveTempDBToLiveDB on every call, whether or not the swap succeeds.
     */
    var reloadDB: Boolean = false
    var DATABASE_VERSION = 1
        private set
    var DATABASE_NAME = "CghODC.db3"
        private set
    var TMP_DATABASE_NAME = "tmpDB.db3"
        private set
    private var VEH_NOT_TYP_LKP = "VEH_NOT_TYP_LKP"
    private var VEH_NOTE_TYP_LKP = "VEH_NOTE_TYP_LKP"

    private var dbFile: File? = null
    private var tmpDbFile: File? = null

    private fun getDatabaseFile(): File {
        if (dbFile == null) {
            dbFile = T2Controller.instance.applicationContext.getDatabasePath(DATABASE_NAME)
        }
        return dbFile!!
    }

    private fun getTmpDatabaseFile(): File {
        if (tmpDbFile == null) {
            tmpDbFile = T2Controller.instance.applicationContext.getDatabasePath(TMP_DATABASE_NAME)
        }
        return tmpDbFile!!
    }

    /**
     * Returns VEH_NOT_TYP_LKP when sqlite_master lists it as a table, otherwise VEH_NOTE_TYP_LKP
     * without checking that the second table exists.
     */
    fun getNotificationsTableName(databaseHelper: SQLiteOpenHelper): String {
        val db = databaseHelper.writableDatabase
        val args = arrayOf(VEH_NOT_TYP_LKP)
        val cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", args)
        val countRecords = cursor.count
        if (countRecords > 0) {
            cursor.close()
            return VEH_NOT_TYP_LKP
        }
        cursor.close()
        return VEH_NOTE_TYP_LKP
    }

    /**
     * Check Database File is available or not
     * @return boolean true if database file available
     */
    fun isDatabaseFileExists(): Boolean {
        return getDatabaseFile().exists()
    }

    /**
     * Deleting database file
     */
    fun DeleteDatabaseFile() {
        getDatabaseFile().delete()
    }

    /**
     * check table of database generated correctly
     */
    fun verifyDatabase(databaseHelper: SQLiteOpenHelper): Boolean {
        // False when AREA_LKP has no rows or the query throws, e.g. because the table is missing.
        try {
            val tableName = "AREA_LKP"
            val db = databaseHelper.writableDatabase
            val cursor = db.rawQuery("select * from $tableName", null)
            val countRecords = cursor.count
            cursor.close()
            return countRecords > 0
        } catch (e: Exception) {
            return false
        }


    }


    /**
     * check that at least one of the verification tables of the temporary database has records
     */
    fun verifyTmpDatabase(): Boolean {
        val tmpDatabaseHelper = object : SQLiteOpenHelper(T2Controller.instance, TMP_DATABASE_NAME, null, DATABASE_VERSION) {
            override fun onCreate(db: SQLiteDatabase) {}

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

            // Keeps changes in the main file rather than a separate write-ahead log, since
            // moveTempDBToLiveDB renames only that file.
            override fun onOpen(db: SQLiteDatabase?) {
                db?.disableWriteAheadLogging()
                super.onOpen(db)
            }
        }
        try {
            val tableNamesForVerification = arrayListOf("AREA_LKP", "FACILITY", "LANE",
                    "CON_LOCATION_MLKP", "ASSET_LOCATION_LKP")
            var isNotEmpty = false
            // Every table is counted, and one non-empty table is enough. A table that fails to
            // query throws, though, and makes the whole check false.
            for (tableName in tableNamesForVerification) {
                val db = tmpDatabaseHelper.writableDatabase
                val cursor = db.rawQuery("select * from $tableName", null)
                val countRecords = cursor.count
                if (countRecords > 0) {
                    isNotEmpty = true
                }
                cursor.close()
            }
            return isNotEmpty
        } catch (e: Exception) {
            return false
        }

    }

    fun moveTempDBToLiveDB(databaseHelper: SQLiteOpenHelper) {
        try {
            val isDBExists = verifyTmpDatabase()
            if (isDBExists) {
                // The live helper is closed before its file is deleted and the temporary file is
                // renamed onto that path.
                databaseHelper.close()
                getDatabaseFile().delete()
                getTmpDatabaseFile().renameTo(getDatabaseFile())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs even when verification failed or the swap threw, so the current date, formatted
            // with DeviceHelper.DATE_FORMAT, is always stored.
            reloadDB = false
            val storageManager = T2Controller.appComponent.provideStorageManager()
            val format = SimpleDateFormat(DeviceHelper.DATE_FORMAT, Locale.US)
            val dt = Date()
            val date = format.format(dt)
            storageManager.currentODCDate = date
        }
    }

}
