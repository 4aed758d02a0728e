/*
 * Bundles the put, get and delete resolvers so StorIO can store, load and remove Escalate objects
 * through one mapping.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class EscalateSQLiteTypeMapping extends SQLiteTypeMapping<Escalate> {

    public EscalateSQLiteTypeMapping() {
        super(new EscalateStorIOSQLitePutResolver(), new EscalateStorIOSQLiteGetResolver(),
                new EscalateStorIOSQLiteDeleteResolver());
    }
}
