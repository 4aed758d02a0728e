/*
 * Shows the details of one asset taken from the hosting activity's intent and lets the user change
 * its location, location type and notes, edit it or deactivate it. Pencil icons launch
 * ListChooseActivity pickers or an EditDialog, and onActivityResult sends each result down the
 * branch for its request code. A location type pick either clears the location or chains into the
 * location picker, and a location pick is parsed and passed to the presenter. The AssetDetail
 * overrides then refresh views or show a Snackbar. All of these paths read and change the one
 * assetResponse object in place.
 */
package com.raldanor.assetmanagement.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import com.arellomobile.mvp.presenter.InjectPresenter
import com.google.android.material.snackbar.Snackbar
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.LocationType
import com.raldanor.assetmanagement.mvp.presenter.AssetDetailsPresenter
import com.raldanor.assetmanagement.mvp.view.AssetDetail
import com.raldanor.assetmanagement.ui.activity.AssetDetailActivity
import com.raldanor.assetmanagement.ui.activity.EditAssetActivity
import com.raldanor.assetmanagement.ui.activity.base.BaseActivity
import com.raldanor.assetmanagement.ui.activity.base.ListChooseActivity
import com.raldanor.assetmanagement.ui.activity.base.ToolbarActivity
import com.raldanor.assetmanagement.ui.dialog.EditDialog
import com.raldanor.assetmanagement.utils.DataTypes
import com.raldanor.assetmanagement.utils.DialogResult

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class AssetDetailsFragment : BaseFragment(), AssetDetail {

    @InjectPresenter
    lateinit var presenter: AssetDetailsPresenter
    /**
     * Read lazily from the activity's intent on first access, so the fragment must be attached and
     * the intent must carry the ASSET extra. Later changes write into this same object, so an edit
     * launched afterwards passes the updated values.
     */
    val assetResponse: AssetResponse by lazy<AssetResponse> {
        activity!!.intent.getParcelableExtra(AssetDetailActivity.ASSET)
    }
    /**
     * Created in initFragment, so itemUpdated throws if it runs before initFragment.
     */
    private lateinit var uiThreadHandler: Handler

    /**
     * These codes tell onActivityResult which of the three launched activities is returning; the
     * private setters keep other classes from changing them.
     */
    companion object {
        var LOCATION_REQUEST_CODE = 1
            private set
        var LOCATION_TYPE_REQUEST_CODE = 2
            private set
        var EDIT_ASSET_REQUEST_CODE = 3
            private set
    }

    /**
     * The location description uses a safe call, but the location type line below uses location!!,
     * so an asset with no location throws here.
     */
    override fun initFragment() {
        uiThreadHandler = Handler()
        view!!.findViewById<TextView>(R.id.description).text = assetResponse.asset.description
        view!!.findViewById<TextView>(R.id.category).text = assetResponse.category?.description
        view!!.findViewById<TextView>(R.id.location).text = assetResponse.location?.description
        view!!.findViewById<TextView>(R.id.location_type).text =
                LocationType.Util.getLocationTypeFromId(assetResponse.location!!.locationType).name
        view!!.findViewById<TextView>(R.id.uid).text = assetResponse.asset.id.toString()
        view!!.findViewById<TextView>(R.id.serial).text = assetResponse.asset.serialNumber
        view!!.findViewById<TextView>(R.id.location_detail).text = assetResponse.location?.locationDetails
        view!!.findViewById<TextView>(R.id.zone).text = assetResponse.asset.assetZoneDescription
        view!!.findViewById<TextView>(R.id.meter).text = assetResponse.asset.meterNumber
        // Uses a 12-hour clock with an AM/PM marker in the US locale, so a time of 14:05 shows as
        // 02:05 PM.
        view!!.findViewById<TextView>(R.id.modify_date).text = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US)
                .format(assetResponse.asset.lastModifyDate)
        // location_detail was already set from the location's details above; this second write
        // from the asset's own locationDetails is the one that stays.
        view!!.findViewById<TextView>(R.id.group).text = assetResponse.asset.assetGroupDescription
        // the literal text "NULL" is shown as empty
        view!!.findViewById<TextView>(R.id.location_detail).text = if (
                assetResponse.asset.locationDetails != null
                && assetResponse.asset.locationDetails != "NULL")
            assetResponse.asset.locationDetails
        else ""
        view!!.findViewById<TextView>(R.id.asset_notes).text = assetResponse.asset.notes

        // The current location type's name is passed as "depends" so the picker can limit its
        // locations to that type. The source item id falls back to 0 when there is no drawer
        // activity.
        view!!.findViewById<ImageView>(R.id.pencil_location).setOnClickListener {
            startActivityForResult(Intent(context, ListChooseActivity::class.java)
                    .putExtra("type", DataTypes.LOCATION.name)
                    .putExtra("items", ArrayList<String>())
                    .putExtra("title", R.string.title_location)
                    .putExtra("depends", LocationType.Util.getLocationTypeFromId(assetResponse.location!!.locationType).name)
                    .putExtra(BaseActivity.FROM_ACTIVITY, drawerActivity?.getCurrentlySelectedItemId() ?: 0),
                    LOCATION_REQUEST_CODE)
        }
        // Its result returns under LOCATION_TYPE_REQUEST_CODE, which stores the type and then
        // opens the location picker.
        view!!.findViewById<ImageView>(R.id.pencil_location_type).setOnClickListener {
            startActivityForResult(Intent(context, ListChooseActivity::class.java)
                    .putExtra("type", DataTypes.LOCATION_TYPE.name)
                    .putExtra("items", ArrayList<String>())
                    .putExtra("title", R.string.title_location_type)
                    .putExtra("with_all", 0)
                    .putExtra(BaseActivity.FROM_ACTIVITY, R.id.menu_orders),
                    LOCATION_TYPE_REQUEST_CODE)
        }
        // An empty result leaves the shown notes unchanged, so notes cannot be cleared through
        // this dialog.
        view!!.findViewById<ImageView>(R.id.pencil_notes).setOnClickListener {
            // No dialog is shown when fragmentManager is null.
            fragmentManager?.let {
                EditDialog.createDialogInstance(getString(R.string.asset_notes), object : DialogResult<String> {
                    override fun onDialogResult(res: String) {
                        if (res.isNotEmpty()) {
                            (view!!.findViewById<TextView>(R.id.asset_notes)).text = res
                        }
                    }
                }, "").show(it, "ASSET_NOTES")
            }
        }
    }

    override fun itemUpdated(status: Boolean) {
        // The 200 ms delay runs on the looper of the thread that ran initFragment; the Snackbar is
        // anchored to the container layout.
        uiThreadHandler.postDelayed({
            if (status) {
                Snackbar.make(view!!.findViewById<LinearLayout>(R.id.container), R.string.message_asset_updated, Snackbar.LENGTH_LONG).show()
            } else {
                Snackbar.make(view!!.findViewById<LinearLayout>(R.id.container), R.string.error_asset_update, Snackbar.LENGTH_LONG).show()
            }
        }, 200)
    }

    /**
     * Fields are copied into the existing assetResponse because the lazy val cannot be replaced.
     * Only the location and location type views are refreshed, and asset.location!! must not be
     * null.
     */
    override fun updateAsset(asset: AssetResponse) {
        assetResponse.asset = asset.asset
        assetResponse.location = asset.location
        view!!.findViewById<TextView>(R.id.location).text = asset.location!!.description
        view!!.findViewById<TextView>(R.id.location_type).text = LocationType.Util.getLocationTypeFromId(asset.location!!.locationType).name
    }

    /**
     * Nothing happens without a context; only OK passes the current asset to the presenter.
     */
    fun deactivateAsset() {
        context?.let {
            AlertDialog.Builder(it)
                    .setMessage(it.getString(R.string.message_asset_deactivated,
                            assetResponse.asset.description))
                    .setPositiveButton(R.string.label_ok, { _, _ -> presenter.deactivateAsset(assetResponse.asset) })
                    .setNegativeButton(R.string.label_cancel, { _, _ -> })
                    .show()
        }
    }

    override fun showProgressDialog() {
        progressDialog.setMessage(getString(R.string.label_loading))
        progressDialog.show()
    }

    override fun dismissProgressDialog() {
        progressDialog.dismiss()
    }

    /**
     * The whole assetResponse is sent; the edited Asset comes back in the EDIT_ASSET_REQUEST_CODE
     * branch of onActivityResult.
     */
    fun editAsset() {
        startActivityForResult(Intent(context, EditAssetActivity::class.java).putExtra(AssetDetailActivity.ASSET, assetResponse),
                EDIT_ASSET_REQUEST_CODE)
    }

    /**
     * The picker's result string is parsed for an id and a type. If either is missing, the
     * presenter is not called and failure is reported through itemUpdated(false), so the user
     * still gets a message.
     */
    fun updateLocation(locationResponse: String) {
        val locationId = LocationType.Util.getIdFromLocationJson(locationResponse)
        val locationType = LocationType.Util.getTypeFromLocationJson(locationResponse)
        if (locationId != null && locationType != null) {
            presenter.updateLocation(locationId, locationType, assetResponse.asset)
        } else {
            itemUpdated(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code has its own branch; the pickers' results need "result_value".
        if (requestCode == LOCATION_REQUEST_CODE && data != null && data.hasExtra("result_value")) {
            updateLocation(data.getStringExtra("result_value")!!)
        } else if (requestCode == LOCATION_TYPE_REQUEST_CODE && data != null && data.hasExtra("result_value")) {
            // The picked type name is stored in location.locationDetails before it is checked
            // against None.
            assetResponse.location?.locationDetails = data.getStringExtra("result_value")!!
            if (assetResponse.location?.locationDetails == LocationType.None.name) {
                // Choosing None clears the location id and description locally and sends id 0 and
                // type 0 to the presenter.
                assetResponse.location?.id = 0
                assetResponse.location?.description = ""
                presenter.updateLocation(0, 0, assetResponse.asset)
            } else {
                // For any other type, the location picker is opened with the picked type as
                // "depends". Its result returns under LOCATION_REQUEST_CODE and goes through
                // updateLocation.
                startActivityForResult(Intent(context, ListChooseActivity::class.java)
                        .putExtra("type", DataTypes.LOCATION.name)
                        .putExtra("items", ArrayList<String>())
                        .putExtra("title", R.string.title_location)
                        .putExtra("depends", data.getStringExtra("result_value"))
                        .putExtra(BaseActivity.FROM_ACTIVITY, drawerActivity?.getCurrentlySelectedItemId() ?: 0),
                        LOCATION_REQUEST_CODE)
            }
        } else if (requestCode == EDIT_ASSET_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK reaches here, and data!! assumes the edit screen returned an intent.
            // Only the asset is replaced, not the location.
            val asset = data!!.getParcelableExtra<Asset>(AssetDetailActivity.ASSET)
            assetResponse.asset = asset
            view!!.findViewById<TextView>(R.id.location_detail).text = asset.locationDetails
            view!!.findViewById<TextView>(R.id.meter).text = asset.meterNumber
            view!!.findViewById<TextView>(R.id.description).text = asset.description
            (activity as ToolbarActivity).supportActionBar!!.title = asset.description
        }
    }

    /**
     * The base fragment uses this layout id to build the view that initFragment reads from.
     */
    override fun getContentId() = R.layout.fragment_asset_details
}
