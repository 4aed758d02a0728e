/*
 * An IntentService that keeps a local ODC database up to date. Each intent downloads the database
 * at once if no date has been recorded or the LOAD_CURRENTLY extra is true. Otherwise it first
 * fetches the server's available date and downloads only when that date is newer and Wi-Fi or
 * cellular download is allowed. A download writes the response body into the temporary database
 * path, then complete() verifies it, moves it into the live database, records the date and syncs
 * data. Results go out as "odc_downloaded" broadcasts whose odc_downloading_status extra marks
 * success.
 */
package com.raldanor.assetmanagement.service.impl.services

import android.app.IntentService
import android.content.Intent
import android.util.Log
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.logging.Logging
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.service.impl.db.BaseDatabaseOpenHepler
import com.raldanor.assetmanagement.service.impl.http.RestAPI
import com.raldanor.assetmanagement.utils.AppHelper
import com.raldanor.assetmanagement.utils.DeviceHelper
import com.raldanor.assetmanagement.utils.ODCUtil
import com.raldanor.assetmanagement.utils.ServiceGenerator
import io.reactivex.functions.Consumer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import okhttp3.ResponseBody
import org.apache.commons.io.FileUtils

class ODCLoadService : IntentService(SERVICE_NAME) {

    /**
     * The temporary database path that downloads write to; onCreate sets it once.
     */
    private lateinit var writeFile: File

    @Inject
    lateinit var databaseManager: IDatabaseManager

    @Inject
    lateinit var storageManager: IStorageManager

    @Inject
    lateinit var odcHelper: BaseDatabaseOpenHepler

    /**
     * Set for each intent; complete() reads it to decide whether to clear redundant data.
     */
    private var requestedDownload = false

    override fun onCreate() {
        super.onCreate()
        // Injection has to run before onHandleIntent, since every path uses the injected managers.
        T2Controller.serviceComponent.inject(this)
        if (!::writeFile.isInitialized) {
            writeFile = this.baseContext.getDatabasePath(ODCUtil.TMP_DATABASE_NAME)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        // A null intent throws; a missing extra counts as false.
        requestedDownload = (intent?.getBooleanExtra(LOAD_CURRENTLY, false)
                ?: throw NullPointerException())
        // An empty recorded date means no database has been installed, so the date check is
        // skipped.
        if (isOdcEmpty() || (requestedDownload)) {
            downloadOdc()
        } else
            checkOdcDate()

    }

    /**
     * A failure goes first to doOnError, which broadcasts false, and then to the error consumer,
     * which only logs. On success, onNext copies the body before doOnComplete calls complete().
     */
    private fun downloadOdc() {
        Logging.log(this::class.java.simpleName, "downloadOdc:", "Started")

        try {
            ServiceGenerator.createAuthorisedService(RestAPI::class.java, AppHelper.WSODCTimeout.toLong())
                    .odc
                    .doOnError { e ->
                        Logging.log(this::class.java.simpleName, "downloadOdc: Error", e)
                        sendBroadcast(Intent("odc_downloaded")
                                .putExtra("odc_downloading_status", false))
                    }
                    .doOnComplete {
                        Logging.log(this::class.java.simpleName, "downloadOdc:","Success")
                        complete()
                    }
                    .subscribe(Consumer<ResponseBody> { response ->
                        FileUtils.copyInputStreamToFile(
                                response.byteStream(), writeFile)

                    }, Consumer { e ->
                        Logging.log(this::class.java.simpleName, "downloadOdc: Error", e)
                        Log.v(TAG, e.message.toString())
                    })
        } catch (e: ServiceGenerator.UrlNotSetException) {
            // With no base URL set, no request is made, so failure is broadcast at once.
            checkOdcError(e)
            sendBroadcast(Intent("odc_downloaded").putExtra("odc_downloading_status", false))
        }

    }

    private fun complete() {
        // If the check fails, nothing is moved and no date is recorded, so the next intent
        // downloads again.
        if (ODCUtil.verifyTmpDatabase()) {
            ODCUtil.moveTempDBToLiveDB(odcHelper)
            // The date is recorded only for a verified download, so a failed one is tried again.
            val date = SimpleDateFormat(DeviceHelper.DATE_FORMAT, Locale.US).format(Date())
            storageManager.currentODCDate = date
            // Redundant data is cleared only when the intent did not ask for an immediate
            // download.
            if (!requestedDownload)
                databaseManager.clearRedundantData()
            databaseManager.syncFlexDatabaseWithLocal()
            sendBroadcast(Intent("odc_downloaded").putExtra("odc_downloading_status", true))
            Log.v(TAG, "Completed")

        } else {
            sendBroadcast(Intent("odc_downloaded").putExtra("odc_downloading_status", false))
            Log.v(TAG, "Error")
        }

    }

    /**
     * Compares the server's available ODC date with the recorded one and calls downloadOdc only
     * when needed.
     */
    private fun checkOdcDate() {
        try {
            ServiceGenerator.createAuthorisedService(RestAPI::class.java)
                    .availableODCDate
                    .subscribe({ dateFormated ->
                        val date = SimpleDateFormat(ODC_DATE_FORMAT, Locale.US).parse(dateFormated)
                        // A blank stored available date means no earlier check, so the download
                        // starts without comparing dates.
                        if (storageManager.availableODCDate.isBlank())
                        {
                            storageManager.availableODCDate = dateFormated
                            downloadOdc()
                        }
                        else{
                            storageManager.availableODCDate = dateFormated
                            // Both dates are turned into epoch milliseconds; the current one is
                            // parsed with the same DATE_FORMAT that complete() writes.
                            val availableODCDate = date.time
                            val currentODCDate = SimpleDateFormat(DeviceHelper.DATE_FORMAT, Locale.US)
                                    .parse(T2Controller.appComponent.provideStorageManager().currentODCDate)
                            // The server date must be strictly later, so equal dates keep the
                            // existing database.
                            if (availableODCDate > currentODCDate.time &&
                                    (T2Controller.instance.isWifiAvailable() ||
                                            storageManager.deviceSettings.downloadOdcCellular)) {
                                downloadOdc()
                            } else
                                sendBroadcast(Intent("odc_downloaded")
                                        .putExtra("odc_downloading_status", true))
                        }

                    }, { t ->
                        t.printStackTrace()
                        // A failed date check still reports true, and the current database stays
                        // in use.
                        sendBroadcast(Intent("odc_downloaded")
                                .putExtra("odc_downloading_status", true))
                    })
        } catch (e: ServiceGenerator.UrlNotSetException) {
            // Unlike downloadOdc, this path sends no broadcast.
            checkOdcError(e)
        }


    }

    private fun checkOdcError(e: Throwable) {
        Log.v(TAG, "checkOdcError", e)
    }

    private fun isOdcEmpty(): Boolean {
        return (storageManager.currentODCDate.isEmpty())
    }

    companion object {
        val TAG: String = ODCLoadService::class.java.simpleName

        const val SERVICE_NAME = "odc_service"

        const val LOAD_CURRENTLY = "odc_service_load"

        /**
         * Pattern for the server's date string; Locale.US makes day and month names parse in
         * English.
         */
        const val ODC_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz"
    }

}
