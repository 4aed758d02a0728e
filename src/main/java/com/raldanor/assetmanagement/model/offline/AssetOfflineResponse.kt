/*
 * Pairs an asset transaction row with the Asset and Location objects it concerns.
 */
package com.raldanor.assetmanagement.model.offline

import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.Location

class AssetOfflineResponse(var transaction: AssetOffline,
                           var asset: Asset,
                           var location: Location)
