/*
 * Binds MobileUser to StorIOSQLite with its put, get and delete resolvers, so a single
 * registration handles all three operations.
 */
package com.raldanor.assetmanagement.model;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class MobileUserSQLiteTypeMapping extends SQLiteTypeMapping<MobileUser> {

    public MobileUserSQLiteTypeMapping() {
        super(new MobileUserStorIOSQLitePutResolver(),
                new MobileUserStorIOSQLiteGetResolver(),
                new MobileUserStorIOSQLiteDeleteResolver());
    }
}
