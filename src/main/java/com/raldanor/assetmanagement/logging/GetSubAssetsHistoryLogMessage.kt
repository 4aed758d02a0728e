/*
 * Asset id with page number and page size, kept as a log payload.
 */
package com.raldanor.assetmanagement.logging

class GetSubAssetsHistoryLogMessage(val assetId : Long, val page : Int, val size : Int)
