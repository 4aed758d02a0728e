/*
 * Log payload recording a parent-child asset pair and optional guid.
 */
package com.raldanor.assetmanagement.logging

class RemoveSubAssetLogMessage internal constructor(val parent: Long, val child: Long, val guid: String?)
