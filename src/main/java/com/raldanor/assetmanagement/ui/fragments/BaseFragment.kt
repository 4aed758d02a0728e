/*
 * Gives subclasses a shared lifecycle: onCreateView inflates the layout from getContentId without
 * attaching it to the container, and onViewCreated then calls initFragment, so the views already
 * exist when subclasses set them up.
 */
package com.raldanor.assetmanagement.ui.fragments

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.arellomobile.mvp.MvpAppCompatFragment
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity

abstract class BaseFragment : MvpAppCompatFragment() {

    val progressDialog by lazy {
        ProgressDialog(context)
    }

    abstract fun getContentId(): Int
    abstract fun initFragment()

    /**
     * Null when the fragment is detached or its host is not a DrawerActivity.
     */
    val drawerActivity: DrawerActivity? get() = activity as? DrawerActivity

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(getContentId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initFragment()
    }
}
