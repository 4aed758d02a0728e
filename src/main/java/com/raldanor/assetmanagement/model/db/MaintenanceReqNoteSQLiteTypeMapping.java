/*
 * Bundles the put, get and delete resolvers for MaintenanceReqNote so StorIO can store, load and
 * remove notes through one mapping.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class MaintenanceReqNoteSQLiteTypeMapping extends SQLiteTypeMapping<MaintenanceReqNote> {

    public MaintenanceReqNoteSQLiteTypeMapping() {
        super(new MaintenanceReqNoteStorIOSQLitePutResolver(), new MaintenanceReqNoteStorIOSQLiteGetResolver(),
                new MaintenanceReqNoteStorIOSQLiteDeleteResolver());
    }
}
