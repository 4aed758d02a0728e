package com.raldanor.assetmanagement.logging

/**
 * Captures the work order search filters and paging. The status list may be null.
 */
class SearchWorkOrderLogMessage(val page: Int, val size: Int, val uid: Long?,
                                val asset: Long?, val status: Array<Int>?, val workOrderCategories: Long?,
                                val locationType: Int?, val location: Long?, val user: Long?, val modifyDateRange: Int,
                                val workOrderStartDate: Long?)
