/*
 * An Android sign-in and server settings screen. The user enters a login, a password and a server
 * base URL, and chooses HTTP or HTTPS. The activity acts as the LoginView for an injected
 * LoginPresenter. login() forwards the input to presenter.onLoginClick, and the presenter reports
 * back through the show*, dismiss, loginSuccess and loginFailed callbacks, which drive field
 * errors, progress messages, dialogs and snackbars. initActivity wires the listeners, restores the
 * stored URL and connection type, and fills footer lines with device, version and ODC date
 * details.
 */
package com.raldanor.assetmanagement.ui.activity

import android.Manifest
import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.snackbar.Snackbar
import com.raldanor.assetmanagement.BuildConfig
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.mvp.presenter.LoginPresenter
import com.raldanor.assetmanagement.mvp.view.LoginView
import com.raldanor.assetmanagement.ui.activity.base.ToolbarActivity
import com.raldanor.assetmanagement.utils.DeviceHelper
import com.raldanor.assetmanagement.utils.UIUtils
import com.raldanor.assetmanagement.utils.UrlValidator
import kotlinx.android.synthetic.main.activity_network_settings.*
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions
import java.text.SimpleDateFormat
import java.util.Locale

@RuntimePermissions
class NetworkSettingsActivity : ToolbarActivity(), LoginView {

   @InjectPresenter
   lateinit var presenter: LoginPresenter

   /**
    * Starts as HTTPS and changes only in setConnectionType; the chosen type is also persisted
    * through the presenter.
    */
   var connType: UrlValidator.ConnectionType = UrlValidator.ConnectionType.HTTPS

   override fun isBackButtonEnabled(): Boolean {
      // On first launch the back button is hidden, so the user cannot leave this screen without
      // logging in.
      return !presenter.checkIsFirstLaunch()
   }

   override fun initActivity() {
      showInfo()

      btn_login.setOnClickListener {
         login()
      }

      // Any editor action on the URL field, such as the keyboard's Done key, submits the form;
      // returning true consumes the event.
      edit_base_url.setOnEditorActionListener { _, _, _ ->
         login()
         return@setOnEditorActionListener true
      }
      setBaseUrl()

      radio_http.setOnClickListener { setConnectionType(UrlValidator.ConnectionType.HTTP) }
      radio_https.setOnClickListener { setConnectionType(UrlValidator.ConnectionType.HTTPS) }
      // The radios use the activated state rather than checked, so their look follows the
      // connection type saved in the presenter.
      radio_http.isActivated = presenter.getConnectionType() == UrlValidator.ConnectionType.HTTP
      radio_https.isActivated = presenter.getConnectionType() == UrlValidator.ConnectionType.HTTPS

      // The dispatcher runs showInfo only when READ_PHONE_STATE is granted and requests it
      // otherwise; the answer arrives in onRequestPermissionsResult.
      NetworkSettingsActivityPermissionsDispatcher.showInfoWithCheck(this)
      edit_login.filters = arrayOf<InputFilter>(UIUtils.filter)
      // The stored date is parsed with DeviceHelper.DATE_FORMAT and shown as month/day/year with
      // 12-hour time; an empty value hides the footer line. SimpleDateFormat.parse throws if the
      // stored text doesn't match the pattern.
      if (T2Controller.appComponent.provideStorageManager().currentODCDate.isNotEmpty()) {
         textview_footer_downloaded_odc.text = getString(R.string.label_downloaded_odc, SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US)
            .format(SimpleDateFormat(DeviceHelper.DATE_FORMAT, Locale.US).parse(T2Controller.appComponent.provideStorageManager().currentODCDate)))
      } else {
         textview_footer_downloaded_odc.visibility = View.GONE
      }

