/*
 * Groups the put, get and delete resolvers for DailyHistoryAssetNote into one type mapping, which
 * StorIO uses for each operation on that type.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class DailyHistoryAssetNoteSQLiteTypeMapping extends SQLiteTypeMapping<DailyHistoryAssetNote> {
    public DailyHistoryAssetNoteSQLiteTypeMapping() {
        super(
                new DailyHistoryAssetNoteStorIOSQLitePutResolver(),
                new DailyHistoryAssetNoteStorIOSQLiteGetResolver(),
                new DailyHistoryAssetNoteStorIOSQLiteDeleteResolver()
        );
    }
}
