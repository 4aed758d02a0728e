@file:JvmName("ExtensionsKt")

package com.raldanor.assetmanagement.utils

import android.content.Context
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MenuItem

import com.google.android.material.navigation.NavigationView
import com.raldanor.assetmanagement.model.MobileUser

private const val REMOVE_STRING = "(Mobile Device User)"

/**
 * Function used to remove tag (Mobile device user) from username and return only name with surname
 */
fun String.removeMDUSuffix(): String {
    var fullName = this
    try {
        // Only the prefix "(Mobile D" is matched, so variations in the rest of the tag are still
        // found.
        val nameToRemove = REMOVE_STRING.substring(0, 9)
        // The search is case-sensitive because ignoreCase is false.
        val indexOf = fullName.indexOf(nameToRemove, 0, false)
        if (indexOf != -1) {
            // Everything from the tag onward is cut, including any text after it. A space before
            // the tag stays, so "A B (Mobile Device User)" gives "A B " with a trailing space.
            fullName = fullName.substring(0, indexOf)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return fullName
}

/**
 * Function returns only the users whose username contains the tag (Mobile device user)
 */
fun List<MobileUser>.filterByMDUSuffix(): List<MobileUser> {
    try {
        val nameToRemove = REMOVE_STRING.substring(0, 9)
        return this.filter {
            // Users with a null username are excluded.
            it.username?.contains(nameToRemove) == true
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // On an exception the whole list is returned unfiltered.
        return this
    }
}

/**
 * Converts dp value to px equivalent value
 */
fun Context.dpToPx(valueInDp: Float): Float {
    val metrics: DisplayMetrics = resources.displayMetrics
    // Scales by the screen density, for example 10dp at density 2.0 gives 20px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
}

/**
 * Function returns menu items out of navigation view
 * @return menu items list
 */
fun NavigationView.menuItems(): List<MenuItem> {
    // This copies the items in menu order.
    val list = mutableListOf<MenuItem>()
    for (i in 0 until menu.size()) {
        val item = menu.getItem(i)
        list.add(item)
    }
    return list
}
