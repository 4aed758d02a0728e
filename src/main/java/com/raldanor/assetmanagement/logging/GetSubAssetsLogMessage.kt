/*
 * Log payload wrapping one Asset object.
 */
package com.raldanor.assetmanagement.logging

import com.raldanor.assetmanagement.model.db.Asset

class GetSubAssetsLogMessage(val asset: Asset)
