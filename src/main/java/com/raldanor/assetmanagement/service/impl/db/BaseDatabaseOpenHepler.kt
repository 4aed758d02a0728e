package com.raldanor.assetmanagement.service.impl.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.raldanor.assetmanagement.utils.ODCUtil

/**
 * Opens the ODC database file downloaded from the server; its schema comes with the file, so
 * onCreate and onUpgrade do nothing.
 */
class BaseDatabaseOpenHepler(context: Context) :
        SQLiteOpenHelper(context, ODCUtil.DATABASE_NAME, null, ODCUtil.DATABASE_VERSION) {

    /**
     * Nothing is created here, so a missing file opens as an empty database.
     */
    override fun onCreate(db: SQLiteDatabase) {}

    /**
     * A changed DATABASE_VERSION runs no migration and alters no data here.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    override fun onOpen(db: SQLiteDatabase?) {
        // Without write-ahead logging the data stays in the single file that a new download
        // replaces.
        db?.disableWriteAheadLogging()
        super.onOpen(db)
    }
}
