/*
 * Registers the AssetNote put, get and delete resolvers together as one StorIO type mapping for
 * note rows.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class AssetNoteSQLiteTypeMapping extends SQLiteTypeMapping<AssetNote> {
    public AssetNoteSQLiteTypeMapping() {
        super(
                new AssetNoteStorIOSQLitePutResolver(),
                new AssetNoteStorIOSQLiteGetResolver(),
                new AssetNoteStorIOSQLiteDeleteResolver());
    }
}
