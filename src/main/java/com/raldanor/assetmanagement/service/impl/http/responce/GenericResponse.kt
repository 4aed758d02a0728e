/*
 * Generic reply wrapper: the payload list, a Success flag and an Errors list. The one-argument
 * constructor starts the list with that single item.
 */
package com.raldanor.assetmanagement.service.impl.http.responce

import com.google.gson.annotations.SerializedName

class GenericResponse<DATA> {
    @SerializedName("ReturnObjects")
    var returnObjects: MutableList<DATA> = mutableListOf()

    @SerializedName("Success")
    var success = false

    @SerializedName("Errors")
    var errors: List<Any>? = null

    constructor()
    constructor(data: DATA) {
        returnObjects.add(data)
    }
}
