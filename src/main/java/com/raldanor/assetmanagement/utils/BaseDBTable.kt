package com.raldanor.assetmanagement.utils

interface BaseDBTable {
    val fieldId: Long
    val fieldDescription: String
}
