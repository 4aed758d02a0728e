/*
 * Shows the photos of the work order passed in the host activity's intent as a 4-column grid. The
 * add button goes through the generated permission dispatcher, and once camera and storage access
 * are granted it opens the Pix picker. Picked files are turned into WorkOrderPhoto records and
 * handed to the presenter for upload. The presenter reports back through showResult, addImage and
 * addImages, which all append to the one photos list the adapter reads. Each change refreshes the
 * photo counter on the host's third tab. Connectivity broadcasts trigger an offline snackbar.
 */
package com.raldanor.assetmanagement.ui.fragments

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.fxn.pix.Options
import com.fxn.pix.Pix
import com.fxn.utility.ImageQuality
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.WorkOrderResponse
import com.raldanor.assetmanagement.model.db.WorkOrderPhoto
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderPhotosPresenter
import com.raldanor.assetmanagement.mvp.view.PhotosView
import com.raldanor.assetmanagement.service.impl.TransactionsManager
import com.raldanor.assetmanagement.ui.activity.WorkOrderDetailActivity
import com.raldanor.assetmanagement.ui.dialog.PhotoPreviewDialog
import com.raldanor.assetmanagement.utils.Item
import com.raldanor.assetmanagement.utils.OnListItemAction
import com.raldanor.assetmanagement.utils.ServiceGenerator
import com.raldanor.assetmanagement.utils.dpToPx
import kotlinx.android.synthetic.main.fragment_recycler_fab_plus.*
import okhttp3.OkHttpClient
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit

private const val REQUEST_CODE = 100

/**
 * Makes PermissionsDispatcher generate WorkOrderPhotosFragmentPermissionsDispatcher, which
 * addPhotoWithCheck and onRequestPermissionsResult call to reach addPhoto or the denial handlers.
 */
@RuntimePermissions
class WorkOrderPhotosFragment : BaseFragment(), PhotosView, OnListItemAction {

