/*
 * Holds extra app settings that are filled either from JSON through Gson's field names or from one
 * database row through init. All setters are private, so values change only through
 * deserialization or init. Bad values are clamped: a GPS fix rate below 1 becomes 10, and negative
 * top counts read as 0.
 */
package com.raldanor.assetmanagement.model

import android.database.Cursor

import com.google.gson.annotations.SerializedName
import com.raldanor.assetmanagement.utils.TextHelper

class AdditionalSettingsConfig {

    @SerializedName("EnableGpsFix")
    var isEnableGpsFix = false
        private set

    @SerializedName("GpsFixRate")
    var gpsFixRate = 10
        get() {
            // Gson sets the field directly and skips init's check, so a value such as 0 from JSON
            // is replaced by 10 here on read and written back to the field.
            if (field < 1)
                field = 10
            return field
        }
        private set

    @SerializedName("KeepCrossCheckRecordDays")
    var keepCrossCheckRecordDays = 2
        private set

    @SerializedName("DownloadOdcCellular")
    var isDownloadOdcCellular = false
        private set

    @SerializedName("TopLocationsTable")
    private var topLocations = 5


    @SerializedName("TopViolations")
    private var topViolations = 5

    /**
     * Negative counts read as 0; for example -3 gives 0, while 7 stays 7.
     */
    fun getTopLocations(): Int {
        return if(topLocations < 0) 0 else topLocations
    }

    fun getTopViolations(): Int {
        return if(topViolations < 0) 0 else topViolations
    }

    /**
     * Expects the cursor to be on a row that holds every listed column. Returns this so the call
     * can be chained after construction.
     */
    fun init(cursor: Cursor): AdditionalSettingsConfig {
        isEnableGpsFix = TextHelper.GetBooleanFromInt(cursor.getInt(cursor.getColumnIndex("MEA_ENABLE_GPS_FIX")))
        gpsFixRate = cursor.getInt(cursor.getColumnIndex("MEA_GPS_FIX_RATE"))
        keepCrossCheckRecordDays = cursor.getInt(cursor.getColumnIndex("MEA_KEEP_CCHECK_DAYS"))
        topLocations = cursor.getInt(cursor.getColumnIndex("MEA_TOP_LOCATIONS"))
        topViolations = cursor.getInt(cursor.getColumnIndex("MEA_TOP_VIOLATIONS"))
        isDownloadOdcCellular = TextHelper.GetBooleanFromInt(cursor.getInt(cursor.getColumnIndex("MEA_DL_ODC_CELL")))

        // Applies the same fallback as the getter once at load time, so a stored 0 becomes 10.
        if (gpsFixRate < 1)
            gpsFixRate = 10

        return this
    }
}
