/*
 * Shows a screen for creating a new work order or editing an existing one, and returns the saved
 * order to the caller. Picker fields launch ListChooseActivity, and onActivityResult writes each
 * picked id into workOrder and its label into the view. Picking an asset or a category looks up an
 * assignment rule, which can offer to set the assigned resource. Save validates the required
 * fields and sends the order through the transaction manager. It then stores the order locally and
 * finishes with RESULT_OK. Three WorkOrder copies are kept and saved across recreation: the
 * working copy, the original as loaded, and a snapshot used to detect unsaved edits.
 */
package com.raldanor.assetmanagement.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.Asset
import com.raldanor.assetmanagement.model.db.AssignmentRule
import com.raldanor.assetmanagement.model.db.DailyHistoryWorkOrder
import com.raldanor.assetmanagement.model.db.WorkCategory
import com.raldanor.assetmanagement.model.db.WorkOrder
import com.raldanor.assetmanagement.service.INetworkState
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.ui.activity.base.BaseActivity
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity
import com.raldanor.assetmanagement.ui.activity.base.ListChooseActivity
import com.raldanor.assetmanagement.utils.DataTypes
import com.raldanor.assetmanagement.utils.FlexWorkOrderStatus
import com.raldanor.assetmanagement.utils.IContentEditStateAware
import com.raldanor.assetmanagement.utils.removeMDUSuffix

import kotlinx.android.synthetic.main.activity_add_work_order.*

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Reports unsaved changes through isContentEdited, which each picker launch passes on as the
 * "CONTENT_EDITED" extra.
 */
class AddWorkOrderActivity : DrawerActivity(), IContentEditStateAware {

    companion object {
        /**
         * Bundle keys for the loaded original and the unsaved-edit snapshot, written in
         * onSaveInstanceState and read back in restoreActivityState.
         */
        private val WORK_ORDER_OLD = "work_order_old"
        private val WORK_ORDER_BEFORE_EDIT = "work_order_before_edit"
        /**
         * When this boolean extra is true, the asset comes from the AssetDetailActivity.ASSET
         * extra and the asset row is not made clickable.
         */
        val FOR_ASSET = "for_asset"
        /**
         * All three user-opened pickers share this code; onActivityResult tells their results
         * apart by the returned "type" extra, not by the code.
         */
        val ADD_WORK_ORDER_REQUEST_CODE = 1
        /**
         * Used only for the asset picker that opens automatically for a new order; coming back
         * from it without data finishes this activity.
         */
        val ASSET_WORK_ORDER_REQUEST_CODE = 2
    }

    /**
     * Filled by the inject call at the start of initActivity.
     */
    @Inject
    lateinit var dataStorage: IStorageManager
    @Inject
    lateinit var networkState: INetworkState
    @Inject
    lateinit var transactionManager: ITransactionsManager

    /**
     * Working copy: pickers change it at once, while description and status are copied from the
     * widgets only in saveWorkOrder.
     */
    var workOrder: WorkOrder = WorkOrder()
    /**
     * Set only when editing, as a copy taken at load; saveWorkOrder finishes without a network
     * call when the working copy still equals it.
     */
    private var oldWorkOrder: WorkOrder = WorkOrder()
    private var isEdit: Boolean = false

    /**
     * Taken after defaults or loaded values are applied, so those do not count as edits in
     * isContentEdited.
     */
    private lateinit var workOrderBeforeEdit: WorkOrder

    /**
     * Loaded from the database on first access only; users without a username are dropped.
     */
    val users: List<MobileUser> by lazy {
        databaseManager.getListOfUsers().filter {
            null != it.username
        }
    }

    override fun getActivityTitleResId(): Int = if (intent.hasExtra(WorkOrderDetailActivity.WORK_ORDER)) {
        R.string.title_edit_work_order
    } else {
        R.string.title_add_work_order
    }

