/*
 * Checks whether a table exists, whether it is empty, and whether it has a named field.
 */
package com.raldanor.assetmanagement.utils

interface SQLFunctionsHelper {

    fun hasField(tableName: String, fieldName: String): Boolean

    fun isTableExist(tableName: String): Boolean

    fun isTableEmpty(tableName: String): Boolean

}
