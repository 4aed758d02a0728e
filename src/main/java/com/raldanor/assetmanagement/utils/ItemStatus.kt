/*
 * Three states an item can carry: NONE, NEW or UPDATED.
 */
package com.raldanor.assetmanagement.utils

enum class ItemStatus {
    NONE,
    NEW,
    UPDATED
}
