/*
 * Joins the put, get and delete resolvers for CitationLocation into one type mapping, so StorIO
 * knows how to store, read and remove that type.
 */
package com.raldanor.assetmanagement.model.db;

import com.pushtorefresh.storio3.sqlite.SQLiteTypeMapping;

public class CitationLocationSQLiteTypeMapping extends SQLiteTypeMapping<CitationLocation> {
    public CitationLocationSQLiteTypeMapping() {
        super(
                new CitationLocationStorIOSQLitePutResolver(),
                new CitationLocationStorIOSQLiteGetResolver(),
                new CitationLocationStorIOSQLiteDeleteResolver()
        );
    }
}
