/*
 * Maps one row of the ASSET_OFFLINE table: a pending transaction on an asset, identified by the
 * asset's uid, with a type code, a status code and a guid. StorIO's annotations tie each property
 * to a column. StorIO's generated code rebuilds rows through the constructor marked as creator,
 * while the other constructors fill the same fields for new entries.
 */
package com.raldanor.assetmanagement.model.offline

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

@StorIOSQLiteType(table = "ASSET_OFFLINE")
class AssetOffline {

    /**
     * Primary key of the row. It stays null for objects made with the four-argument constructor.
     */
    @StorIOSQLiteColumn(name = "AST_TR_UID_OFFLINE", key = true)
    var trID: Long? = null
    @StorIOSQLiteColumn(name = "AST_TR_GUID_OFFLINE")
    var guid: String? = null
    @StorIOSQLiteColumn(name = "AST_UID_OFFLINE")
    var asset_uid: Long = 0
    @StorIOSQLiteColumn(name = "AST_TYPE")
    var type: Int = 0
    @StorIOSQLiteColumn(name = "AST_TR_STATUS")
    var status: Int = 0

    constructor()

    constructor(assetId: Long, type: Int, status: Int, guid: String) : this() {
        this.asset_uid = assetId
        this.type = type
        this.status = status
        this.guid = guid
    }

    constructor(trID: Long, assetId: Long, type: Int, status: Int, guid: String) : this(assetId, type, status, guid) {
        this.trID = trID
    }

    @StorIOSQLiteCreator
    constructor(trID: Long?, guid: String?, asset_uid: Long, type: Int, status: Int) : this() {
        this.trID = trID
        this.guid = guid
        this.asset_uid = asset_uid
        this.type = type
        this.status = status
    }

    override fun toString(): String {
        return "AssetOffline(trID=$trID, guid=$guid, asset_uid=$asset_uid, type=$type, status=$status)"
    }
}
