/*
 * Collects the three password fields and hands them to ChangePasswordPresenter. The presenter
 * answers through the ChangePasswordView methods here: field errors, snackbars, a Wi-Fi dialog,
 * the loading dialog and the final close. The activity holds no state beyond its views. The save
 * button and the keyboard action on the confirmation field both go through savePassword.
 */
package com.raldanor.assetmanagement.ui.activity

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.snackbar.Snackbar
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.mvp.presenter.ChangePasswordPresenter
import com.raldanor.assetmanagement.mvp.view.ChangePasswordView
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.ui.activity.base.ToolbarActivity
import com.raldanor.assetmanagement.utils.UIUtils
import kotlinx.android.synthetic.main.activity_change_password.*
import javax.inject.Inject

/**
 * Changes the user's password: current, new and confirmed; the presenter logs out on success.
 */
class ChangePasswordActivity : ToolbarActivity(), ChangePasswordView {

    /**
     * Moxy fills this field through ChangePasswordActivity$$PresentersBinder; it is lateinit, so
     * it must not be read before Moxy binds it.
     */
    @InjectPresenter
    lateinit var presenter: ChangePasswordPresenter

    @Inject lateinit var localStorage: IStorageManager

    override fun getActivityLayout(): Int = R.layout.activity_change_password

    override fun getActivityTitleResId(): Int = R.string.title_change_password

    override fun isBackButtonEnabled(): Boolean = true

    override fun initActivity() {
        btn_save.setOnClickListener { savePassword() }
        // The keyboard action on the last field saves, as the button does.
        edit_confirm_pass.setOnEditorActionListener { _, _, _ ->
            savePassword()
            // Returning true consumes the action, so the keyboard's own handling does not run
            // after the save. The action id is not checked, so any action from this field saves.
            return@setOnEditorActionListener true
        }
    }

    override fun savePassword() {
        UIUtils.hideKeyboard(this)
        // Raw text is sent, empty strings included; nothing is trimmed here, so spaces count as
        // characters.
        presenter.onSavePasswordClick(edit_current_pass.text.toString(),
                                      edit_new_pass.text.toString(),
                                      edit_confirm_pass.text.toString())
    }

    override fun showEmptyCurrentPassError() {
        edit_current_pass.error = getString(R.string.error_empty_pass)
    }

    /**
     * Setting error to null removes both the message and the error icon from each field.
     */
    override fun clearErrors() {
        edit_current_pass.error = null
        edit_new_pass.error = null
        edit_confirm_pass.error = null
    }

    override fun showEmptyNewPassError() {
        edit_new_pass.error = getString(R.string.error_empty_pass)
    }

    override fun showEmptyConfirmPassError() {
        edit_confirm_pass.error = getString(R.string.error_empty_pass)
    }

    override fun showDontMatchError() {
        edit_confirm_pass.error = getString(R.string.error_passwords_dont_match)
    }

    override fun showBaseUrlError() {
        Snackbar.make(container, R.string.error_empty_base_url, Snackbar.LENGTH_SHORT).show()
    }

    override fun showUrlNotValidError() {
        Snackbar.make(container, R.string.error_url_not_valid, Snackbar.LENGTH_SHORT).show()
    }

    override fun showWifiConnectionError() {
        // The OK listener does nothing; the dialog still closes because AlertDialog buttons
        // dismiss it by default.
        AlertDialog.Builder(this)
            .setTitle(R.string.error_cellurar_head)
            .setMessage(R.string.error_cellurar)
            .setPositiveButton(R.string.label_ok) { _, _ -> }
            .create()
            .show()
    }

    override fun showLoadingDialog() {
        // progressDialog comes from the base activity, and its message is reset before each show.
        progressDialog.setMessage(getString(R.string.label_loading))
        progressDialog.show()
    }

    override fun dismissLoadingDialog() {
        progressDialog.dismiss()
    }

    override fun saveSuccess() {
        Toast.makeText(this, R.string.message_password_changed, Toast.LENGTH_LONG).show()
    }

    override fun saveFailed() {
        Snackbar.make(container, R.string.password_save_error, Snackbar.LENGTH_SHORT).show()
    }

    override fun showSnackbar(message: Int) {
        val snackbar = Snackbar.make(container, getText(message), Snackbar.LENGTH_LONG)
        // Long server messages wrap to four lines, as on the login screen.
        val tv = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        tv.maxLines = 4
        snackbar.show()
    }

    override fun showSnackbar(message: String) {
        // Applies the same four-line wrapping to server text passed as a String.
        val snackbar = Snackbar.make(container, message, Snackbar.LENGTH_LONG)
        val tv = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        tv.maxLines = 4
        snackbar.show()
    }

    override fun showToast(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    override fun close() {
        finish()
    }
}
