/*
 * OK handler for the cellular connection warning; clicking only closes the dialog.
 */
package com.raldanor.assetmanagement.ui.activity

import android.content.DialogInterface

internal object LoginActivityWifiConnectionErrorListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, _id: Int) {

    }
}
