/*
 * Maps one row of DH_ASSET_NOTES through StorIO annotations: a note's text and a date kept as a
 * string, tied to an asset by assetId.
 */
package com.raldanor.assetmanagement.model.db

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

/**
 * Entity which holds daily history asset notes data.
 */
@StorIOSQLiteType(table = DailyHistoryAssetNote.TABLE_NAME)
class DailyHistoryAssetNote {

    @StorIOSQLiteColumn(name = COLUMN_ID, key = true)
    var id: Long? = null

    @StorIOSQLiteColumn(name = COLUMN_ASSET_NOTES_ASSET_ID)
    var assetId: Long = 0

    @StorIOSQLiteColumn(name = COLUMN_ASSET_NOTES_DESCRIPTION)
    var description: String = ""

    @StorIOSQLiteColumn(name = COLUMN_ASSET_NOTES_DATE)
    var date: String = ""

    /**
     * StorIO's generated resolver calls this with the row's column values when reading.
     */
    @StorIOSQLiteCreator
    constructor(id: Long?, description: String, assetId: Long, date: String) {
        this.id = id
        this.description = description
        this.assetId = assetId
        this.date = date
    }

    /**
     * Leaves id null and every other field at 0 or empty, to be filled field by field before
     * saving.
     */
    constructor()

    companion object {
        const val TABLE_NAME = "DH_ASSET_NOTES"

        const val COLUMN_ID = "DH_AN_ID"
        const val COLUMN_ASSET_NOTES_DESCRIPTION = "DH_asset_notes_description"
        const val COLUMN_ASSET_NOTES_DATE = "DH_asset_notes_date"
        const val COLUMN_ASSET_NOTES_ASSET_ID = "DH_asset_id"

    }
}
