/*
 * Log out button of the failed ODC download dialog: it closes the dialog, then logs out through
 * T2Controller.
 */
package com.raldanor.assetmanagement.ui.activity

import android.content.DialogInterface
import com.raldanor.assetmanagement.T2Controller

internal object LoginActivityErrorDownloadODCDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, _id: Int) {
        dialog.dismiss()
        T2Controller.instance.logOut()
    }
}
