package com.raldanor.assetmanagement.mvp.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.arellomobile.mvp.InjectViewState
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.mvp.view.LoginView
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.service.impl.http.data.DataService
import com.raldanor.assetmanagement.service.impl.http.responce.ErrorResponse
import com.raldanor.assetmanagement.service.impl.services.ODCLoadService
import com.raldanor.assetmanagement.service.impl.services.OfflineTransactionsService
import com.raldanor.assetmanagement.utils.TransactionStatus
import com.raldanor.assetmanagement.utils.UrlValidator
import com.raldanor.assetmanagement.utils.addTo
import com.raldanor.assetmanagement.utils.loggedIn
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.HttpUrl
import retrofit2.HttpException

/**
 * Login for the login and network settings screens: checks the fields and the server URL, logs in,
 * pushes the pending records and brings the offline data up to date before opening the app.
 */
@InjectViewState
class LoginPresenter : BasePresenter<LoginView>() {
  // region dependency injection
  init {
    // Injection runs in init, so the lateinit properties are set before any method can use them.
    T2Controller.serviceComponent.inject(this)
  }
  // endregion

  // region properties
  @Inject
  lateinit var localStorageManager: IStorageManager
  @Inject
  lateinit var appContext: Context
  @Inject
  lateinit var databaseManager: IDatabaseManager
  @Inject
  lateinit var transactionManager: ITransactionsManager

  // The receiver waiting for a service's broadcast, kept so it can be unregistered
  private var receiver: BroadcastReceiver? = null

  // Set once the server accepted this device, so a repeated 105 does not register it again
  private var deviceRegistered = false
  // endregion

  // region settings
  /**
   * No server URL is stored before the first login, so the settings screen comes first.
   */
  fun checkIsFirstLaunch(): Boolean = localStorageManager.getBaseURL().isEmpty()

  fun getConnectionType(): UrlValidator.ConnectionType = localStorageManager.getConnectionType()

  fun saveConnectionType(type: UrlValidator.ConnectionType) {
    localStorageManager.saveConnectionType(type)
  }
  // endregion

  // region login callbacks
  /**
   * The login screen passes no URL and uses the stored one; the settings screen passes the typed
   * URL, and urlChangeConfirmed once the user has accepted to change it with records pending.
   */
  fun onLoginClick(login: String, pass: String, baseUrl: String? = null, urlChangeConfirmed: Boolean = false) {
    // All three checks run before returning, so every empty field shows its error at once.
    var valid = true
    if (login.isEmpty()) {
      valid = false
      viewState.showEmptyLoginError()
    }
    if (pass.isEmpty()) {
      valid = false
      viewState.showEmptyPassError()
    }
    // A given URL fails when blank; with no URL given, the stored one must be non-empty.
    if (baseUrl?.isBlank() ?: localStorageManager.getBaseURL().isEmpty()) {
      valid = false
      viewState.showBaseUrlError()
    }
    if (!valid) return

    if (baseUrl != null) {
      // The chosen scheme is added unless the URL already has one
      val url = try {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, which ends in the URL
        // error.
        UrlValidator.getBaseUrlWithPrefix(baseUrl, localStorageManager.getConnectionType())
                .also { HttpUrl.get(it) }
      } catch (e: IllegalArgumentException) {
        viewState.showUrlNotValidError()
        return
      }
      val storedUrl = localStorageManager.getBaseURL()
      // The dialog only appears when a different URL replaces a stored one while records are
      // pending. A first URL, the same URL or nothing pending goes straight on.
      if (!urlChangeConfirmed && storedUrl.isNotEmpty() && storedUrl != url && hasPendingRecords()) {
        viewState.showUrlChangedDialog()
        return
      }
      // Saved before login runs, and kept even if that login fails.
      localStorageManager.saveBaseURL(url)
    }
    login(login, pass)
  }