    /**
     * Uses the FROM_ACTIVITY extra when it is present and non-zero, otherwise highlights the
     * assets menu item.
     */
    override fun getSelectedItemId() = if (intent.getIntExtra(BaseActivity.FROM_ACTIVITY, 0) != 0) {
        intent.getIntExtra(BaseActivity.FROM_ACTIVITY, R.id.menu_add_work_order)
    } else {
        R.id.menu_assets
    }

    /**
     * Runs only with a saved bundle; if no snapshot was saved, the restored working copy itself
     * becomes the snapshot. The status spinner is rebuilt because its choices depend on the
     * restored status.
     */
    override fun restoreActivityState(bundle: Bundle?) {
        super.restoreActivityState(bundle)
        if (bundle != null) {
            workOrder = bundle.getParcelable(WorkOrderDetailActivity.WORK_ORDER) ?: WorkOrder()
            oldWorkOrder = bundle.getParcelable(WORK_ORDER_OLD) ?: WorkOrder()
            workOrderBeforeEdit = bundle.getParcelable(WORK_ORDER_BEFORE_EDIT) ?: workOrder.copy()
            initDropDown()
        }
    }

    override fun isBackButtonEnabled() = true

    override fun initActivity() {
        // Injection comes first so the lateinit services are set before anything below reads them.
        T2Controller.serviceComponent.inject(this)
        super.initActivity()

        description_clear.setOnClickListener {
            work_order_description.text.clear()
        }

        // Each picker sends its data type, title, current drawer item and the current edited flag;
        // the result comes back through onActivityResult.
        work_category.setOnClickListener {
            startActivityForResult(Intent(this, ListChooseActivity::class.java).putExtra("type",
                DataTypes.WORK_CATEGORY.name)
                .putExtra("with_all", 0)
                .putExtra("title", R.string.title_work_category)
                .putExtra(BaseActivity.FROM_ACTIVITY, getCurrentlySelectedItemId())
                .putExtra("CONTENT_EDITED", isContentEdited()),
                ADD_WORK_ORDER_REQUEST_CODE)
        }

        assigned_resource.setOnClickListener {
            startActivityForResult(Intent(this, ListChooseActivity::class.java).putExtra("type",
                DataTypes.USER_ASSIGNED.name)
                .putExtra("with_all", 0)
                .putExtra("title", R.string.label_assigned_resource)
                .putExtra(BaseActivity.FROM_ACTIVITY, getCurrentlySelectedItemId())
                .putExtra("CONTENT_EDITED", isContentEdited()),
                ADD_WORK_ORDER_REQUEST_CODE)
        }

        // A category already present, for example after restore, is shown in black.
        if (workOrder.categoryId != 0.toLong()) {
            work_category.setTextColor(ContextCompat.getColor(baseContext, android.R.color.black))
        }

        if (intent.getBooleanExtra(FOR_ASSET, false)) {
            setDefaultAsset(intent.getParcelableExtra(AssetDetailActivity.ASSET))
            chevron_asset.visibility = View.GONE
        } else {
            asset.setOnClickListener {
                startActivityForResult(Intent(this, ListChooseActivity::class.java).putExtra("type",
                    DataTypes.ASSETS.name)
                    .putExtra("with_all", 0)
                    .putExtra("title", R.string.label_asset)
                    .putExtra(BaseActivity.FROM_ACTIVITY, getCurrentlySelectedItemId())
                    .putExtra("CONTENT_EDITED", isContentEdited()),
                    ADD_WORK_ORDER_REQUEST_CODE)
            }
        }

        // A new order gets defaults only if the working copy is blank, or blank apart from
        // assetId. Example: with FOR_ASSET setting assetId 5, workOrder equals WorkOrder() with
        // assetId 5, so defaults are applied. A restored order with other fields set is left
        // alone.
        if (intent.hasExtra(WorkOrderDetailActivity.WORK_ORDER)) {
            editWorkOrder()
        } else if (workOrder == WorkOrder() || workOrder == WorkOrder().apply { assetId = workOrder.assetId }) {
            initNewWorkOrder()
        }

    }

