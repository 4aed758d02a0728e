package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.MvpView

/**
 * A search filter screen; its presenter only keeps the filter, so no command is sent to it.
 */
interface SearchScreenView : MvpView
