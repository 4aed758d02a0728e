/*
 * View helpers that clear focus and hide the soft keyboard, only printing any exception, and that
 * turn a Boolean into a visibility constant.
 */
package com.raldanor.assetmanagement.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

fun <T : View> T.hideKeyboard() {
    try {
        this.clearFocus()
        val imm: InputMethodManager? = this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(this.windowToken, 0)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

fun Boolean.toGone(): Int = if (this) View.GONE else View.VISIBLE
/**
 * toGone returns GONE for true, while toVisible returns VISIBLE for true and INVISIBLE for false,
 * which keeps the layout space.
 */
fun Boolean.toVisible(): Int = if (this) View.VISIBLE else View.INVISIBLE
