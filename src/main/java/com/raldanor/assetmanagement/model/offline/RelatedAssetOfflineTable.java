/*
 * Defines the ASSET_REL_OFFLINE table name and its five column names, which the
 * RelatedAssetOffline resolvers use, and creates the table with the key as INTEGER PRIMARY KEY.
 */
package com.raldanor.assetmanagement.model.offline;

import android.database.sqlite.SQLiteDatabase;

public final class RelatedAssetOfflineTable {
  private RelatedAssetOfflineTable() { }

  public static final String NAME = "ASSET_REL_OFFLINE";

  /**
   * As an INTEGER PRIMARY KEY column, this is the table's rowid, and the resolvers update and
   * delete by it.
   */
  public static final String TR_I_D_COLUMN = "ASR_TR_UID_OFFLINE";
  public static final String GUID_COLUMN = "ASR_GUID_OFFLINE";
  public static final String RELUID_COLUMN = "ASR_UID_OFFLINE";
  public static final String TYPE_COLUMN = "ASR_TYPE";
  public static final String STATUS_COLUMN = "ASR_TR_STATUS";

  public static void createTable(SQLiteDatabase database) {
    database.execSQL("CREATE TABLE " + NAME + " ("
        + TR_I_D_COLUMN + " INTEGER PRIMARY KEY,\n"
        + GUID_COLUMN + " TEXT,\n"
        + RELUID_COLUMN + " INTEGER,\n"
        + TYPE_COLUMN + " INTEGER,\n"
        + STATUS_COLUMN + " INTEGER" + ");");
  }

  public static void updateTable(SQLiteDatabase database, int oldVersion) {
  }
}
