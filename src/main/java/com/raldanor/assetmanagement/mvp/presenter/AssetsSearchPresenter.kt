/*
 * Gives a search screen its asset filter and saves the user's changes. While a related asset is
 * being swapped, it builds a filter whose category matches that asset's child. Otherwise it reads
 * one of two stored filters, picked by isRelatedAssetSearchFilter. saveFilter writes to the slot
 * picked by the same flag, so the flag must be set before either call.
 */
package com.raldanor.assetmanagement.mvp.presenter

import com.arellomobile.mvp.InjectViewState
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.AssetFilter
import com.raldanor.assetmanagement.model.db.RelatedAsset
import com.raldanor.assetmanagement.mvp.view.SearchScreenView
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.utils.DataServiceFactory
import com.raldanor.assetmanagement.utils.DataTypes
import javax.inject.Inject

@InjectViewState
class AssetsSearchPresenter : BasePresenter<SearchScreenView>() {

    var assetToSwap: RelatedAsset? = null
    /**
     * The swap filter is used only when this is true and assetToSwap is set.
     */
    var isSwapping = false

    var isRelatedAssetSearchFilter = false

    init {
        T2Controller.serviceComponent.inject(this)
    }

    @Inject
    lateinit var localStorage: IStorageManager
    @Inject
    lateinit var dataServiceFactory: DataServiceFactory
    @Inject
    lateinit var databaseManager: IDatabaseManager

    fun getAssetFilter(): AssetFilter {
        return if (isSwapping && assetToSwap != null) {
            try {
                AssetFilter().apply {
                    val asset = databaseManager.getAssetByIdBlocking(assetToSwap!!.child)
                    val categories = dataServiceFactory.provideOfflineDataService().getListOfData(DataTypes.ASSETS_CATEGORY).blockingFirst()
                    // If the child asset is null, the key becomes the string "null". first throws
                    // when nothing matches; categoryId 7 matches only a pair whose first is "7".
                    category = categories.first { category -> category.first == asset?.categoryId.toString() }
                }
            } catch (e: Exception) {
                // Any failure here falls back to the related filter, whatever
                // isRelatedAssetSearchFilter says.
                localStorage.getAssetsSearchRelatedFilter()
            }
        } else
            if (isRelatedAssetSearchFilter) {
                localStorage.getAssetsSearchRelatedFilter()
            } else {
                localStorage.getAssetsSearchFilter()
            }
    }

    fun saveFilter(filter: AssetFilter) {
        if (isRelatedAssetSearchFilter) {
            localStorage.saveAssetsSearchRelatedFilter(filter)
        } else {
            localStorage.saveAssetsSearchFilter(filter)
        }
    }
}
