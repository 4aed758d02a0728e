/*
 * Lets the user pick a mobile user from a spinner and enter a reason, then hands action an
 * Escalate carrying the chosen user's id and the reason. createDialogInstance keeps only users
 * whose username contains the "(Mobi" marker. initDialog sorts them and builds the spinner from
 * that same list, so spinner positions index users directly. A blank reason shows an error on the
 * field and keeps the dialog open.
 */
package com.raldanor.assetmanagement.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.db.Escalate
import com.raldanor.assetmanagement.utils.DialogResult
import com.raldanor.assetmanagement.utils.removeMDUSuffix

class EscalateDialog : BaseDialog() {

    var title = ""
    var action: DialogResult<Escalate>? = null
    /**
     * Must be assigned before initDialog runs, because reading it earlier throws.
     */
    lateinit var users: List<MobileUser>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style must be set before the dialog is built, or its theme is not applied.
        setStyle(STYLE_NORMAL, R.style.EditDialog)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setTitle(title)
        return dialog
    }

    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_escalate
    }

    /**
     * Sorting compares usernames case-sensitively, so "Zed (Mobi)" comes before "amy (Mobi)". The
     * username!! calls hold for lists from createDialogInstance, whose filter drops null names.
     */
    override fun initDialog() {
        //sort users by name
        users = users.sortedWith(Comparator { a: MobileUser, b: MobileUser ->
            a.username!!.compareTo(
                b.username!!
            )
        })
        // No username is null after the filter, so usersNames matches users in size and order. For
        // example, with users sorted as a, b, choosing position 1 submits b's id.
        val usersNames = ArrayList<String>()
        for (u in users) {
            u.username?.let { usersNames.add(it.removeMDUSuffix()) }
        }

        view!!.findViewById<Spinner>(R.id.spinner_users).adapter = ArrayAdapter<String>(
            context!!, R.layout.item_spinner_text,
            R.id.text, usersNames
        )
        view!!.findViewById<Button>(R.id.btn_submit).setOnClickListener {
            // isNullOrEmpty blocks only an empty field, so a reason made of spaces passes.
            if (view!!.findViewById<EditText>(R.id.reason).text.isNullOrEmpty()) {
                view!!.findViewById<EditText>(R.id.reason).error =
                        getString(R.string.escalate_dialog_text)
            } else {
                if (action != null) {
                    action!!.onDialogResult(
                        Escalate(
                            null,
                            null,
                            users[view!!.findViewById<Spinner>(R.id.spinner_users).selectedItemPosition].id!!,
                            view!!.findViewById<EditText>(R.id.reason).text.toString()
                        )
                    )
                }
                dismiss()
            }
        }
        view!!.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
    }


    companion object {

        fun createDialogInstance(
            title: String,
            users: List<MobileUser>,
            result: DialogResult<Escalate>
        ): EscalateDialog {
            val myFragment = EscalateDialog()
            if (title.isNotEmpty()) {
                myFragment.title = title
            }
            myFragment.action = result
            // only users whose name carries the "(Mobi" marker are offered
            myFragment.users = users.filter { it.username?.contains("(Mobi") ?: false }
            return myFragment
        }
    }
}
