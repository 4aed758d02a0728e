package com.raldanor.assetmanagement.ui.activity

import android.view.View

// Treats a long click as a successful login
internal class LoginActivityLongClickListener(private val activity: LoginActivity) : View.OnLongClickListener {
    /**
     * Skips the presenter and jumps straight to the work orders screen.
     */
    override fun onLongClick(v: View): Boolean {
        activity.loginSuccess()
        return true
    }
}
