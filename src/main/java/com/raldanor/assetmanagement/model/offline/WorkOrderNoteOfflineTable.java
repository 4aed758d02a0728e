/*
 * Keeps the WORK_ORDERS_NOTE_OFFLINE table name and its column names for the WorkOrderNoteOffline
 * resolvers, and creates that table.
 */
package com.raldanor.assetmanagement.model.offline;

import android.database.sqlite.SQLiteDatabase;

public final class WorkOrderNoteOfflineTable {
  private WorkOrderNoteOfflineTable() { }

  public static final String NAME = "WORK_ORDERS_NOTE_OFFLINE";

  /**
   * As INTEGER PRIMARY KEY, this column aliases the rowid and is the only column the resolvers
   * match on for updates and deletes.
   */
  public static final String TR_I_D_COLUMN = "WO_NOTE_TR_UID_OFFLINE";
  public static final String WORK_ORDER_NOTE_ID_COLUMN = "WO_NOTE_UID_OFFLINE";
  public static final String GUID_COLUMN = "WO_NOTE_UID_OFFLINE_GUID";
  public static final String TYPE_COLUMN = "WO_TYPE";
  public static final String STATUS_COLUMN = "WO_NOTE_TR_STATUS";

  public static void createTable(SQLiteDatabase database) {
    database.execSQL("CREATE TABLE " + NAME + " ("
        + TR_I_D_COLUMN + " INTEGER PRIMARY KEY,\n"
        + WORK_ORDER_NOTE_ID_COLUMN + " INTEGER,\n"
        + GUID_COLUMN + " TEXT,\n"
        + TYPE_COLUMN + " INTEGER,\n"
        + STATUS_COLUMN + " INTEGER" + ");");
  }

  public static void updateTable(SQLiteDatabase database, int oldVersion) {
  }
}
