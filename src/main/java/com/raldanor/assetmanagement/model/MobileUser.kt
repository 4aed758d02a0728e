/*
 * Represents a staff user that is stored in STAFF_RESOURCE_MLKP through StorIO, is
 * Java-serializable, and is exposed as a BaseDBTable by its id and username. Only username, id,
 * description and isActive map to columns, while password, nickname and signature live only in
 * memory. The constructors build a user from a table row, from login credentials, or from an
 * AuthenticationResponse.
 */
package com.raldanor.assetmanagement.model

import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteColumn
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteCreator
import com.pushtorefresh.storio3.sqlite.annotations.StorIOSQLiteType
import com.raldanor.assetmanagement.service.impl.http.responce.AuthenticationResponse
import com.raldanor.assetmanagement.utils.BaseDBTable

import java.io.Serializable

@StorIOSQLiteType(table = "STAFF_RESOURCE_MLKP")
class MobileUser : Serializable, BaseDBTable {

    /**
     * Maps to the STF_DESCRIPTION column, while the description property below maps to STF_CODE.
     */
    @StorIOSQLiteColumn(name = "STF_DESCRIPTION")
    var username : String? = null
    @StorIOSQLiteColumn(name = "STF_UID", key = true)
    var id : Long? = null

    var password: String? = null

    @StorIOSQLiteColumn(name = "STF_CODE")
    var description: String? = ""

    var nickname : String? = null
    @StorIOSQLiteColumn(name = "STF_IS_ACTIVE")
    var isActive : Int = 0

    var signature: String? = null

    constructor()

    /**
     * StorIO uses this constructor for table rows, and it requires a non-null username.
     */
    @StorIOSQLiteCreator
    constructor(id: Long?, description: String?, username: String,
                 isActive : Int) {
        this.id = id
        this.description = description
        this.username = username
        this.isActive = isActive
    }

    constructor(id: Long?, username: String?, password: String) {
        this.id = id
        this.username = username
        this.password = password
    }

    constructor(id: Long?, username: String?, password: String, description: String?): this(id, username, password) {
        this.description = description
    }

    /**
     * Although username is nullable here, the !! operator throws if it is null.
     */
    constructor(id: Long?,
                username: String?, password: String, description: String?,
                nickname: String?, signature: String?, isActive : Int) : this(id, username!!, password, description) {
        this.nickname = nickname
        this.signature = signature
        this.isActive = isActive
    }

    /**
     * Throws if the response has no userAccount. A missing description becomes an empty string.
     */
    constructor(responseAuthentication: AuthenticationResponse, password: String) {
        val userAccount = responseAuthentication.userAccount!!
        this.username = userAccount.getName()
        this.id = userAccount.getUserUID()
        this.description = userAccount.getUserDesctription() ?: ""
        this.password = password
        this.nickname = userAccount.getNickname()
    }

    /**
     * Throws a NullPointerException when id is null, for example after the no-argument
     * constructor.
     */
    override fun getFieldId(): Long {
        return id!!
    }

    /**
     * Throws when username is null.
     */
    override fun getFieldDescription(): String {
        return username!!
    }

    /**
     * Compares every field except password, so two users that differ only in password are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MobileUser

        if (id != other.id) return false
        if (description != other.description) return false
        if (username != other.username) return false
        if (nickname != other.nickname) return false
        if (signature != other.signature) return false
        if (isActive != other.isActive) return false

        return true
    }

    /**
     * Hashes the same six fields as equals, with null fields counted as 0 and isActive added
     * directly.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (username?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (signature?.hashCode() ?: 0)
        result = 31 * result + isActive
        return result
    }
}
