package com.raldanor.assetmanagement.mvp.view

import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType
import com.raldanor.assetmanagement.model.db.WorkOrderPhoto

/**
 * The photos of a work order: loaded and uploaded images, upload progress and errors, each
 * delivered once.
 */
@StateStrategyType(OneExecutionStateStrategy::class)
interface PhotosView : SearchResultView<WorkOrderPhoto> {
    /**
     * Adds a single photo; addImages delivers several at once.
     */
    fun addImage(workOrderPhoto: WorkOrderPhoto)
    fun addImages(workOrderPhotos: MutableList<WorkOrderPhoto>)
    fun showConnectionError()
    fun showUploadError()
    /**
     * true shows the upload progress and false hides it.
     */
    fun showImagesUploading(isVisible: Boolean)
}
