/*
 * Keeps the Asset from each received broadcast in asset, then runs the callback given at
 * construction.
 */
package com.raldanor.assetmanagement.service.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.ui.activity.AssetDetailActivity
import com.raldanor.assetmanagement.utils.VoidAction

class AssetEvent(val action: VoidAction) : BroadcastReceiver() {
    var asset: Asset? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // Set before the callback so it reads this broadcast's asset; a null intent or missing
        // extra leaves null.
        asset = intent?.getParcelableExtra(AssetDetailActivity.ASSET)

        action.action()
    }

    companion object {
        const val ASSET_EVENT = "asset_event"
    }
}
