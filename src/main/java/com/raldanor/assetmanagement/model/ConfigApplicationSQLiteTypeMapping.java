/*
 * Binds ConfigApplication to StorIOSQLite by pairing its put, get and delete resolvers, so
 * registering this one mapping covers all three operations.
 */
package com.raldanor.assetmanagement.model;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class ConfigApplicationSQLiteTypeMapping extends SQLiteTypeMapping<ConfigApplication> {

    public ConfigApplicationSQLiteTypeMapping() {
        super(new ConfigApplicationStorIOSQLitePutResolver(),
                new ConfigApplicationStorIOSQLiteGetResolver(),
                new ConfigApplicationStorIOSQLiteDeleteResolver());
    }
}
