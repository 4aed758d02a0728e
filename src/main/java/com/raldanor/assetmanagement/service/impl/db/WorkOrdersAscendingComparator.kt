/*
 * Sorts items by work order count, smallest first; each item is cast to AssetResponse, so any
 * other type throws ClassCastException.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.AssetResponse

import java.util.Comparator

import kotlin.comparisons.compareValues

class WorkOrdersAscendingComparator<T> : Comparator<T> {
    /**
     * Counts 2 and 5 give a negative result, so 2 sorts first.
     */
    override fun compare(lhs: T, rhs: T) =
        compareValues((lhs as AssetResponse).workOrdersCount, (rhs as AssetResponse).workOrdersCount)
}