    /**
     * Checks if content of the activity was changed and not saved.
     *
     * @return true if content is edited and not saved, false otherwise.
     */
    override fun isContentEdited(): Boolean {
        // Returns false only if all three match. Typing in the description field alone makes this
        // true, because workOrder.description is updated only on save.
        return !(workOrder.description == work_order_description.text.toString() && workOrder.status == (status.selectedItem as FlexWorkOrderStatus).status && workOrderBeforeEdit == workOrder)
    }

    /**
     * Defaults both the assigned resource and the performer to the logged-in user, and stamps both
     * times in epoch seconds. If no asset is set yet, it opens the asset picker right away with
     * CONTENT_EDITED false.
     */
    private fun initNewWorkOrder() {
        //set default values
        assigned_resource.text = dataStorage.userCredentials.username
        // The `!!` throws if the stored credentials carry no id.
        workOrder.assignedResourceId = dataStorage.userCredentials.id!!
        perfomed_by.text = dataStorage.userCredentials.username
        workOrder.perfomedBy = dataStorage.userCredentials.id!!
        // Milliseconds are truncated to whole seconds, e.g. 90,500 ms becomes 90 s.
        workOrder.modifyDate = TimeUnit.MILLISECONDS.toSeconds(Date().time)
        workOrder.workRequested = TimeUnit.MILLISECONDS.toSeconds(Date().time)
        // Twelve-hour clock with AM/PM, formatted in the US locale.
        modify_date.text = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(Date())
        initDropDown()
        //if no asset is set yet - let the user choose one
        if (workOrder.assetId == 0.toLong()) {
            startActivityForResult(Intent(this, ListChooseActivity::class.java).putExtra("type",
                DataTypes.ASSETS.name)
                .putExtra("with_all", 0)
                .putExtra("title", R.string.label_asset)
                .putExtra(BaseActivity.FROM_ACTIVITY, getCurrentlySelectedItemId())
                .putExtra("CONTENT_EDITED", false),
                ASSET_WORK_ORDER_REQUEST_CODE)
        }
        // Snapshot taken last so that the defaults above do not count as user edits.
        workOrderBeforeEdit = workOrder.copy()
    }

    /**
     * workOrder is the same object as data.workOrder. So the performer set below changes the
     * working copy after oldWorkOrder was copied, but before the snapshot was taken.
     */
    private fun editWorkOrder() {
        //set inputed data for edit work order
        isEdit = true
        val data = intent.getParcelableExtra<WorkOrderResponse>(WorkOrderDetailActivity.WORK_ORDER)
        workOrder = data.workOrder
        oldWorkOrder = workOrder.copy()
        initDropDown()
        // A missing user leaves the assigned resource label empty.
        val user = databaseManager.getUserById(data.workOrder.assignedResourceId)

        asset.text = intent.getParcelableExtra<WorkOrderResponse>(WorkOrderDetailActivity.WORK_ORDER).asset.description
        assigned_resource.text = user?.username ?: ""
        perfomed_by.text = dataStorage.userCredentials.username
        data.workOrder.perfomedBy = dataStorage.userCredentials.id!!
        // modifyDate is stored in seconds, so it is turned into milliseconds before formatting.
        modify_date.text = SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(Date(TimeUnit.SECONDS.toMillis(workOrder.modifyDate)))
        work_category.text = data.workCategory.description
        work_category.setTextColor(ContextCompat.getColor(baseContext, android.R.color.black))
        work_order_description.setText(workOrder.description)
        setDefaultAsset(intent.getParcelableExtra<WorkOrderResponse>(WorkOrderDetailActivity.WORK_ORDER).asset)
        // The assigned resource cannot be changed while editing, and its arrow is hidden.
        assigned_resource.isEnabled = false
        arrow_assigned.visibility = View.GONE
        workOrderBeforeEdit = workOrder.copy()
    }

