/*
 * Log payload holding an asset id and a map from field names to values.
 */
package com.raldanor.assetmanagement.logging

class AddSubAssetsLogMessage(val assetId : Long, val fieldMap : HashMap<String, String>)
