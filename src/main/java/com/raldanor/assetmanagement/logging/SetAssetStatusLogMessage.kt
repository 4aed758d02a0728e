/*
 * Log payload pairing an Asset with a boolean status and optional guid.
 */
package com.raldanor.assetmanagement.logging

import com.raldanor.assetmanagement.model.db.Asset

class SetAssetStatusLogMessage(val asset: Asset, val status: Boolean, val guid: String?)