    /**
     * Sets assetId and the asset labels at once. Location and asset category are filled in when
     * their database queries emit; errors there are only printed.
     */
    private fun setDefaultAsset(defAsset: Asset) {
        asset.text = defAsset.description
        workOrder.assetId = defAsset.id

        // Both null and the literal text "NULL" are shown as empty.
        location_detail.text = if ((defAsset.locationDetails != null) && (defAsset.locationDetails != "NULL")) defAsset.locationDetails else ""
        container_asset.visibility = View.VISIBLE

        databaseManager.getLocation(defAsset.locationType, defAsset.locationId)
            .subscribe({
                location.text = it.description
            }, {
                it.printStackTrace()
            })

        databaseManager.getAssetCategory(defAsset.categoryId)
            .subscribe({
                asset_category.text = it.description
            }, {
                it.printStackTrace()
            })
    }

    /**
     * Offers only the statuses reachable from the current one, with the current status first, so
     * selecting index 0 keeps it. Example: InProgress offers InProgress and Complete. Canceled and
     * Closed offer only themselves, and an unmatched status gets Open and Complete.
     */
    fun initDropDown() {

        val statuss = when (workOrder.status) {
            FlexWorkOrderStatus.Canceled.status -> {
                arrayOf(FlexWorkOrderStatus.Canceled)
            }
            FlexWorkOrderStatus.Open.status -> {
                arrayOf(FlexWorkOrderStatus.Open, FlexWorkOrderStatus.Complete)
            }
            FlexWorkOrderStatus.Closed.status -> {
                arrayOf(FlexWorkOrderStatus.Closed)
            }
            FlexWorkOrderStatus.Complete.status -> {
                arrayOf(FlexWorkOrderStatus.Complete, FlexWorkOrderStatus.Open)
            }
            FlexWorkOrderStatus.Scheduled.status -> {
                arrayOf(FlexWorkOrderStatus.Scheduled, FlexWorkOrderStatus.Complete)
            }
            FlexWorkOrderStatus.InProgress.status -> {
                arrayOf(FlexWorkOrderStatus.InProgress, FlexWorkOrderStatus.Complete)
            }
            else -> {
                arrayOf(FlexWorkOrderStatus.Open, FlexWorkOrderStatus.Complete)
            }
        }

        status.adapter = ArrayAdapter(this, R.layout.item_spinner_text, R.id.text, statuss)
        status.setSelection(0)
    }

    /**
     * finish() does not return, so the checks below still run after the first two finish calls.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Coming back from the automatic asset picker with no data means no asset was chosen for
        // the new order.
        if ((requestCode == ASSET_WORK_ORDER_REQUEST_CODE) && (data == null)) {
            finish()
        }

        if ((resultCode == Activity.RESULT_CANCELED) && (data != null) && (data.hasExtra("close"))) {
            finish()
        }

        // A result is applied only when type, label and value are all non-empty.
        if ((data != null) && !(data.getStringExtra("type").isNullOrEmpty()) && !(data.getStringExtra("result_label").isNullOrEmpty()) && !(data.getStringExtra("result_value").isNullOrEmpty())) {

            // valueOf throws if the type name matches no DataTypes entry.
            when (DataTypes.valueOf(data.getStringExtra("type")!!)) {
                DataTypes.ASSETS -> {
                    if (data.hasExtra("close")) {
                        finish()
                    }
                    // Picked values are ids carried as strings; a non-numeric value makes toLong
                    // throw.
                    workOrder.assetId = data.getStringExtra("result_value")!!.toLong()
                    asset.text = data.getStringExtra("result_label")
                    // Changing the asset or the category may trigger the rule prompt.
                    assignResource(workOrder.categoryId, workOrder.assetId)
                }

                DataTypes.WORK_CATEGORY -> {
                    workOrder.categoryId = data.getStringExtra("result_value")!!.toLong()
                    work_category.text = data.getStringExtra("result_label")
                    work_category.setTextColor(ContextCompat.getColor(baseContext, android.R.color.black))
                    // Clears the error that saveWorkOrder sets when no category is chosen.
                    if (work_category.error != null) work_category.error = null
                    assignResource(workOrder.categoryId, workOrder.assetId)
                }

                DataTypes.USER_ASSIGNED -> {
                    workOrder.assignedResourceId = data.getStringExtra("result_value")!!.toLong()
                    assigned_resource.text = data.getStringExtra("result_label")
                }

                DataTypes.USER_PERFOMED_BY -> {
                    workOrder.perfomedBy = data.getStringExtra("result_value")!!.toLong()
                    perfomed_by.text = data.getStringExtra("result_label")
                }
                else -> {
                }
            }
        }

    }

    /**
     * Waits on the calling thread for the asset lookup. It stops quietly when the asset is not
     * found or no category is chosen yet, so a prompt needs both the asset and the category.
     */
    private fun assignResource(workCategoryId: Long, assetId: Long) {
        val asset = databaseManager.getAssetById(assetId)
            .filter { it.isPresent }
            .map { it.get() }
            .blockingFirst(null) ?: return

        if (workCategoryId == 0.toLong()) {
            return
        }

        // The rule is looked up by category id and asset id.
        val rule: ActingRule = toActingRule(databaseManager.getAssignmentRule(workCategoryId, asset.id))
        showAssingResourceAlert(rule)
    }

