/*
 * Shared contract for showing and hiding a progress dialog.
 */
package com.raldanor.assetmanagement.mvp.view

interface LoadingView {

    fun showProgressDialog()
    fun dismissProgressDialog()
}
