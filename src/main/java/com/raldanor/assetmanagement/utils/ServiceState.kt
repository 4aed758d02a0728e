/*
 * Three service states: PENDING, STARTED and COMPLETED.
 */
package com.raldanor.assetmanagement.utils

enum class ServiceState {
    PENDING,
    STARTED,
    COMPLETED
}
