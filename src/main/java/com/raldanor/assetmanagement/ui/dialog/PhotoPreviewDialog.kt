/*
 * Shows a WorkOrderPhoto full screen in a zoomable PhotoView over a transparent background, with
 * its fieldDescription and its author's name. When the photo has a URI, the dialog builds its own
 * Picasso instance on an OkHttp client carrying ServiceGenerator's auth interceptor, so the image
 * request passes through that interceptor. The instance is kept in previewPicasso until
 * onDestroyView shuts it down.
 */
package com.raldanor.assetmanagement.ui.dialog

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.github.chrisbanes.photoview.PhotoView
import com.jakewharton.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.MobileUser
import com.raldanor.assetmanagement.model.db.WorkOrderPhoto
import com.raldanor.assetmanagement.utils.ServiceGenerator
import com.raldanor.assetmanagement.utils.removeMDUSuffix
import android.net.Uri
import okhttp3.OkHttpClient

class PhotoPreviewDialog : BaseDialog() {

    var photo: WorkOrderPhoto? = null
    var users: List<MobileUser>? = null
    private var previewPicasso: Picasso? = null


    override fun getDialogLayoutId(): Int {
        return R.layout.dialog_photo
    }

   override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun initDialog() {
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // A null photo, a null URI and an empty URI all skip loading.
        if (photo?.uri?.isNotEmpty() == true) {
            val client =  OkHttpClient().newBuilder()
                .addInterceptor(ServiceGenerator.createAuthInterceptor())
                .build()
            val picasso = Picasso.Builder(context)
                .downloader(OkHttp3Downloader(client))
                .build()
            previewPicasso = picasso
            picasso.load(Uri.parse(photo?.uri))
                .fit()
                .centerInside()
                .into(view!!.findViewById<PhotoView>(R.id.photo_preview))

        }

        // Back presses and outside taps close the dialog too, not just the close icon.
        isCancelable = true
        view!!.findViewById<ImageView>(R.id.close_photo).setOnClickListener {
            dismiss()
        }
        view!!.findViewById<TextView>(R.id.photo_date).text = photo?.fieldDescription
        // The name comes from the user whose id equals photo.author. With no match or a null
        // username it falls back to user_with_id; for example, author 7 gives that string
        // formatted with "7".
        view!!.findViewById<TextView>(R.id.photo_info).text = users?.firstOrNull { it.id == photo?.author }?.username?.removeMDUSuffix() ?: context?.getString(R.string.user_with_id, photo?.author.toString())
    }

    override fun onDestroyView() {
        previewPicasso?.shutdown()
        previewPicasso = null
        super.onDestroyView()
    }


    companion object {

        fun createDialogInstance(photo: WorkOrderPhoto, users: List<MobileUser>
        ): PhotoPreviewDialog {
            val myFragment = PhotoPreviewDialog()
            myFragment.photo = photo
            myFragment.users = users
            return myFragment
        }
    }
}
