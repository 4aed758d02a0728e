/*
 * The three states a transaction can be in: uncompleted, completed or failed.
 */
package com.raldanor.assetmanagement.utils

enum class TransactionStatus {
     UNCOMPLETED,
     COMPLETED,
     FAILED
}
