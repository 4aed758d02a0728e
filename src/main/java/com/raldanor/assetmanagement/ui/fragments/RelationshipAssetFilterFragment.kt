/*
 * Reuses the asset filter screen to choose related assets. It flags the presenter for
 * related-asset search and, when the host activity's intent carries a SWAP extra, switches it into
 * swap mode with that asset. It then shows the filter the presenter provides. Every description
 * edit and every full adapter refresh is pushed to the host activity through
 * FilterChangedListener. Full refreshes also store the filter with presenter.saveFilter.
 */
package com.raldanor.assetmanagement.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.db.RelatedAsset

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.fragment_recycler.*

class RelationshipAssetFilterFragment : AssetsFilterFragment() {

    // Set in onAttach. The host activity must implement FilterChangedListener, or the cast in
    // attach throws ClassCastException.
    private lateinit var filterChanged: FilterChangedListener

    override fun initFragment() {
        presenter.isRelatedAssetSearchFilter = true
        val data = activity
        /**
         * check if swapping;
         * in case of swapping, set the asset to swap
         */
        presenter.isSwapping = data?.intent != null && data.intent.hasExtra(AssetRelatedFragment.SWAP)
        if (presenter.isSwapping) {
            presenter.assetToSwap = data?.intent?.getParcelableExtra<RelatedAsset>(AssetRelatedFragment.SWAP)
        }

        filter = presenter.getAssetFilter()

        adapter = AssetsFilterAdapter(filter, labelList, this, null)
        recycler.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Typing changes only the description and notifies the listener; it is not saved to the
        // presenter here.
        adapter.descriptionWatcher = Consumer {
            filter.description = it
            filterChanged.onFilterChanged(filter)
        }
        recycler.adapter = adapter
        // onChanged fires only for notifyDataSetChanged, not for range notifications, so only
        // those full refreshes notify the listener and save the filter.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                filterChanged.onFilterChanged(filter)
                presenter.saveFilter(filter)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports the initial filter only on first creation. After recreation from saved state
        // this call is skipped.
        if (savedInstanceState == null) {
            filterChanged.onFilterChanged(filter)
        }
    }

    override fun getContentId() = R.layout.fragment_recycler

    // Copies the description action's text into the filter when it is non-empty. Otherwise it
    // clears a description that was set before, so "pump" becomes "" when the action is missing or
    // returns empty text. Nothing is notified or saved here.
    fun setDescriptionFilter() {
        if (adapter.descriptionAction != null && !adapter.descriptionAction?.action().isNullOrEmpty()) {
            filter.description = adapter.descriptionAction?.action()!!
        } else if (filter.description.isNotEmpty() && adapter.descriptionAction?.action().isNullOrEmpty()) {
            filter.description = ""
        }
    }

    interface FilterChangedListener {
        fun onFilterChanged(filter: com.raldanor.assetmanagement.model.AssetFilter)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attach(context)
    }

    private fun attach(context: Context) {
        filterChanged = context as FilterChangedListener
    }
}
