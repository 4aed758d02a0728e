/*
 * Shows a non-cancelable loading dialog without a title area. text keeps a non-empty value given
 * to createDialogInstance and otherwise falls back to the label_loading string in initDialog.
 */
package com.raldanor.assetmanagement.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import com.raldanor.assetmanagement.R

class LoadingDialog : BaseDialog() {

    var text = ""

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window accepts feature requests only before its content is set.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        isCancelable = false
        return dialog
    }

    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_loading
    }

    override fun initDialog() {
        if (text.isEmpty()) {
            text = getString(R.string.label_loading)
        }
    }


    companion object {
        fun createDialogInstance(text: String) = LoadingDialog().apply {
            if (!text.isEmpty()) {
                this.text = text
            }
        }
    }
}