  private fun login(login: String, pass: String) {
    viewState.showLoadingDialog()
    transactionManager.login(login, pass)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ user ->
              localStorageManager.saveUserCredentials(user)
              pushPendingRecords(user)
            }, { th ->
              viewState.dismissLoadingDialog()
              th.printStackTrace()
              // The first 105 registers the device. A 105 after a registration falls through to
              // the error snackbar, so there is no loop.
              if (th is DataService.ServiceException && th.error == 105 && !deviceRegistered) {
                registerDevice(login, pass)
              } else {
                handleLoginError(th)
              }
            })
            .addTo(compositeDisposable)
  }

  /**
   * The server does not know this device yet: it is registered, then the view logs in again.
   */
  private fun registerDevice(login: String, pass: String) {
    viewState.showSnackbar(R.string.error_auth_402)
    transactionManager.addDevicetoFlex(login, pass)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              deviceRegistered = true
              // The view starts a new login; deviceRegistered is already true by then.
              viewState.login()
            }, { th ->
              th.printStackTrace()
              viewState.showToast(R.string.error_auth_401_not_authorised)
            })
            .addTo(compositeDisposable)
  }

  private fun handleLoginError(th: Throwable) {
    // Errors that are not ServiceException (no answer from the server) count as a failed login.
    if (th !is DataService.ServiceException) {
      viewState.loginFailed()
      return
    }
    when (th.error) {
      // Server codes map to messages; 107, -1 and 503 all show the same 409 text.
      100   -> { viewState.showSnackbar(R.string.error_auth_401_bad_credentials) }
      101   -> { viewState.showSnackbar(R.string.error_auth_403) }
      105   -> { viewState.showSnackbar(R.string.error_auth_402) }
      107   -> { viewState.showSnackbar(R.string.error_auth_409) }
      108   -> { viewState.showSnackbar(R.string.error_auth_401_not_authorised) }
      -1    -> { viewState.showSnackbar(R.string.error_auth_409) }
      -4    -> { viewState.showSnackbar(R.string.error_auth_404) }
      503   -> { viewState.showSnackbar(R.string.error_auth_409) }
      // A 500 carries a message in its body, which is handled separately.
      500   -> { handleInternalServerError(th) }
      // 0 is shown as no internet connection.
      0     -> { viewState.showSnackbar(R.string.error_no_internet) }
      else  -> { viewState.loginFailed() }
    }
  }

  private fun handleInternalServerError(th: Throwable) {
    // A cause that is not an HttpException, an unreadable body or an empty array all end in
    // loginFailed.
    try {
      // The body is a JSON array of ErrorResponse; the first user message is shown.
      val response = (th.cause as HttpException).response()
      // string() consumes the body, so it can be read only once.
      val text = response?.errorBody()?.string()
      val errorResponse = Gson().fromJson<List<ErrorResponse>>(text, object : TypeToken<List<ErrorResponse>>() {}.type)
      val msg = errorResponse[0].userMessage
      // A blank message shows nothing; the loading dialog has already been dismissed.
      if (msg.isNotEmpty()) {
        viewState.showSnackbar(msg)
      }
    } catch (e: Throwable) {
      e.printStackTrace()
      viewState.loginFailed()
    }
  }
  // endregion

  // region after login
  /**
   * Records kept while offline are sent before the app opens; failures stay pending.
   */
  private fun pushPendingRecords(user: MobileUser) {
    viewState.showLoadingPendingDialog()
    // The receiver is registered before the work is enqueued, so a fast broadcast is not missed.
    waitForBroadcast("pending") { checkOdc(user) }
    OfflineTransactionsService.enqueueWork(appContext, Intent(appContext, OfflineTransactionsService::class.java))
  }

  /**
   * ODCLoadService downloads the offline data when none is stored, otherwise downloads a newer one
   * if the network allows it. A first download over a mobile network needs the server's consent.
   */
  private fun checkOdc(user: MobileUser) {
    // An empty stored ODC date means no offline data has been downloaded yet.
    val odcEmpty = localStorageManager.getCurrentODCDate().isEmpty()
    // With no Wi-Fi and no cellular consent, the first download is refused and login stops here.
    if (odcEmpty && !T2Controller.instance.isWifiAvailable() &&
            !localStorageManager.getDeviceSettings().downloadOdcCellular) {
      viewState.dismissLoadingDialog()
      viewState.showWifiConnectionError()
      return
    }
    if (odcEmpty) viewState.showLoadingODCDialog() else viewState.showCheckODCDialog()
    // Registered before startService for the same reason as the pending wait.
    waitForBroadcast("odc_downloaded") { intent ->
      viewState.dismissLoadingDialog()
      // A missing extra counts as a failed download.
      if (intent.getBooleanExtra("odc_downloading_status", false)) {
        // The user is marked as logged in only once the offline data is ready.
        loggedIn(user, localStorageManager.getBaseURL())
        viewState.loginSuccess()
      } else {
        viewState.showErrorDownloadODCDialog()
      }
    }
    appContext.startService(Intent(appContext, ODCLoadService::class.java))
  }

  private fun hasPendingRecords(): Boolean {
    val uncompleted = TransactionStatus.UNCOMPLETED.ordinal
    // blockingFirst blocks the calling thread until each table's first list arrives. The first
    // uncompleted transaction found ends the check.
    return databaseManager.getWorkOrderOfflineTransactions().blockingFirst().any { it.transaction.status == uncompleted } ||
            databaseManager.getWorkOrderNoteOfflineTransactions().blockingFirst().any { it.transaction.status == uncompleted } ||
            databaseManager.getAssetOfflineTransactions().blockingFirst().any { it.transaction.status == uncompleted } ||
            databaseManager.getRelatedOfflineTransactions().blockingFirst().any { it.transaction.status == uncompleted }
  }

  /**
   * Registers a one-time receiver for the action; it unregisters itself before calling onReceive.
   */
  private fun waitForBroadcast(action: String, onReceive: (Intent) -> Unit) {
    // Any earlier wait is dropped, so only one receiver is registered at a time.
    unregisterReceiver()
    val r = object : BroadcastReceiver() {
      override fun onReceive(context: Context, intent: Intent) {
        // Unregistered before onReceive runs, so the callback can start the next wait without it
        // being removed.
        unregisterReceiver()
        onReceive(intent)
      }
    }
    receiver = r
    // From Android 13 a runtime receiver states whether other apps may reach it
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      appContext.registerReceiver(r, IntentFilter(action), Context.RECEIVER_NOT_EXPORTED)
    } else {
      appContext.registerReceiver(r, IntentFilter(action))
    }
  }

  private fun unregisterReceiver() {
    // Nulling the field keeps a second call from unregistering twice, which the platform rejects
    // with an exception.
    receiver?.let { appContext.unregisterReceiver(it) }
    receiver = null
  }

  override fun onDestroy() {
    // A wait still pending is dropped with the presenter, so the receiver does not outlive it.
    unregisterReceiver()
    super.onDestroy()
  }
  // endregion
}
