package com.raldanor.assetmanagement.utils

import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssetCategory
import com.raldanor.assetmanagement.model.db.AssetGroup
import com.raldanor.assetmanagement.model.db.Location
import com.raldanor.assetmanagement.model.db.LocationType
import com.raldanor.assetmanagement.model.db.WorkCategory
import com.raldanor.assetmanagement.model.db.WorkOrder

/**
 * Available data types
 */
enum class DataTypes {


    /**
     * Current User
     */
    USER,

    /**
     * All assets in application
     */
    ASSETS,

    /**
     * All asset categories in application
     */
    ASSETS_CATEGORY,

    /**
     * All asset groups in application
     */
    ASSET_GROUP,

    /**
     * All work orders in application
     */
    WORK_ORDERS,

    /**
     * All locations in application
     */
    LOCATION,

    /**
     * All work order categories
     */
    WORK_CATEGORY,

    /**
     * All location types in application
     */
    LOCATION_TYPE,

    /**
     * All work orders status in app
     */
    WORK_ORDER_STATUS,

    /**
     * User assigned to work order
     */
    USER_ASSIGNED,

    /**
     * User performed work order
     */
    USER_PERFOMED_BY;

    /**
     * Maps each data type to the model class that holds its records.
     */
    object TypeValidator {
        /**
         * The when has no else branch, so adding a DataTypes constant fails to compile until it is
         * mapped here.
         */
        fun getClassOfDataType(dataTypes: DataTypes): Class<*> = when (dataTypes) {
            DataTypes.ASSETS -> Asset::class.java
            DataTypes.ASSETS_CATEGORY -> AssetCategory::class.java
            DataTypes.ASSET_GROUP -> AssetGroup::class.java
            DataTypes.WORK_ORDERS -> WorkOrder::class.java
            DataTypes.LOCATION -> Location::class.java
            DataTypes.WORK_CATEGORY -> WorkCategory::class.java
            DataTypes.LOCATION_TYPE -> LocationType::class.java
            DataTypes.WORK_ORDER_STATUS -> WorkOrderStatus::class.java
            // USER, USER_ASSIGNED and USER_PERFOMED_BY all map to MobileUser, so the class alone
            // cannot tell these three apart.
            DataTypes.USER -> MobileUser::class.java
            DataTypes.USER_ASSIGNED -> MobileUser::class.java
            DataTypes.USER_PERFOMED_BY -> MobileUser::class.java
        }
    }
}