    /**
     * A NONE rule shows nothing. Otherwise, "yes" applies the rule's staff and "select another"
     * only closes the dialog, leaving the manual picker to the user.
     */
    private fun showAssingResourceAlert(rule: ActingRule) {
        if (rule is ActingRule.NONE) return
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.assign_resourse_alert_text, getString(rule.stringId)))
            .setPositiveButton(android.R.string.yes) { di: DialogInterface, _: Int ->
                selectAssignedResource(rule)
                di.dismiss()
            }.setNegativeButton(R.string.select_another) { di: DialogInterface, _: Int ->
                di.dismiss()
            }.create()
            .show()
    }

    /**
     * A null staff id becomes 0 and an empty label; the username has its suffix removed by
     * removeMDUSuffix.
     */
    private fun selectAssignedResource(rule: ActingRule) {
        workOrder.assignedResourceId = rule.staffId ?: 0L
        assigned_resource.text = databaseManager.getUserById(rule.staffId ?: 0L).let { it?.username?.removeMDUSuffix() } ?: ""
    }

    /**
     * Matches ruleLevel case-insensitively; a null rule, a null level or an unknown level all give
     * NONE.
     */
    private fun toActingRule(assignmentRule: AssignmentRule?): ActingRule {
        return when {
            assignmentRule?.ruleLevel?.toLowerCase() == "none" -> ActingRule.NONE()
            assignmentRule?.ruleLevel?.toLowerCase() == "asset" -> ActingRule.ASSET(assignmentRule.staffId)
            assignmentRule?.ruleLevel?.toLowerCase() == "group" -> ActingRule.GROUP(assignmentRule.staffId)
            assignmentRule?.ruleLevel?.toLowerCase() == "zone" -> ActingRule.ZONE(assignmentRule.staffId)
            else -> ActingRule.NONE()
        }
    }

    /**
     * Adds the save action and shows the up arrow.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save, menu)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        return true
    }

    /**
     * The save item also goes on to the superclass handler.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.menu_save) {
            saveWorkOrder()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Copies description and status from the widgets, then requires a category, a non-empty
     * description and an asset. A valid order goes to update when editing and to add otherwise,
     * both behind the progress dialog.
     */
    private fun saveWorkOrder() {
        // An id of -1 is sent as null.
        if (workOrder.id == -1L) {
            workOrder.id = null
        }

        workOrder.description = work_order_description.text.toString()
        workOrder.status = (status.selectedItem as FlexWorkOrderStatus).status

        if ((workOrder.categoryId != 0.toLong()) && (workOrder.description.isNotEmpty()) && ((workOrder.assetId != 0.toLong()))) {

            // A non-null original id marks an edit; if nothing changed since load, the screen
            // simply closes.
            if ((oldWorkOrder.id != null) && (workOrder == oldWorkOrder)) {
                finish()
            } else {
                progressDialog.setMessage(getString(R.string.label_loading))
                progressDialog.show()

                if (intent.hasExtra(WorkOrderDetailActivity.WORK_ORDER)) {
                    transactionManager
                        .updateWorkOrder(workOrder)
                        .doOnEach { progressDialog.dismiss() }
                        .subscribe({
                            // The local row is updated only when the transaction manager reports
                            // being online, but a daily history entry is added either way. The
                            // caller receives the working copy.
                            if (transactionManager.isOnline()) {
                                databaseManager.updateWorkOrder(workOrder)
                            }
                            databaseManager.addDailyHistoryWorkOrder(DailyHistoryWorkOrder(it.workOrder))
                            setResult(Activity.RESULT_OK, Intent().putExtra(WorkOrderDetailActivity.WORK_ORDER, workOrder))
                            finish()
                        }, {
                            // An error without a localized message is shown by its string form.
                            Snackbar.make(container, it.localizedMessage ?: it.toString(), Snackbar.LENGTH_SHORT).show()
                        })
                } else {
                    // The add path dismisses progress on completion or on error.
                    transactionManager.addWorkOrder(workOrder)
                        .doOnTerminate {
                            progressDialog.dismiss()
                        }
                        .subscribe({
                            // The server-returned order is stored locally only when the internet
                            // is available. The result also carries a category and a user built
                            // from the on-screen labels.
                            if (networkState.isInternetAvailable()) {
                                databaseManager.addWorkOrder(it.workOrder)
                            }
                            databaseManager.addDailyHistoryWorkOrder(DailyHistoryWorkOrder(it.workOrder))
                            setResult(Activity.RESULT_OK, Intent()
                                .putExtra(WorkOrderDetailActivity.WORK_ORDER, it.workOrder)
                                .putExtra(WorkOrderDetailActivity.WORK_ORDER_CATEGORY, WorkCategory(workOrder.categoryId, workOrder.categoryId.toInt(), work_category.text.toString()))
                                .putExtra(WorkOrderDetailActivity.WORK_ORDER_USER, MobileUser(workOrder.assignedResourceId, assigned_resource.text.toString(), assigned_resource.text.toString())))
                            finish()
                        }, {
                            it.printStackTrace()
                            Snackbar.make(container, it.localizedMessage ?: it.toString(), Snackbar.LENGTH_SHORT).show()
                        })
                }
            }
        } else {
            // Each missing required field gets its own error, and fields that are now filled have
            // earlier errors cleared.
            if (workOrder.categoryId == 0.toLong()) {
                work_category.error = getString(R.string.error_empty_field)
            } else {
                work_category.error = null
            }

            if (workOrder.description.isEmpty()) {
                work_order_description.error = getString(R.string.error_empty_field)
            } else {
                work_order_description.error = null
                work_order_description.clearFocus()
            }

            if (workOrder.assetId == 0.toLong()) {
                asset.error = getString(R.string.error_empty_field)
                // A missing asset is also shown in grey text.
                asset.setTextColor(ContextCompat.getColor(baseContext, R.color.mainGray))
            } else {
                asset.error = null
                asset.clearFocus()
            }

            Snackbar.make(container, R.string.message_work_order_no_fields, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * The working copy, the unchanged original and the unsaved-edit snapshot are kept, so a
     * recreated screen can still tell whether an edit changed anything.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // The working copy, the original and the snapshot are kept so a recreated screen can still
        // tell whether an edit changed anything.
        super.onSaveInstanceState(outState)
        outState.putParcelable(WorkOrderDetailActivity.WORK_ORDER, workOrder)
        outState.putParcelable(WORK_ORDER_OLD, oldWorkOrder)
        outState.putParcelable(WORK_ORDER_BEFORE_EDIT, workOrderBeforeEdit)
    }

    override fun getActivityLayout() = R.layout.activity_add_work_order

    /**
     * Each case pairs the staff id to assign with the string resource named in the prompt; NONE
     * carries no staff id.
     */
    sealed class ActingRule(val staffId: Long?, val stringId: Int) {
        class ZONE(id: Long) : ActingRule(id, R.string.asset_zone)
        class GROUP(id: Long?) : ActingRule(id, R.string.asset_group)
        class ASSET(id: Long?) : ActingRule(id, R.string.specific_asset)
        class NONE() : ActingRule(null, R.string.no_rule)
    }
}
