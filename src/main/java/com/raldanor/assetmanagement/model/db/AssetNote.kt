/*
 * Holds one note row from the asset_notes table, which StorIO reads and writes and Android
 * components can pass as a Parcelable. The Parcel form writes id, description, asset id and date
 * in that order, and the Parcel constructor reads them back in the same order.
 */
package com.raldanor.assetmanagement.model.db

import android.os.Parcel
import android.os.Parcelable
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType
import com.raldanor.assetmanagement.utils.BaseDBTable

@StorIOSQLiteType(table = "asset_notes")
class AssetNote() : Parcelable, BaseDBTable {

    /**
     * Requires id to be set, so a note with a null id throws here.
     */
    override fun getFieldId() = id!!

    override fun getFieldDescription() = description

    @field:StorIOSQLiteColumn(name = "asset_notes_description")
    var description: String = ""

    @field:StorIOSQLiteColumn(name = "asset_notes_date")
    var date: String = ""

    @field:StorIOSQLiteColumn(name = "_id", key = true)
    var id: Long? = null

    @field:StorIOSQLiteColumn(name = "asset_id")
    var assetId: Long = 0

    @StorIOSQLiteCreator
    constructor(id: Long?, description: String, assetId: Long, date: String) : this() {
        this.id = id
        this.description = description
        this.assetId = assetId
        this.date = date
    }

    /**
     * Like getFieldId, this throws when id is null, so only notes that carry an id can be
     * parcelled.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeLong(id!!)
        writeString(description)
        writeLong(assetId)
        writeString(date)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssetNote> = object : Parcelable.Creator<AssetNote> {
            override fun createFromParcel(source: Parcel) = AssetNote(source)
            override fun newArray(size: Int) = arrayOfNulls<AssetNote?>(size)
        }
    }

    /**
     * A null string read from the Parcel becomes an empty string, which matches the field
     * defaults.
     */
    constructor(source: Parcel) : this(
            source.readLong(),
            source.readString() ?: "",
            source.readLong(),
            source.readString() ?: ""
    )
}
