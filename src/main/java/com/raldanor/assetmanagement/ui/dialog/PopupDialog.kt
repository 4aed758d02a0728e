/*
 * Declares PopupDialog as an empty class with no members.
 */
package com.raldanor.assetmanagement.ui.dialog

class PopupDialog
