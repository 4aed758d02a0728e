/*
 * Names the TOP_LOCATIONS table, which keeps a click count per location with a type and a user,
 * and builds its CREATE statement.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object TopLocationsTable {
    const val TABLE = "TOP_LOCATIONS";
    const val TOP_LOCATION_ID = "TOP_LOCATION_ID";
    const val TOP_LOCATION_TYPE_ID = "TOP_LOCATION_TYPE_ID";
    const val TOP_LOCATION_CLICKS = "TOP_LOCATION_CLICKS";
    const val TOP_LOCATION_USER = "TOP_LOCATION_USER"

    val createTableQuery: String
        get() {
            // TOP_LOCATION_ID alone is the key, so a location has one row. A second insert with
            // the same ID conflicts even when TOP_LOCATION_USER differs.
            var query: String = "CREATE TABLE $TABLE(" + TOP_LOCATION_ID + " INTEGER PRIMARY KEY, " +
                    "$TOP_LOCATION_TYPE_ID INTEGER, " +
                    "$TOP_LOCATION_CLICKS INTEGER, " +
                    " $TOP_LOCATION_USER INTEGER" +
                    ");"
            return query
        }
}
