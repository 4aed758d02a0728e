/*
 * Maps one row of IMAGE_RESOLUTION_MLKP through StorIO annotations, with IRL_UID as the key. Each
 * row holds the image size, compression, cellular download flag and a top-locations count. StorIO
 * builds rows through the annotated six-argument constructor, and DEFAULT supplies a preset
 * instance.
 */
package com.raldanor.assetmanagement.model

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

@StorIOSQLiteType(table = "IMAGE_RESOLUTION_MLKP")
class DeviceSettings() {
    @StorIOSQLiteColumn(name = "IRL_UID", key = true)
    var uid: Int = 0

    @StorIOSQLiteColumn(name = "IRL_RES_HEIGHT")
    var imgHeight: Int = 0

    @StorIOSQLiteColumn(name = "IRL_RES_WIDTH")
    var imgWidth: Int = 0

    @StorIOSQLiteColumn(name = "MAM_DL_ODC_CELL")
    var downloadOdcCellular: Boolean = false

    @StorIOSQLiteColumn(name = "MAM_IMG_COMPRESSION")
    var imgCompression: Int = 0

    @StorIOSQLiteColumn(name = "MAM_TOP_LOCATIONS")
    var topLocations: Int = 0

    companion object {
        /**
         * Built from the no-argument constructor, so uid stays 0. The object is shared and its
         * properties are var, so any change to it is seen by every user of DEFAULT.
         */
        val DEFAULT = DeviceSettings().apply {
            imgHeight = 1024
            imgWidth = 768
            downloadOdcCellular = false
            imgCompression = 75
            topLocations = 0
        }
    }

    /**
     * StorIO's generated code calls this constructor when it reads rows; the parameter names match
     * the annotated properties.
     */
    @StorIOSQLiteCreator
    constructor(uid: Int, imgHeight: Int, imgWidth: Int, downloadOdcCellular: Boolean, imgCompression: Int, topLocations: Int) : this() {
        this.uid = uid
        this.imgHeight = imgHeight
        this.imgWidth = imgWidth
        this.downloadOdcCellular = downloadOdcCellular
        this.imgCompression = imgCompression
        this.topLocations = topLocations
    }
}
