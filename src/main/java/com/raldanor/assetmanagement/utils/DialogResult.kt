package com.raldanor.assetmanagement.utils

//this interface works like a callback, for example to communicate between a fragment and a dialog
interface DialogResult<T> {
    /**
     * Called with the value the dialog produces, for the caller to handle.
     */
    fun onDialogResult(res: T)
}
