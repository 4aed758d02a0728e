/*
 * Holds the ASSET_OFFLINE table name and column names shared by the AssetOffline resolvers, along
 * with the SQL that creates the table.
 */
package com.raldanor.assetmanagement.model.offline;

import android.database.sqlite.SQLiteDatabase;

public final class AssetOfflineTable {
  private AssetOfflineTable() { }

  public static final String NAME = "ASSET_OFFLINE";

  /**
   * This column is declared INTEGER PRIMARY KEY below, so it is the table's rowid and the key that
   * every update and delete matches on.
   */
  public static final String TR_I_D_COLUMN = "AST_TR_UID_OFFLINE";
  public static final String GUID_COLUMN = "AST_TR_GUID_OFFLINE";
  public static final String ASSETUID_COLUMN = "AST_UID_OFFLINE";
  public static final String TYPE_COLUMN = "AST_TYPE";
  public static final String STATUS_COLUMN = "AST_TR_STATUS";

  public static void createTable(SQLiteDatabase database) {
    database.execSQL("CREATE TABLE " + NAME + " ("
        + TR_I_D_COLUMN + " INTEGER PRIMARY KEY,\n"
        + GUID_COLUMN + " TEXT,\n"
        + ASSETUID_COLUMN + " INTEGER,\n"
        + TYPE_COLUMN + " INTEGER,\n"
        + STATUS_COLUMN + " INTEGER" + ");");
  }

  public static void updateTable(SQLiteDatabase database, int oldVersion) {
  }
}