      // Same as above, but the available ODC date is stored in the "EEE, dd MMM yyyy HH:mm:ss zzz"
      // pattern.
      if (T2Controller.appComponent.provideStorageManager().availableODCDate.isNotEmpty()) {
         textview_actual_odc.text = getString(R.string.label_current_odc, SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US)
            .format(SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(
               T2Controller.appComponent.provideStorageManager().availableODCDate)))
      } else {
         textview_actual_odc.visibility = View.GONE
      }
   }

   // Shows the stored base URL without its scheme prefix
   fun setBaseUrl() {
      var url: String = T2Controller.appComponent.provideStorageManager().baseURL
      if (url.toLowerCase().contains("http://")) {
         url = url.removeRange(0, 7)
      } else if (url.toLowerCase().contains("https://")) {
         url = url.removeRange(0, 8)
      }
      edit_base_url.setText(url)
   }

   @NeedsPermission(Manifest.permission.READ_PHONE_STATE)
   fun showInfo() {
      textview_footer_uuid.text = getString(R.string.label_footer_uuid, DeviceHelper.GetDeviceUUID())
      textview_footer_descrt.text = getString(R.string.label_footer_description, BuildConfig.VERSION_NAME)
   }

   fun closeApp() {
      finish()
   }

   /**
    * Shows an indefinite snackbar whose action opens the system app-details settings page for this
    * package, where the permission can be granted by hand.
    */
   fun showPermissionButton() {
      (Snackbar.make(container, R.string.error_read_permission, Snackbar.LENGTH_INDEFINITE)
         .setAction(R.string.label_set_permission) {
            val intent = Intent()
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            val uri = android.net.Uri.fromParts("package", packageName, null)
            intent.data = uri
            startActivity(intent)
         }).show()
   }

   override fun login() {

      UIUtils.hideKeyboard(this)

      // Only a blank URL is rejected here. The other field errors come in through the LoginView
      // callbacks below.
      if (edit_base_url.text.isNullOrBlank()) {
         showBaseUrlError()
         return
      }

      // The URL is trimmed, while the login and password are sent exactly as typed.
      presenter.onLoginClick(edit_login.text.toString(),
                             edit_pass.text.toString(),
                             edit_base_url.text.toString().trim())
   }

   /**
    * Continue resubmits the same input with an extra true argument, and Cancel puts the stored URL
    * back into the field. The dialog cannot be dismissed by tapping outside it.
    */
   override fun showUrlChangedDialog() {
      AlertDialog.Builder(this)
         .setTitle(getString(R.string.pending_records_title))
         .setMessage(getString(R.string.pending_records_message))
         .setCancelable(false)
         .setPositiveButton(R.string.continue_message, { dialog, _ ->
            dialog.dismiss()
            presenter.onLoginClick(edit_login.text.toString(),
                                   edit_pass.text.toString(),
                                   edit_base_url.text.toString().trim(),
                                   true)
         })
         .setNegativeButton(R.string.cancel_message, { dialog, _ ->
            dialog.dismiss()
            setBaseUrl()
         }).show()
   }

   override fun showEmptyPassError() {
      edit_pass.error = getString(R.string.error_empty_pass)
   }

   override fun showWifiConnectionError() {
      AlertDialog.Builder(this)
         .setTitle(R.string.error_cellurar_head)
         .setMessage(R.string.error_cellurar)
         .setPositiveButton(R.string.label_ok) { _, _ -> }
         .create()
         .show()
   }

   override fun showEmptyLoginError() {
      edit_login.error = getString(R.string.error_empty_login)
   }

   override fun showBaseUrlError() {
      edit_base_url.error = getString(R.string.error_empty_base_url)
   }

   override fun loginSuccess() {
      // NEW_TASK with CLEAR_TASK leaves the work orders screen as the only activity, so back
      // cannot return here.
      finish()
      startActivity(Intent(baseContext, MyWorkOrdersActivity::class.java)
                       .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK))
   }

   override fun loginFailed() {
      Snackbar.make(container, R.string.error_auth, Snackbar.LENGTH_SHORT).show()
   }

   override fun showUrlNotValidError() {
      edit_base_url.error = getString(R.string.error_url_not_valid)
   }

   /**
    * All the loading methods reuse the single progressDialog and only change its message, so
    * dismissLoadingDialog hides whichever one is showing.
    */
   override fun showLoadingDialog() {
      progressDialog.setMessage(getString(R.string.label_loading))
      progressDialog.show()
   }

   override fun showLoadingODCDialog() {
      progressDialog.setMessage(getString(R.string.loading_odc))
      progressDialog.show()
   }

   /**
    * The dialog cannot be cancelled, and its only button logs out through T2Controller.
    */
   override fun showErrorDownloadODCDialog() {
      AlertDialog.Builder(this)
         .setMessage(R.string.error_loading_odc)
         .setPositiveButton(R.string.log_out) { dialog, _ ->
            dialog.dismiss()
            T2Controller.instance.logOut()
         }
         .setCancelable(false)
         .create()
         .show()
   }

   override fun showLoadingPendingDialog() {
      progressDialog
         .setMessage(getString(R.string.pushing_pending_rec))
      progressDialog.show()
   }

   override fun showCheckODCDialog() {
      progressDialog.setMessage(getString(R.string.check__odc))
      progressDialog.show()
   }

   override fun dismissLoadingDialog() {
      progressDialog.dismiss()
   }

   override fun showSnackbar(message: Int) {
      // The text view's line limit is raised to four so that longer messages are not cut short.
      val sb = Snackbar.make(container, getText(message), Snackbar.LENGTH_LONG)
      val tv = sb.view.findViewById<TextView>(R.id.snackbar_text)
      tv.maxLines = 4
      sb.show()
   }

   override fun showSnackbar(message: String) {
      val sb = Snackbar.make(container, message, Snackbar.LENGTH_LONG)
      val tv = sb.view.findViewById<TextView>(R.id.snackbar_text)
      tv.maxLines = 4
      sb.show()
   }

   override fun showToast(message: Int) {
      Toast.makeText(this, message, Toast.LENGTH_LONG).show()
   }

   override fun getActivityLayout(): Int {
      return R.layout.activity_network_settings
   }

   override fun getActivityTitleResId(): Int {
      return R.string.title_settings
   }

   /**
    * Keeps the two radios mutually exclusive through their activated state and persists the choice
    * through the presenter.
    */
   private fun setConnectionType(type: UrlValidator.ConnectionType) {
      connType = type
      radio_http.isActivated = (type == UrlValidator.ConnectionType.HTTP)
      radio_https.isActivated = (type == UrlValidator.ConnectionType.HTTPS)
      presenter.saveConnectionType(type)
   }

   override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults)
      // Forwards the result to the generated dispatcher, which calls showInfo once the permission
      // is granted.
      NetworkSettingsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
   }
}
