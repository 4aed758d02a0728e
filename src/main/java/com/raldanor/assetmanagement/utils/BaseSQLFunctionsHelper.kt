/*
 * Answers schema questions about the SQLite database behind the open helper: whether a table
 * exists, whether it has a given column, or whether it has no rows. The existence and column
 * checks run a zero-row SELECT, so only the statement compiles and no data is read, and any
 * exception becomes false.
 */
package com.raldanor.assetmanagement.utils

import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

open class BaseSQLFunctionsHelper(var dbHelper: SQLiteOpenHelper) : SQLFunctionsHelper {

    override fun hasField(tableName: String, fieldName: String): Boolean =
        existsColumnInTable(dbHelper.readableDatabase, tableName, fieldName)

    override fun isTableExist(tableName: String): Boolean {
        return try {
            dbHelper.readableDatabase
                .rawQuery(
                    "SELECT * FROM $tableName LIMIT 0", null
                ).use { }
            true
        } catch (e: Exception) {
            false
        }
    }

    override fun isTableEmpty(tableName: String): Boolean {
        // Counts rows with COUNT(*); empty means no row.
        return DatabaseUtils.queryNumEntries(dbHelper.readableDatabase, tableName) == 0L
    }

    private fun existsColumnInTable(
        inDatabase: SQLiteDatabase,
        inTable: String,
        columnToCheck: String
    ): Boolean {
        return try {
            // LIMIT 0 still yields a cursor that carries the table's column names, and
            // getColumnIndex returns -1 for a name that is not among them.
            inDatabase.rawQuery("SELECT * FROM $inTable LIMIT 0", null)
                .use { cursor -> cursor.getColumnIndex(columnToCheck) != -1 }
        } catch (e: Exception) {
            false
        }
    }
}
