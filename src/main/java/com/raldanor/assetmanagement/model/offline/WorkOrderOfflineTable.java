/*
 * Holds the WORK_ORDERS_OFFLINE table name and six column names shared by the WorkOrderOffline
 * resolvers, and creates the table.
 */
package com.raldanor.assetmanagement.model.offline;

import android.database.sqlite.SQLiteDatabase;

public final class WorkOrderOfflineTable {
  private WorkOrderOfflineTable() { }

  public static final String NAME = "WORK_ORDERS_OFFLINE";

  /**
   * Declared INTEGER PRIMARY KEY, this column aliases the rowid and is the key for updates and
   * deletes.
   */
  public static final String TR_I_D_COLUMN = "WO_TR_UID_OFFLINE";
  public static final String GUID_COLUMN = "WO_UID_OFFLINE_GUID";
  public static final String WORK_ORDER_ID_COLUMN = "WO_UID_OFFLINE";
  public static final String TYPE_COLUMN = "WO_TYPE";
  public static final String STATUS_COLUMN = "WO_TR_STATUS";
  public static final String NOTE_COLUMN = "WO_ESCALATE_NOTE";

  public static void createTable(SQLiteDatabase database) {
    // The statement has no IF NOT EXISTS, so it must run only on a database that does not yet have
    // this table.
    database.execSQL("CREATE TABLE " + NAME + " ("
        + TR_I_D_COLUMN + " INTEGER PRIMARY KEY,\n"
        + GUID_COLUMN + " TEXT,\n"
        + WORK_ORDER_ID_COLUMN + " INTEGER,\n"
        + TYPE_COLUMN + " INTEGER,\n"
        + STATUS_COLUMN + " INTEGER,\n"
        + NOTE_COLUMN + " TEXT" + ");");
  }

  public static void updateTable(SQLiteDatabase database, int oldVersion) {
  }
}
