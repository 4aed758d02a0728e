/*
 * Lists asset history entries from DailyHistoryAssetPresenter in a RecyclerView and opens
 * AssetDetailActivity for a tapped row. Each onStart empties both lists and asks the presenter to
 * load again, and the SearchResultView callbacks toggle the progress bar and append results. The
 * raw responses stay in dailyList for clicks, while the adapter borrowed from
 * PendingAssetsFragment gets plain AssetResponse copies.
 */
package com.raldanor.assetmanagement.ui.fragments

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.model.AssetResponse
import com.raldanor.assetmanagement.model.DailyHistoryAssetResponse
import com.raldanor.assetmanagement.mvp.presenter.DailyHistoryAssetPresenter
import com.raldanor.assetmanagement.mvp.view.SearchResultView
import com.raldanor.assetmanagement.ui.activity.AssetDetailActivity
import com.raldanor.assetmanagement.ui.activity.base.BaseActivity
import com.raldanor.assetmanagement.utils.OnItemClick
import kotlinx.android.synthetic.main.fragment_recycler.view.*

class DailyHistoryAssetFragment : BaseFragment(), SearchResultView<DailyHistoryAssetResponse>,
    OnItemClick {
    @InjectPresenter
    lateinit var presenter: DailyHistoryAssetPresenter

    val adapter = PendingAssetsFragment.PendingAssetAdapter(arrayListOf(), this)
    // Holds the same entries as adapter.items in the same order, so a row index also indexes this
    // list.
    val dailyList = arrayListOf<DailyHistoryAssetResponse>()

    override fun getContentId() = R.layout.fragment_recycler

    override fun initFragment() {
        view!!.recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        view!!.recycler.adapter = adapter
    }

    // showResult only appends, so clearing before loading keeps entries from being listed twice
    // when the fragment restarts.
    override fun onStart() {
        super.onStart()
        if (dailyList.isNotEmpty()) {
            dailyList.clear()
        }
        if (adapter.items.isNotEmpty()) {
            adapter.items.clear()
        }
        view!!.recycler.recycledViewPool.clear()
        presenter.loadAssetsDailyHistory()
    }

    override fun showResult(result: List<DailyHistoryAssetResponse>) {
        dailyList.addAll(result)
        // Each entry must carry an assetResponse with asset, category and location set; any null
        // throws NullPointerException.
        adapter.items.addAll(result.map {
            AssetResponse(
                it.assetResponse?.asset!!,
                it.assetResponse?.category!!,
                it.assetResponse?.location!!
            )
        })
        view!!.recycler.adapter?.notifyDataSetChanged()
    }

    override fun showProgressDialog() {
        view!!.progressbar.visibility = View.VISIBLE
    }

    override fun dismissProgressDialog() {
        view!!.progressbar.visibility = View.INVISIBLE
    }

    // The code treats position as one past the list index, so position 1 opens dailyList[0].
    // Outside a DrawerActivity the source item falls back to menu_daily_history.
    override fun onClick(position: Int) {
        startActivity(
            Intent(context, AssetDetailActivity::class.java)
                .putExtra(AssetDetailActivity.ASSET, dailyList[position - 1].assetResponse)
                .putExtra(BaseActivity.FROM_ACTIVITY, drawerActivity?.getCurrentlySelectedItemId() ?: R.id.menu_daily_history)
        )
    }
}
