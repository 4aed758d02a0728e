/*
 * Log payload of asset search paging plus nullable filters such as category and location.
 */
package com.raldanor.assetmanagement.logging

class SearchAssetsLogMessage(val uid: Long?, val page: Int, val size: Int, val category: Long?, val locationType: Int?,
                             val location: Long?, val assetGroup: Long?, val description: String?)
