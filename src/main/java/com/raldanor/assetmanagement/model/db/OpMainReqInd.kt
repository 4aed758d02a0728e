/*
 * Groups an operator id with a work order's id, asset, completion flag and category description.
 */
package com.raldanor.assetmanagement.model.db

data class OpMainReqInd(
        val operatorId: Long,
        val isComplete: Boolean,
        val workOrderId: Long,
        val assetId: Long,
        val workOrderCatDescription: String
) {}
