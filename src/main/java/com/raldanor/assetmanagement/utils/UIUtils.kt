package com.raldanor.assetmanagement.utils

import android.app.Activity
import android.content.Context
import android.text.InputFilter
import android.view.inputmethod.InputMethodManager

/**
 * Shared helpers for screens: the login field's input filter and hiding the soft keyboard.
 */
object UIUtils {

    /**
     * Drops emoji and other symbol characters, which a login name cannot hold; other input passes
     * as typed.
     */
    val filter = InputFilter { source, start, end, _, _, _ ->
        val kept = StringBuilder()
        // For example, "a☺b" becomes "ab", because U+263A is OTHER_SYMBOL.
        for (i in start until end) {
            // Each UTF-16 unit is tested alone. Both halves of a surrogate pair are SURROGATE, so
            // an emoji outside the basic plane is dropped whole.
            val type = Character.getType(source[i]).toByte()
            if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) kept.append(source[i])
        }
        // null keeps the source unchanged
        if (kept.length == end - start) null else kept
    }

    /**
     * Hides the soft keyboard from the focused view, or from the window when nothing has focus.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow((activity.currentFocus ?: activity.window.decorView).windowToken, 0)
    }
}
