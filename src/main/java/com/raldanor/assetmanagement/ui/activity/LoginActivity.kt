/*
 * Login screen that passes the entered user name and password to LoginPresenter, which reports
 * back through the LoginView callbacks implemented here. initActivity sets up the screen: it fills
 * the storage field, may send a first launch to network settings, pre-fills the saved user name
 * and wires login to the button and to the password keyboard action. Progress shows in one shared
 * progressDialog whose message changes per stage, and outcomes appear as field errors, snackbars,
 * dialogs or a jump to the work orders screen.
 */
package com.raldanor.assetmanagement.ui.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.snackbar.Snackbar
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.mvp.presenter.LoginPresenter
import com.raldanor.assetmanagement.mvp.view.LoginView
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.ui.activity.base.BaseActivity
import com.raldanor.assetmanagement.utils.UIUtils
import kotlinx.android.synthetic.main.activity_login.*
import javax.inject.Inject

/**
 * Login screen for user
 */
class LoginActivity : BaseActivity(), LoginView {

    /**
     * Assigned by LoginActivityPresentersBinder, which creates a new LoginPresenter for this
     * field.
     */
    @InjectPresenter
    lateinit var presenter: LoginPresenter

    override fun getContentId(): Int = R.layout.activity_login

    @Inject lateinit var localStorage: IStorageManager

    override fun initActivity() {
        // No component method injects this screen, so the field is set from the app component.
        localStorage = T2Controller.appComponent.provideStorageManager()
        // finish() only marks the screen for closing, so the rest of initActivity still runs after
        // network settings is opened.
        if (presenter.checkIsFirstLaunch()) {
            finish()
            openAdvancedSettings()
        }
        setUserName()
        btn_login.setOnClickListener({ login() })
        btn_advance_settings.setOnClickListener({ openAdvancedSettings() })
        edit_pass.setOnEditorActionListener { _, _, _ ->
            login()
            return@setOnEditorActionListener true
        }

        edit_login.filters = arrayOf(UIUtils.filter)
    }

    fun setUserName() {
        // Reads through the presenter's storage manager, not the localStorage field; a null or
        // empty name leaves the field untouched.
        val username = presenter.localStorageManager.getUserCredentials().username
        if(username != null && username.isNotEmpty()) edit_login.setText(username)
    }

    override fun showUrlChangedDialog() {
        // do nothing
    }

    override fun showEmptyPassError() {
        edit_pass.error = getString(R.string.error_empty_pass)
    }

    override fun showEmptyLoginError() {
        edit_login.error = getString(R.string.error_empty_login)
    }

    override fun loginSuccess() {
        // These flags clear the whole task, so the work orders screen becomes its root and back
        // never returns to login.
        finish()
        // after login we start Work Orders screen
        startActivity(Intent(baseContext, MyWorkOrdersActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun loginFailed() {
        Snackbar.make(container, R.string.error_auth, Snackbar.LENGTH_SHORT).show()
    }

    override fun showBaseUrlError() {
        Snackbar.make(container, R.string.error_empty_base_url, Snackbar.LENGTH_SHORT).setAction(R.string.label_set_url
        ) { startActivity(Intent(baseContext, NetworkSettingsActivity::class.java)) }.show()
    }

    override fun showUrlNotValidError() {
        Snackbar.make(container, R.string.error_url_not_valid, Snackbar.LENGTH_SHORT).show()
    }

    fun openAdvancedSettings() {
        startActivity(Intent(baseContext, NetworkSettingsActivity::class.java))
    }

    /**
     * Shared by the login button and the password editor action; the raw text is passed unchecked,
     * so any validation is left to the presenter.
     */
    override fun login() {
        UIUtils.hideKeyboard(this)
        presenter.onLoginClick(edit_login.text.toString(), edit_pass.text.toString())
    }

    /**
     * Every loading stage reuses the same progressDialog and only swaps its message, so a later
     * stage replaces the earlier text and one dismissLoadingDialog call hides it.
     */
    override fun showLoadingDialog() {
        progressDialog.setMessage(getString(R.string.label_loading))
        progressDialog.show()
    }

    override fun showLoadingODCDialog() {
        progressDialog.setMessage(getString(R.string.loading_odc))
        progressDialog.show()
    }

    override fun showCheckODCDialog() {
        progressDialog.setMessage(getString(R.string.check__odc))
        progressDialog.show()
    }

    override fun showErrorDownloadODCDialog() {
        // Not cancelable, so the log out button, handled by
        // LoginActivityErrorDownloadODCDialogListener, is the only way to close it.
        AlertDialog.Builder(this)
                .setMessage(R.string.error_loading_odc)
                .setPositiveButton(R.string.log_out, LoginActivityErrorDownloadODCDialogListener)
                .setCancelable(false)
                .create().show()
    }

    override fun showLoadingPendingDialog() {
        progressDialog.setMessage(getString(R.string.pushing_pending_rec))
        progressDialog.show()
    }

    override fun showWifiConnectionError() {
        AlertDialog.Builder(this).setTitle(R.string.error_cellurar_head)
                .setMessage(R.string.error_cellurar)
                .setPositiveButton(R.string.label_ok, LoginActivityWifiConnectionErrorListener)
                .create().show()
    }

    override fun dismissLoadingDialog() {
        progressDialog.dismiss()
    }

    override fun showSnackbar(message: Int) {
        // Allows up to four lines so long messages are not cut short.
        val snackbar = Snackbar.make(container, getText(message), Snackbar.LENGTH_LONG)
        val tv = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        tv.maxLines = 4
        snackbar.show()
    }

    override fun showSnackbar(message: String) {
        val snackbar = Snackbar.make(container, message, Snackbar.LENGTH_LONG)
        val tv = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
        tv.maxLines = 4
        snackbar.show()
    }

    override fun showToast(message: Int) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}
