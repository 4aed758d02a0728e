/*
 * Provides a base screen with a navigation drawer; subclasses supply the entry to mark as checked
 * through getSelectedItemId. The drawer toggle is wired only when isBackButtonEnabled is false,
 * and every later toggle call checks the same condition. initActivity injects the managers and
 * then uses the stored Flex version to decide whether the change-password entry is shown. A menu
 * tap closes the drawer and may ask for confirmation when the screen has edited content, then
 * navigateTo dispatches it. The ODC entry fetches the server's ODC date off the main thread, then
 * starts ODCLoadService and waits for its "odc_downloaded" broadcast.
 */
package com.raldanor.assetmanagement.ui.activity.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import com.google.android.material.navigation.NavigationView
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.logging.Logging
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.service.impl.TransactionsManager
import com.raldanor.assetmanagement.service.impl.http.RestAPI
import com.raldanor.assetmanagement.service.impl.services.ODCLoadService
import com.raldanor.assetmanagement.ui.activity.AssetsAndWorkOrdersActivity
import com.raldanor.assetmanagement.ui.activity.ChangePasswordActivity
import com.raldanor.assetmanagement.ui.activity.DailyHistoryActivity
import com.raldanor.assetmanagement.ui.activity.HelpActivity
import com.raldanor.assetmanagement.ui.activity.MyWorkOrdersActivity
import com.raldanor.assetmanagement.ui.activity.PendingRecordsActivity
import com.raldanor.assetmanagement.utils.DeviceHelper
import com.raldanor.assetmanagement.utils.IContentEditStateAware
import com.raldanor.assetmanagement.utils.ServiceGenerator
import com.raldanor.assetmanagement.utils.menuItems
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_drawer.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

