/*
 * Sorts items by work order count, largest first, by swapping the arguments; each item must be an
 * AssetResponse or the cast throws.
 */
package com.raldanor.assetmanagement.service.impl.db

import com.raldanor.assetmanagement.model.AssetResponse

import java.util.Comparator

import kotlin.comparisons.compareValues

class WorkOrdersDescendingComparator<T> : Comparator<T> {
    /**
     * Counts 2 and 5 compare as 5 against 2, giving a positive result, so 5 sorts first.
     */
    override fun compare(lhs: T, rhs: T) =
        compareValues((rhs as AssetResponse).workOrdersCount, (lhs as AssetResponse).workOrdersCount)
}
