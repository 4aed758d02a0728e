/*
 * Holds uid, paging values and nullable category, location, group and description filters for
 * logging.
 */
package com.raldanor.assetmanagement.logging

class GetAvailableSubAssetsLogMessage(val uid : Long, val page : Int, val size : Int, val category : Long?, val locationType : Int?, val locationId : Long?, val assetGroupId : Long?, val description : String?)
