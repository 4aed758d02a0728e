/*
 * Handles a password change, from checking the form fields through the server call to what happens
 * on success or failure. Validation runs first and stops the request if any field fails. On
 * success the returned hash is stored for the current user, local storage is cleared and the user
 * is logged out. On failure, service error codes are mapped to snackbar messages, and a server
 * error's JSON body can supply the message shown.
 */
package com.raldanor.assetmanagement.mvp.presenter

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.mvp.view.ChangePasswordView
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.service.impl.http.data.DataService
import com.raldanor.assetmanagement.service.impl.http.responce.ErrorResponse
import com.raldanor.assetmanagement.utils.addTo
import javax.inject.Inject
import retrofit2.HttpException

@InjectViewState
class ChangePasswordPresenter : BasePresenter<ChangePasswordView>() {
  // region dependency injection
  init {
    T2Controller.serviceComponent.inject(this)
  }
  // endregion

  // region properties
  @Inject
  lateinit var appContext: Context
  @Inject
  lateinit var localStorageManager: IStorageManager
  @Inject
  lateinit var transactionManager: ITransactionsManager
  @Inject
  lateinit var databaseManager: IDatabaseManager
  @Inject
  lateinit var localStorage: IStorageManager
  // endregion

  // region session callbacks

  fun onSavePasswordClick(currentPassword: String, newPassword: String, confirmPassword: String) {
    // No request is sent and no loading dialog is shown while any field is invalid.
    if (!validate(currentPassword, newPassword, confirmPassword)) return
    viewState.showLoadingDialog()
    transactionManager.changePassword(currentPassword, newPassword, confirmPassword)
            .subscribe( { hash ->
              viewState.dismissLoadingDialog()
              // The hash is saved before local storage is cleared, because saving reads the user
              // id from that storage.
              saveNewPasswordHash(hash)
              localStorage.clearOnLogout()
              viewState.close()
              T2Controller.instance.logOut()
            }, { th ->
              viewState.dismissLoadingDialog()
              th.printStackTrace()

              // Only ServiceException errors produce a message; any other error is just logged
              // after the dialog is dismissed.
              if (th is DataService.ServiceException) {
                when (th.error) {
                100   -> { viewState.showSnackbar(R.string.error_auth_401_bad_credentials); }
                101   -> { viewState.showSnackbar(R.string.error_auth_403); }
                // Code 105 shows its message and also starts a device registration with the
                // current and new passwords.
                105   -> {
                        viewState.showSnackbar(R.string.error_auth_402)
                        // result and errors of the device registration are ignored
                        transactionManager.addDevicetoFlex(currentPassword, newPassword)
                                .subscribe({}, {})
                }
                107   -> { viewState.showSnackbar(R.string.error_auth_409); }
                108   -> { viewState.showSnackbar(R.string.error_auth_401_not_authorised); }
                -1    -> { viewState.showSnackbar(R.string.error_auth_409); }
                -4    -> { viewState.showSnackbar(R.string.error_auth_404); }
                503   -> { viewState.showSnackbar(R.string.error_auth_409); }
                // For code 500 the message is taken from the server's error body and not from a
                // fixed string.
                500   -> { handleInternalServerError(th) }
                0     -> { viewState.showSnackbar(R.string.error_no_internet) }
                else  -> { viewState.showSnackbar(R.string.error_auth)}
                }
              }
            })
            .addTo(compositeDisposable)

  }

  private fun handleInternalServerError(th: Throwable) {
    try {
      val gson = Gson()
      // The cause is cast to HttpException. If it is some other type, or the body is missing,
      // unparsable or an empty list, the catch below shows the generic save error.
      val response = (th.cause as HttpException).response()
      var text = response?.errorBody()?.string()
      val errorResponse = gson.fromJson<List<ErrorResponse>>(text, object : TypeToken<List<ErrorResponse>>() {}.type)
      val msg = errorResponse[0].userMessage
      // An empty userMessage shows nothing.
      if (msg.isNotEmpty()) {
        viewState.showSnackbar(msg)
      }
    } catch (th: Throwable) {
      th.printStackTrace()
      viewState.showSnackbar(R.string.password_save_error)
    }
  }

  private fun saveNewPasswordHash(hash: String) {
    try {
      // An empty hash shows the same error toast as a failed save, and nothing is written.
      if (hash.isEmpty()) {
        showSavePasswordError()
        return
      }
      val id = localStorage.userCredentials.id
      // A missing user id is thrown on purpose, so the catch shows the save error.
      if (id == null) throw NullPointerException()
      databaseManager.savePasswordHash(hash, id)
    } catch (th: Throwable) {
      showSavePasswordError()
    }
  }

  private fun showSavePasswordError() {
    viewState.showToast(R.string.error_saving_password)
  }
  // endregion

  // region change password callbacks

  private fun validate(currentPassword: String, newPassword: String, confirmPassword: String): Boolean {
    // Every check runs, so all errors show at once. For example, an empty current password and a
    // confirm value of "b" against a new value of "a" show two errors.
    var valid = true
    viewState.clearErrors()
    if (currentPassword.isEmpty()) {
      valid = false
      viewState.showEmptyCurrentPassError()
    }
    if (newPassword.isEmpty()) {
      valid = false
      viewState.showEmptyNewPassError()
    }
    if (confirmPassword.isEmpty()) {
      valid = false
      viewState.showEmptyConfirmPassError()
    }
    // When the new and confirm fields are both empty they are equal, so only the two empty-field
    // errors appear.
    if (confirmPassword != newPassword) {
      valid = false
      viewState.showDontMatchError()
    }
    return valid
  }

  // endregion

}
