/*
 * Pairs a related-asset transaction row with the RelatedAsset it concerns.
 */
package com.raldanor.assetmanagement.model.offline

import com.raldanor.assetmanagement.model.db.RelatedAsset

class RelatedAssetOfflineResponse(var transaction: RelatedAssetOffline,
                                  var relatedAsset: RelatedAsset)
