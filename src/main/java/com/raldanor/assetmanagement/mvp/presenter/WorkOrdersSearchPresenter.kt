/*
 * Lets the work order search screen store and read its filter through the storage manager.
 * WorkOrderSearchResultPresenter reads the same stored filter when it runs a search, so a filter
 * saved here shapes the next page of search results.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.InjectViewState
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.WorkOrderFilter
import com.raldanor.assetmanagement.mvp.view.SearchScreenView
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IStorageManager

import javax.inject.Inject

@InjectViewState
class WorkOrdersSearchPresenter : BasePresenter<SearchScreenView>() {

    @Inject
    lateinit var databaseManager: IDatabaseManager
    @Inject
    lateinit var localStorage: IStorageManager

    init {
        T2Controller.serviceComponent.inject(this)
    }

    fun saveFilter(filter: WorkOrderFilter) {
        localStorage.saveWorkOrderSearchFilter(filter)
    }

    fun getWorkOrderFilter(): WorkOrderFilter = localStorage.getWorkOrderSearchFilter()


}