abstract class DrawerActivity : ToolbarActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set by T2Controller.serviceComponent.inject in initActivity; reading either field before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var databaseManager: IDatabaseManager
    @Inject lateinit var localStorage: IStorageManager

    /**
     * Built on first use rather than at construction, so drawer_layout and toolbar are only looked
     * up when needed; every use sits behind the isBackButtonEnabled check, so screens with a back
     * button never create it.
     */
    private val toggle by lazy {
        ActionBarDrawerToggle(this, drawer_layout, toolbar,
                R.string.open_navigation,
                R.string.close_navigation)
    }

    override fun initContent() {
        super.initContent()

        // Screens with a back button keep the toolbar's navigation icon for going back, so the
        // drawer toggle is not attached.
        if (!isBackButtonEnabled()) {
            drawer_layout.addDrawerListener(toggle)
            toggle.syncState()
        }

        navigation_view.setNavigationItemSelectedListener(this)
        // findItem gives null for an id missing from the menu, so a subclass returning such an id
        // makes this assignment throw NullPointerException.
        navigation_view.menu.findItem(getSelectedItemId()).isChecked = true
    }

    abstract fun getSelectedItemId(): Int

    private fun isNeedShowChangePasswordOption(): Boolean {
        val flexVersion = databaseManager.getFlexVersion()
        val majorFlexVersion = getMajorFlexVersion(flexVersion)
        val minorFlexVersion = getMinorFlexVersion(flexVersion)
        // 17.8 or newer shows the option, so "17.8" and "18.2" show it but "17.5" hides it. A
        // missing or non-numeric part counts as 0.
        return (majorFlexVersion > 17) || (majorFlexVersion == 17 && minorFlexVersion >= 8)
    }

    /**
     * Takes the second dot-separated part, so "17.8.3" gives 8; "17" has no second part and the
     * index error is caught, giving 0.
     */
    private fun getMinorFlexVersion(flexVersion: String): Int = try {
        flexVersion.split(".").toTypedArray()[1].toInt()
    } catch (e: Throwable) {
        0
    }

    /**
     * Catching Throwable turns both a missing part and a non-numeric one such as "x.8" into 0,
     * which hides the change-password entry.
     */
    private fun getMajorFlexVersion(flexVersion: String): Int = try {
        flexVersion.split(".").toTypedArray()[0].toInt()
    } catch (e: Throwable) {
        0
    }

    override fun getContentId(): Int = R.layout.activity_drawer

    /**
     * Returns the id of the first checked entry from menuItems(), or 0 when no entry is checked.
     */
    fun getCurrentlySelectedItemId(): Int = navigation_view.menuItems().firstOrNull { it.isChecked }?.itemId ?: 0

    override fun initActivity() {
        T2Controller.serviceComponent.inject(this)
        // Injection comes first because isNeedShowChangePasswordOption reads databaseManager.
        navigation_view.menu.findItem(R.id.menu_change_password).isVisible = isNeedShowChangePasswordOption()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        drawer_layout.closeDrawer(GravityCompat.START)

        // Only screens implementing IContentEditStateAware can hold up navigation; the drawer is
        // closed either way, and returning true keeps the tapped entry marked as selected.
        if (this is IContentEditStateAware && isContentEdited()) {
            showFlowInterruptAlert(item)
            return true
        }

        return navigateTo(item)
    }

    private fun showFlowInterruptAlert(item: MenuItem) {
        AlertDialog.Builder(this)
            .setMessage(R.string.flow_interrupt_alert_message)
            .setPositiveButton(R.string.flow_interrupt_alert_yes_button_text, { dialog, _ ->
                navigateTo(item)
                // The negative button only dismisses, leaving the user on the current screen with
                // their edits.
                dialog.dismiss()
            })
            .setNegativeButton(R.string.flow_interrupt_alert_no_button_text, { dialog, _ -> dialog.dismiss() })
            .create()
            .show()
    }

    /**
     * An id not listed here does nothing, and true is still returned.
     */
    private fun navigateTo(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_daily_history -> openNavigationActivity(DailyHistoryActivity::class.java)
            R.id.menu_pending_records -> openNavigationActivity(PendingRecordsActivity::class.java)
            R.id.menu_orders -> openNavigationActivity(MyWorkOrdersActivity::class.java)
            R.id.menu_assets -> openNavigationActivity(AssetsAndWorkOrdersActivity::class.java)
            R.id.menu_change_password -> navigateToChangePassword()
            R.id.menu_download_odc -> downloadODC()
            R.id.menu_help -> openNavigationActivity(HelpActivity::class.java)
            R.id.menu_logout -> logOut()
        }
        return true
    }

    private fun navigateToChangePassword() {
        // Changing the password needs a connection, so when offline an alert is shown instead of
        // opening the screen.
        if (!TransactionsManager.isNetworkAvailable()) {
            showOfflineAlert()
            return
        }

        openNavigationActivity(ChangePasswordActivity::class.java)
    }

    private fun logOut() {
        // Stored data is cleared and this screen finished before T2Controller carries out the rest
        // of the logout.
        localStorage.clearOnLogout()
        finish()
        T2Controller.instance.logOut()
    }

    private fun openNavigationActivity(objectClass: Class<*>) {
        val intent = Intent(baseContext, objectClass)
        // With SINGLE_TOP, a target that is already at the top of the task gets onNewIntent
        // instead of a second copy being created, for example when the user taps the current
        // screen's own entry.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
    }

    private fun showOfflineAlert() {
        AlertDialog.Builder(this)
                    .setTitle(R.string.warning)
                    .setMessage(R.string.change_password_offline_message)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, { dialog, _ -> dialog.dismiss() })
                    .create()
                    .show()
    }

    private fun downloadODC() {

        // Being a lazy local, each call gets its own receiver, created only when the success path
        // registers it; it unregisters itself after handling its first broadcast.
        val odcLoadReceiver by lazy {
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    progressDialog.dismiss()
                    // A null intent or a missing extra counts as a failed download.
                    val downloaded = intent?.getBooleanExtra("odc_downloading_status", false) == true
                    // Records the completion time of a verified download as the current ODC date in
                    // the same format that the freshness check parses.
                    if (downloaded) T2Controller.appComponent.provideStorageManager().currentODCDate = SimpleDateFormat(DeviceHelper.DATE_FORMAT, Locale.US).format(Date())
                    Toast.makeText(baseContext, if (downloaded) R.string.odc_download_success else R.string.error_loading_odc, Toast.LENGTH_SHORT).show()

                    unregisterReceiver(this)
                }
            }
        }

        // Proceeds only with a connection and either Wi-Fi or the cellular-download setting turned
        // on.
        if (TransactionsManager.isNetworkAvailable() &&
            (T2Controller.instance.isWifiAvailable()
            || T2Controller.appComponent.provideStorageManager().deviceSettings.downloadOdcCellular)) {
            progressDialog.setMessage(getString(R.string.check__odc))
            progressDialog.show()
            Logging.log(javaClass.simpleName, "downloadODC:", "getAvailableODCDate")
            // The request runs on a new thread and its result comes back on the main thread, where
            // the dialogs can be used.
            ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .availableODCDate
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ s ->
                        Logging.log(javaClass.simpleName, "downloadODC:", "getAvailableODCDate: $s")
                        progressDialog.dismiss()
                        // Skip the download when the local ODC is already as new as the available one
                        if(!T2Controller.appComponent.provideStorageManager().availableODCDate.isEmpty()) {
                            // The local date is read with DeviceHelper.DATE_FORMAT and the server
                            // string with an HTTP-style pattern; returning here leaves the
                            // progress dialog closed and shows no message.
                            if (SimpleDateFormat(DeviceHelper.DATE_FORMAT, Locale.US).parse(T2Controller.appComponent.provideStorageManager().currentODCDate).time >= SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(s).time) return@subscribe
                        }

                        // The server's date is stored before the load starts, whatever the load's
                        // outcome.
                        T2Controller.appComponent.provideStorageManager().availableODCDate = s

                        progressDialog.setMessage(getString(R.string.loading_odc))
                        progressDialog.show()
                        // The receiver is registered before the service starts, so its completion
                        // broadcast is already being listened for.
                        baseContext.registerReceiver(odcLoadReceiver, IntentFilter("odc_downloaded"))
                        startService(Intent(baseContext, ODCLoadService::class.java).putExtra("odc_service_load", true))
                    }, { e ->
                        Logging.log(javaClass.simpleName, "downloadODC: getAvailableODCDate: Error", e)
                        progressDialog.dismiss()
                        e.printStackTrace()
                    })
        } else {
            // With Wi-Fi present, this branch means no usable connection; without Wi-Fi the
            // cellular message is shown, even if the only problem is that there is no connection
            // at all.
            if (T2Controller.instance.isWifiAvailable()) {
                AlertDialog.Builder(this)
                        .setMessage(R.string.error_no_internet)
                        .setPositiveButton(R.string.label_ok, { dialog, which -> })
                        .create()
                        .show()
            } else {
                AlertDialog.Builder(this)
                        .setTitle(R.string.error_cellurar_head)
                        .setMessage(R.string.error_cellurar)
                        .setPositiveButton(R.string.label_ok, { dialog, which -> })
                        .create()
                        .show()
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Restores the toggle icon to the drawer's open or closed state after the activity is
        // recreated; only screens without a back button carry the toggle.
        if (!isBackButtonEnabled()) toggle.syncState()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-syncs the toggle icon after a configuration change such as rotation.
        if (!isBackButtonEnabled()) toggle.syncState()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toggle takes taps on the toolbar's home icon to open or close the drawer; other
        // items go to the superclass.
        if (!isBackButtonEnabled() && toggle.onOptionsItemSelected(item)) return true

        return super.onOptionsItemSelected(item)
    }
}
