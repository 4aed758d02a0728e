/*
 * Maps one row of ASSET_REL_OFFLINE: a pending transaction on a related asset, keyed by trID and
 * carrying the related uid, type and status codes, and a guid. New entries come from the
 * four-argument constructor, which leaves trID null. The five-argument creator, which StorIO's
 * generated code calls, delegates to it and then sets trID.
 */
package com.raldanor.assetmanagement.model.offline

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType

@StorIOSQLiteType(table = "ASSET_REL_OFFLINE")
class RelatedAssetOffline {

    @StorIOSQLiteColumn(name = "ASR_TR_UID_OFFLINE", key = true)
    var trID: Long? = null
    @StorIOSQLiteColumn(name = "ASR_GUID_OFFLINE")
    var guid: String? = null
    @StorIOSQLiteColumn(name = "ASR_UID_OFFLINE")
    var rel_uid: Long = 0
    @StorIOSQLiteColumn(name = "ASR_TYPE")
    var type: Int = 0
    @StorIOSQLiteColumn(name = "ASR_TR_STATUS")
    var status: Int = 0

    constructor()

    constructor(rel_uid: Long, type: Int, status: Int, guid: String) : this() {
        this.rel_uid = rel_uid
        this.type = type
        this.status = status
        this.guid = guid
    }

    @StorIOSQLiteCreator
    constructor(trID: Long, rel_uid: Long, type: Int, status: Int, guid: String) : this(rel_uid, type, status, guid) {
        this.trID = trID
    }

    override fun toString(): String {
        return "RelatedAssetOffline(trID=$trID, guid=$guid, rel_uid=$rel_uid, type=$type, status=$status)"
    }
}
