/*
 * Fixes the start-up order for activities. onCreate sets the layout from getContentId, then calls
 * initContent, then restoreActivityState, and finally initActivity, so initActivity runs after
 * views and saved state are in place.
 */
package com.raldanor.assetmanagement.ui.activity.base

import android.app.ProgressDialog
import android.os.Bundle
import com.arellomobile.mvp.MvpAppCompatActivity

/**
 * Base class for Activities
 */
abstract class BaseActivity : MvpAppCompatActivity() {

    companion object {
        val FROM_ACTIVITY = "FROM"
    }

    /**
     * Lazy, so the dialog is built only on first access.
     */
    val progressDialog by lazy {
        ProgressDialog(this)
    }

    abstract fun initActivity()
    abstract fun getContentId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentId())
        initContent()
        restoreActivityState(savedInstanceState)
        initActivity()
    }

    open fun initContent() {
    }

    open fun restoreActivityState(savedInstanceState: Bundle?) {
    }
}
