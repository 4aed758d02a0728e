/*
 * Fills a form from the AssetResponse in the launching Intent, writes the edited text back into
 * that asset and saves it through ITransactionsManager. On success it updates the local database
 * when online, records a daily history entry and returns the saved asset to the caller before
 * finishing. On failure the screen stays open and shows a snackbar.
 */
package com.raldanor.assetmanagement.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import com.google.android.material.snackbar.Snackbar
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.db.DailyHistoryAsset
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.activity_edit_asset.*
import javax.inject.Inject

/**
 * Edits an asset's description (its meter number for parking meters) and location details, and
 * hands the saved asset back under AssetDetailActivity.ASSET.
 */
class EditAssetActivity : DrawerActivity() {

    // the category whose assets are named by their meter number, as in RemoteManager
    private val PARKING_METER = 2005L

    @Inject
    lateinit var transactionManager: ITransactionsManager

    /**
     * Read on first use; the !! throws if the Intent carries no ASSET extra.
     */
    val assetResponse: AssetResponse by lazy { intent.getParcelableExtra<AssetResponse>(AssetDetailActivity.ASSET)!! }

    /**
     * An asset with categoryId 2005 edits meterNumber in the description field; any other asset
     * edits description.
     */
    private val isMeter by lazy { assetResponse.asset.categoryId == PARKING_METER }

    override fun getActivityLayout(): Int = R.layout.activity_edit_asset

    override fun getActivityTitleResId(): Int = R.string.title_edit_asset

    override fun getSelectedItemId(): Int = R.id.menu_assets

    override fun isBackButtonEnabled(): Boolean = true

    override fun initActivity() {
        // Injection comes first, so transactionManager is set before anything on this screen can
        // use it.
        T2Controller.serviceComponent.inject(this)
        super.initActivity()

        if (isMeter) {
            description_label.setText(R.string.text_meter)
            description.setText(assetResponse.asset.meterNumber)
        } else {
            description.setText(assetResponse.asset.description)
        }
        // the literal text "NULL" is shown as empty, as on the details screen
        location_details.setText(if (assetResponse.asset.locationDetails != null
                && assetResponse.asset.locationDetails != "NULL") assetResponse.asset.locationDetails else "")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.menu_save) {
            saveAsset()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun saveAsset() {
        // isBlank rejects text made only of spaces as well as an empty field.
        if (description.text.isBlank()) {
            description.error = getString(R.string.error_empty_field)
            return
        }
        // The asset is changed in place, so after a failed save assetResponse keeps the edited
        // values, and a retry sends them again.
        val asset = assetResponse.asset
        if (isMeter) asset.meterNumber = description.text.toString()
        else asset.description = description.text.toString()
        // Location details are saved as typed, so a cleared field stores an empty string.
        asset.locationDetails = location_details.text.toString()

        progressDialog.setMessage(getString(R.string.label_loading))
        progressDialog.show()
        // observeOn moves the callbacks to the main thread for the UI calls, and doOnTerminate
        // dismisses the dialog on success and on error.
        transactionManager.updateAsset(asset)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { progressDialog.dismiss() }
            .subscribe({
                // Offline the manager has already stored the asset with a pending transaction.
                if (transactionManager.isOnline()) {
                    databaseManager.updateAsset(it.asset)
                }
                // The history entry is added whether the save happened online or offline.
                databaseManager.addDailyHistoryAsset(DailyHistoryAsset(it.asset))
                // The caller receives the asset from the result, which may differ from the edited
                // one.
                setResult(Activity.RESULT_OK, Intent().putExtra(AssetDetailActivity.ASSET, it.asset))
                finish()
            }, {
                it.printStackTrace()
                Snackbar.make(container, R.string.error_asset_update, Snackbar.LENGTH_SHORT).show()
            })
    }
}
