/*
 * Asks the user for one line of text in a non-cancelable dialog prefilled with text. Submit passes
 * the field's current contents to action and closes, while cancel just closes. title and text are
 * read when the dialog and its view are built, so they must be set first, as createDialogInstance
 * does.
 */
package com.raldanor.assetmanagement.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.utils.DialogResult

class EditDialog : BaseDialog() {

    var title = ""
    var text = ""
    var action: DialogResult<String>? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before the dialog is built, or its theme is not applied.
        setStyle(STYLE_NORMAL, R.style.EditDialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle(title)
        return dialog
    }

    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_edit
    }

    override fun initDialog() {
        // Back presses and outside taps no longer close it, so only the two buttons do.
        isCancelable = false
        view!!.findViewById<EditText>(R.id.edit).setText(text)
        view!!.findViewById<Button>(R.id.btn_submit).setOnClickListener {
            if (action != null) {
                // The text is read at click time, so any edits the user made replace the prefilled
                // value.
                action!!.onDialogResult(view!!.findViewById<EditText>(R.id.edit).text.toString())
            }
            dismiss()
        }
        view!!.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
        view!!.findViewById<EditText>(R.id.edit).requestFocus()

        // With the field focused just above, this brings the keyboard up as soon as the dialog
        // opens.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

    }

    companion object {
        fun createDialogInstance(
            title: String,
            result: DialogResult<String>,
            text: String
        ): EditDialog {
            val myFragment = EditDialog()
            if (title.isNotEmpty()) {
                myFragment.title = title
            }
            myFragment.action = result
            if (text.isNotEmpty()) {
                myFragment.text = text
            }
            return myFragment
        }
    }
}
