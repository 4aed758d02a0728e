/*
 * Three kinds of offline transaction task: delete, add and update.
 */
package com.raldanor.assetmanagement.utils

enum class OfflineTransactionTask {
    DELETE,
    ADD,
    UPDATE
}
