package com.raldanor.assetmanagement.ui.fragments

/**
 * Request code used to match returned activity results in this file.
 */
private const val REQUEST_CODE = 100