    @InjectPresenter
    lateinit var presenter: WorkOrderPhotosPresenter
    /**
     * Evaluated on first use. This needs the fragment attached (the !! throws otherwise) and the
     * intent carrying WORK_ORDER.
     */
    val workOrderResponse by lazy { activity!!.intent.getParcelableExtra<WorkOrderResponse>(WorkOrderDetailActivity.WORK_ORDER) }
    val photos = ArrayList<WorkOrderPhoto>()
    /**
     * The host activity must implement Item<List<MobileUser>>. The list is passed only to the
     * preview dialog.
     */
    val users by lazy { (activity as Item<List<MobileUser>>).getItem() }
    val BOTTOM_PANEL_TAG = "PHOTO_PICKER"
    /**
     * Kept so that showUploadError does not stack a second error snackbar while one is showing or
     * queued.
     */
    private var imageUploadErrorSnack: Snackbar? = null
    /**
     * Reacts to every connectivity broadcast. showConnectionError decides whether anything is
     * shown.
     */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            showConnectionError()
        }
    }

    override fun getContentId(): Int = R.layout.fragment_recycler_fab_plus

    override fun onEdit(position: Int) {
    }

    override fun refresh() {
        super<PhotosView>.refresh()
    }

    override fun initFragment() {
        val layoutParams =
            recycler.layoutParams as ViewGroup.MarginLayoutParams
        // Sets a 4dp right margin, or 0 when there is no context.
        layoutParams.setMargins(0, 0, context?.run { dpToPx(4f).toInt() } ?: 0, 0)
        recycler.layoutParams = layoutParams
        recycler.layoutManager = GridLayoutManager(context, 4)
        recycler.adapter = WorkOrdersPhotoAdapter(photos, this)
        fab.setOnClickListener { addPhotoWithCheck() }

        // Initial load of the work order's photos. Results arrive through the view callbacks
        // below.
        presenter.loadPhotos(workOrderResponse.workOrder)

        // Registered here and unregistered in onDestroyView; both must use the same context or
        // unregisterReceiver throws.
        context?.registerReceiver(
            networkReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        context?.unregisterReceiver(networkReceiver)
    }

    /**
     * Tab 2 receives the photo count and a flag for whether any photos exist. The host must be a
     * WorkOrderDetailActivity or the cast throws.
     */
    private fun updateIndex() {
        (activity as WorkOrderDetailActivity).setTabIndex(2, photos.size, photos.isNotEmpty())
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun addPhoto() {
        // REQUEST_CODE must match the branch in onActivityResult; up to 5 photos per pick,
        // rear camera, saved under the app's external pictures directory.
        val options = Options.init()
            .setRequestCode(REQUEST_CODE)
            .setCount(5)
            .setFrontfacing(false)
            .setImageQuality(ImageQuality.HIGH)
            .setScreenOrientation(Configuration.ORIENTATION_PORTRAIT)
            .setPath(context?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath)

        Pix.start(this, options)
    }

    /**
     * Only successful results from the Pix request code are handled; cancelled picks and other
     * codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE -> {
                    val returnValue: ArrayList<String>? =
                        data?.getStringArrayListExtra(Pix.IMAGE_RESULTS)
                    // Empty paths and paths whose file no longer exists are skipped. If every path
                    // is skipped, an empty list is still passed to uploadPhotos.
                    val newPhotos = ArrayList<WorkOrderPhoto>()
                    returnValue?.forEach {
                        if (!TextUtils.isEmpty(it)) {
                            val fileUri = Uri.fromFile(File(it))
                            if (File(fileUri.path!!).exists()) {
                                // Each record gets a null first field, the work order id, the
                                // logged-in user's id, the file URI string and the current time in
                                // whole seconds (5,500 ms becomes 5).
                                newPhotos.add(
                                    WorkOrderPhoto(
                                        null,
                                        workOrderResponse.workOrder.id!!,
                                        T2Controller.appComponent.provideStorageManager()
                                            .getUserCredentials().id!!,
                                        fileUri.toString(),
                                        TimeUnit.MILLISECONDS.toSeconds(Date().time)
                                    )
                                )
                            }
                        }
                    }
                    presenter.uploadPhotos(newPhotos, workOrderResponse.workOrder)
                }
                else -> {
                }
            }
        }
    }

    /**
     * There is no header row here, so the position indexes photos directly.
     */
    override fun onClick(position: Int) {
        openPhotoPreview(photos[position])
    }

    /**
     * Deleting touches the recycler and the host activity, so it runs only while the fragment is
     * attached.
     */
    override fun onDelete(position: Int) {
        if(isAdded) {
            deletePhoto(position)
        }
    }

    /**
     * Called when either permission is denied. The indefinite snackbar's action opens this app's
     * system settings page so access can be granted there.
     */
    @OnPermissionDenied(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun showPermissionButton() {
        Snackbar.make(recycler, R.string.error_read_permission, Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.label_set_permission) {
                Intent().apply {
                    action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    data = Uri.fromParts("package", activity!!.packageName, null)
                    startActivity(this)
                }
            }
            .show()
    }

    /**
     * When the user has chosen never to be asked again, the host activity is closed.
     */
    @OnNeverAskAgain(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
    fun closeApp() {
        activity?.finish()
    }

    fun addPhotoWithCheck() {
        WorkOrderPhotosFragmentPermissionsDispatcher.addPhotoWithCheck(this)
    }

    /**
     * Nothing is shown when there is no fragment manager.
     */
    private fun openPhotoPreview(photo: WorkOrderPhoto) {
        fragmentManager?.also {
            PhotoPreviewDialog.createDialogInstance(photo, users)
                .show(it, "PREVIEW")
        }
    }

    /**
     * Out-of-range positions are ignored. The removal changes only the in-memory list, the grid
     * and the tab counter.
     */
    private fun deletePhoto(position: Int) {
        if (position >= photos.size || position < 0)
            return

        val photo = photos[position]
        photos.remove(photo)
        recycler.adapter?.notifyDataSetChanged()

        updateIndex()
    }

    /**
     * Returns when every result photo is already present, which includes an empty result.
     * Otherwise all results are appended, even ones already in the list. With 3 photos and 2
     * results, the range starts at 5 - 2 = 3.
     */
    override fun showResult(result: List<WorkOrderPhoto>) {
        if(photos.containsAll(result)) {
            return
        }
        photos.addAll(result)
        recycler.adapter?.notifyItemRangeInserted(
            photos.size - result.size,
            result.size
        )
        updateIndex()
    }

    /**
     * Skips a photo that is already listed (by equals). Because the adapter reads the same list,
     * the new photo sits at the last adapter position.
     */
    override fun addImage(workOrderPhoto: WorkOrderPhoto) {
        if(photos.contains(workOrderPhoto)) {
            return
        }
        photos.add(workOrderPhoto)
        recycler.adapter?.run {
            notifyItemInserted(recycler.adapter!!.itemCount - 1)
        }
        updateIndex()
    }

    /**
     * Fills the list only when it is empty. The start is therefore 0 and photos.size equals the
     * number of added photos.
     */
    override fun addImages(workOrderPhotos: MutableList<WorkOrderPhoto>) {
        if (photos.isNotEmpty())
            return
        photos.addAll(workOrderPhotos)
        recycler.adapter?.notifyItemRangeInserted(photos.size - workOrderPhotos.size, photos.size)
        updateIndex()
    }

    /**
     * Shows the indefinite offline snackbar only when no network is available. It is not dismissed
     * here when the connection returns.
     */
    override fun showConnectionError() {
        if (!TransactionsManager.isNetworkAvailable())
            Snackbar.make(recycler, getString(R.string.error_photos_offline), Snackbar.LENGTH_INDEFINITE).show()
    }

    /**
     * Reuses the one error snackbar. The empty action still gives the user a button that dismisses
     * it.
     */
    override fun showUploadError() {
        if(imageUploadErrorSnack?.isShownOrQueued == true) {
            return
        }
        imageUploadErrorSnack = Snackbar.make(recycler, getString(R.string.error_uploading_image), Snackbar.LENGTH_INDEFINITE)
            .setAction(R.string.cancel_message) {
                //do nothing
            }
        imageUploadErrorSnack?.show()
    }

    /**
     * INVISIBLE keeps the progress bar's space in the layout when it is hidden.
     */
    override fun showImagesUploading(isVisible: Boolean) {
        progressbar.visibility = if (isVisible)
            View.VISIBLE
        else
            View.INVISIBLE
    }

    override fun showProgressDialog() {
        progressDialog.setMessage(getString(R.string.label_loading))
        progressDialog.show()
    }

    override fun dismissProgressDialog() {
        progressDialog.dismiss()
    }

    /**
     * Reads the fragment's photos list directly. Each fragment callback changes that list first
     * and then notifies this adapter.
     */
    class WorkOrdersPhotoAdapter(val photos: List<WorkOrderPhoto>, val click: OnListItemAction) :
            RecyclerView.Adapter<PhotoHolder>() {
        override fun getItemCount() = photos.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_photo, parent, false)
            return PhotoHolder(itemView)
        }

        override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
            holder.bind(photos[position], click)
        }

    }

    class PhotoHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val image = itemView.findViewById<ImageView>(R.id.image)

        /**
         * Each bind builds its own OkHttpClient, which carries the app's auth interceptor, and its
         * own Picasso instance to load the photo URI.
         */
        fun bind(photo: WorkOrderPhoto, click: OnListItemAction) {
            image.setOnClickListener {
                click.onClick(adapterPosition)
            }

            val client = OkHttpClient().newBuilder()
                .addInterceptor(ServiceGenerator.createAuthInterceptor()).build()
            val picasso =
                Picasso.Builder(image.context)
                    .downloader(OkHttp3Downloader(client))
                    .listener { p, unused, e ->
                        if (e != null) {
                            // On a load failure the request for this ImageView is cancelled.
                            p.cancelRequest(image)
                        }
                    }.build()

            // Scales the image to fit inside the view. RGB_565 drops alpha and uses 2 bytes per
            // pixel instead of 4. Placeholder and error icons cover loading and failure.
            picasso.load(Uri.parse(photo.uri))
                .fit()
                .centerInside()
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.mipmap.ic_records)
                .error(R.mipmap.ic_cancel)
                .into(image)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the generated dispatcher, which then calls addPhoto,
        // showPermissionButton or closeApp.
        WorkOrderPhotosFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

}
