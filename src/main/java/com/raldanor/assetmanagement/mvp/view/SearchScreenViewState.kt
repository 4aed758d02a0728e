package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.viewstate.MvpViewState

/**
 * View state for SearchScreenView, which has no commands.
 */
@Suppress("ClassNaming")
class `SearchScreenView$$State` : MvpViewState<SearchScreenView>(), SearchScreenView
