/*
 * Keeps device setting column names as constants. The image resolution id, height and width use
 * the IRL_ prefix. Compression, the top locations count and the ODC cell download setting use
 * MAM_.
 */
package com.raldanor.assetmanagement.service.impl.db.tables

object DeviceSettingsTable {

    const val TABLE = "IMAGE_RESOLUTION_MLKP"
    const val COLUMN_ID = "IRL_UID"
    const val COLUMN_IMG_HEIGHT = "IRL_RES_HEIGHT"
    const val COLUMN_IMG_WIDTH = "IRL_RES_WIDTH"
    const val COLUMN_IMG_COMPRESSION = "MAM_IMG_COMPRESSION"
    const val TOP_LOCATIONS_COUNT = "MAM_TOP_LOCATIONS"
    const val DOWNLOAD_ODC_CELL = "MAM_DL_ODC_CELL"
}
