/*
 * Gson-mapped asset record that nests its category, group, zone, a list of locations and sub-asset
 * references. Nested objects and lists are nullable and stay null when their keys are missing,
 * while most scalar fields fall back to 0, empty or false.
 */
package com.raldanor.assetmanagement.model.response

import com.google.gson.annotations.SerializedName

class AssetApiResponse {

    @SerializedName("uid")
    var uid: Long = 0

    /**
     * Stays 0 when the response omits the count.
     */
    @SerializedName("activeWorkOrderCount")
    var activeWorkOrderCount: Int = 0

    @SerializedName("assetCategory")
    var assetCategory: ApiCategoryResponse? = null

    @SerializedName("assetGroup")
    var assetGroup: AssetGroupResponse? = null

    /**
     * Unlike category, group and zone, locations arrive as a list.
     */
    @SerializedName("assetLocation")
    var assetLocation: List<AssetLocationResponse>? = null

    @SerializedName("assetZone")
    var assetZone: AssetZoneResponse? = null

    /**
     * Nullable but defaults to empty, so a missing key gives "" while an explicit JSON null gives
     * null.
     */
    @SerializedName("meterNumber")
    var meterNumber: String? = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("assetLocationType")
    var assetLocationType: String = ""

    @SerializedName("assetLocationDetail")
    var assetLocationDetail: String? = ""

    @SerializedName("serialNumber")
    var serialNumber: String = ""

    /**
     * The property name differs from the JSON key modifyDate, so renaming either side breaks the
     * mapping.
     */
    @SerializedName("modifyDate")
    var lastModifyDate: String = ""

    /**
     * Holds the parent asset's id, not an object, and stays null when the key is absent.
     */
    @SerializedName("parent")
    var parent: Long? = null

    /**
     * Each entry carries only a uid, not a full asset.
     */
    @SerializedName("subAssets")
    var subAssets: List<SubAssetApiResponse>? = null

    @SerializedName("notes")
    var notes: String = ""

    @SerializedName("transactionInErrorStatus")
    var transactionInErrorStatus: Boolean = false

    /**
     * Defaults to true, so an asset whose response lacks isActive is treated as active.
     */
    @SerializedName("isActive")
    var isActive: Boolean = true
}
