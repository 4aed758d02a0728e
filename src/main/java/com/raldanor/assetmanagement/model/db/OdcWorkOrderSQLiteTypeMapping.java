/*
 * Bundles the OdcWorkOrder put, get and delete resolvers into one StorIO mapping, which is
 * registered for that type.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class OdcWorkOrderSQLiteTypeMapping extends SQLiteTypeMapping<OdcWorkOrder>{

    public OdcWorkOrderSQLiteTypeMapping(){
        super(new OdcWorkOrderStorIOSQLitePutResolver(),
                new OdcWorkOrderStorIOSQLiteGetResolver(),
                new OdcWorkOrderStorIOSQLiteDeleteResolver());
    }
}
