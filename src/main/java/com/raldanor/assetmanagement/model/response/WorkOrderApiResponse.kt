/*
 * Gson-mapped work order that nests its category, requestor, assigned worker and full asset
 * record. All dates arrive as strings with no parsing here, and nested objects stay null when
 * their keys are missing.
 */
package com.raldanor.assetmanagement.model.response

import com.google.gson.annotations.SerializedName

class WorkOrderApiResponse {

    @SerializedName("uid")
    var uid: Long = 0

    @SerializedName("category")
    var category: ApiCategoryResponse? = null

    @SerializedName("description")
    var description: String = ""

    @SerializedName("status")
    var status: String = ""

    @SerializedName("workBegins")
    var workBegins: String = ""

    @SerializedName("dateRequested")
    var dateRequested: String = ""

    @SerializedName("workEnds")
    var workEnds: String = ""

    @SerializedName("modifyDate")
    var modifyDate: String = ""

    /**
     * The requestor maps to UserApiResponse, while the assigned resource uses the separate Worker
     * type.
     */
    @SerializedName("requestor")
    var requestor: UserApiResponse? = null

    @SerializedName("assignedResource")
    var assignedResource: Worker? = null

    /**
     * Holds an id rather than an object; 0 when the key is absent.
     */
    @SerializedName("performedBy")
    var performedBy: Long = 0

    @SerializedName("transactionInErrorStatus")
    var transactionInErrorStatus: Boolean = false

    /**
     * Nests a complete asset, including its own sub-assets and locations.
     */
    @SerializedName("asset")
    var asset: AssetApiResponse? = null
}
