/*
 * Shows a pageable, searchable list of label/value pairs of one data type named by the intent, and
 * returns the chosen pair to the caller. Pages come from the transactions manager for assets or
 * the offline data service for other types, and scrolling near the end requests the next page. For
 * locations, a top section of the user's most used locations sits above the list, and each pick is
 * recorded back into it. Any change to the search text clears the list, reloads the top section
 * and starts again from offset zero.
 */
package com.raldanor.assetmanagement.ui.activity.base

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldanor.assetmanagement.R
import com.raldanor.assetmanagement.T2Controller
import com.raldanor.assetmanagement.model.AssetFilter
import com.raldanor.assetmanagement.model.db.LocationType
import com.raldanor.assetmanagement.model.db.TopLocation
import com.raldanor.assetmanagement.mvp.presenter.AssetSearchSortOrder
import com.raldanor.assetmanagement.mvp.presenter.Direction
import com.raldanor.assetmanagement.mvp.presenter.SortOrderDb
import com.raldanor.assetmanagement.service.INetworkState
import com.raldanor.assetmanagement.service.IStorageManager
import com.raldanor.assetmanagement.service.ITransactionsManager
import com.raldanor.assetmanagement.service.impl.OfflineDataManager
import com.raldanor.assetmanagement.ui.adapter.ChooseListAdapter
import com.raldanor.assetmanagement.utils.ActivityResult
import com.raldanor.assetmanagement.utils.DataServiceFactory
import com.raldanor.assetmanagement.utils.DataTypes
import com.raldanor.assetmanagement.utils.ICompositeDisposableAware
import com.raldanor.assetmanagement.utils.IContentEditStateAware
import com.raldanor.assetmanagement.utils.ILoading
import com.raldanor.assetmanagement.utils.OnItemClick
import com.raldanor.assetmanagement.utils.UIUtils
import com.raldanor.assetmanagement.utils.addTo
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_list.*
import javax.inject.Inject

class ListChooseActivity : DrawerActivity(),
    ActivityResult<Any>,
    OnItemClick,
    ILoading<Pair<String, String>>,
    ICompositeDisposableAware,
    IContentEditStateAware {
    /**
     * Results from this screen's own paths are label/value pairs, so the cast hands them straight
     * to the typed overload.
     */
    override fun activityResult(t: Any) = activityResult(t as Pair<String, String>)

    /**
     * Lazy because it reads the intent and the injected storageManager, so the first access must
     * come after injection in initActivity. A missing WITH_ALL extra defaults to 1, which means
     * true. The top section is enabled only for LOCATION when the top-location count setting is
     * nonzero.
     */
    val adapter: ChooseListAdapter by lazy {
        ChooseListAdapter(
            itemList,
            this as OnItemClick,
            intent?.getIntExtra(WITH_ALL, 1) == 1,
            DataTypes.valueOf(type) == DataTypes.LOCATION && storageManager.deviceSettings.topLocations != 0
        )
    }

    override fun isContentEdited(): Boolean = intent.getBooleanExtra("CONTENT_EDITED", false)

    override fun getActivityLayout(): Int = R.layout.activity_list

    /**
     * A missing or zero FROM_ACTIVITY extra highlights the assets drawer entry.
     */
    override fun getSelectedItemId(): Int =
            if (intent.getIntExtra(FROM_ACTIVITY, 0) != 0)
                intent.getIntExtra(FROM_ACTIVITY, R.id.menu_assets)
            else
                R.id.menu_assets

    /**
     * Yields -1 when no title resource was passed.
     */
    override fun getActivityTitleResId(): Int = intent.getIntExtra(ACTIVITY_TITLE, -1)

    override fun isBackButtonEnabled(): Boolean = true

    /**
     * With top items, adapter positions 1 to n map to top items and later positions skip them. For
     * example, with 3 top items, position 2 gives topItemList[1] and position 5 gives main-list
     * index 1. Without top items, positions index the list directly. The main list is searchRes
     * when it has entries, otherwise itemList.
     */
    override fun onClick(position: Int) {
        when {
            adapter.topItemList.isNotEmpty() && position <= adapter.topItemList.size -> activityResult(adapter.topItemList[position - 1])
            adapter.topItemList.isNotEmpty() && position >= adapter.topItemList.size + 1 -> {
                val itemList = if (searchRes.isNullOrEmpty()) itemList else searchRes
                activityResult(itemList!![position - adapter.topItemList.size - 1])
            }
            else -> {
                val itemList = if (searchRes.isNullOrEmpty()) itemList else searchRes
                activityResult(itemList!![position])
            }
        }
    }

    @Suppress("RedundantSamConstructor")
    fun activityResult(res: Pair<String, String>) {
        result = true
        if (DataTypes.valueOf(
                type
            ) == DataTypes.LOCATION && res.second != "All"
        ) {
            (dataServiceFactory.provideOfflineDataService() as OfflineDataManager).dbManager.addTopLocation(
                TopLocation(
                    LocationType.Util.getIdFromLocationJson(res.first)!!,
        			LocationType.Util.getTypeFromLocationJson(res.first)!!,
                    0,
                    storageManager.userCredentials.id!!
                )
            )
        }
        val intent = Intent().apply {
            putExtra(RESULT_TEXT, res.second)
            putExtra(RESULT_VALUE, res.first)
            putExtra("type", this@ListChooseActivity.type)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override val compositeDisposable = CompositeDisposable()

    @Inject
    lateinit var dataServiceFactory: DataServiceFactory

    @Inject
    lateinit var networkState: INetworkState

    @Inject
    lateinit var transactionManager: ITransactionsManager

    @Inject
    lateinit var storageManager: IStorageManager

    /**
     * Handed to the adapter at construction, so it is the list the adapter draws from.
     */
    private val itemList: ArrayList<Pair<String, String>> = ArrayList()

    private var searchRes: List<Pair<String, String>>? = null

    val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false) }

    private var subscription: Disposable? = null

    private var isLastPage: Boolean = false

    /**
     * Injection comes first so the lazy adapter and the data sources exist before the list is
     * bound and the first page loads.
     */
    override fun initActivity() {
        T2Controller.serviceComponent.inject(this)
        super.initActivity()
        list.layoutManager = layoutManager
        list.adapter = adapter
        showProgressDialog()
        reset()
        loadData()
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private val visibleThreshold = 5

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val visibleItemCount = list.childCount
                val totalItemCount = layoutManager.itemCount
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                // For example, 10 visible children, first visible at 3 and 15 items in total give
                // 10+3+5=18, which exceeds 15, so the next page is requested. loadData ignores the
                // request while a load is running or after the last page.
                if (visibleItemCount + firstVisibleItem + visibleThreshold > totalItemCount)
                    loadData()
            }
        })
    }

    /**
     * Disposing any pending load lets loadData start a fresh one. Top items are fetched again so
     * they match the current query.
     */
    private fun reset() {
        isLastPage = false
        if (subscription != null)
            subscription?.dispose()
        adapter.clearList()
        if (adapter.topItems)
            getTopData()
    }

    override fun getLoadingObservable(): Observable<List<Pair<String, String>>> {
        // The number of items already loaded serves as the offset. Assets are paged by page index
        // instead, so with 30 items loaded, page 2 of size 15 is asked for.
        val offset = adapter.list.size
        val limit = offset / ITEM_LIMIT
        when {
            query.isEmpty() -> when (DataTypes.valueOf(type)) {
                DataTypes.ASSETS -> return transactionManager.searchAssets(
                    AssetFilter(),
                    limit,
                    ITEM_LIMIT,
                    SortOrderDb(AssetSearchSortOrder.DESCRIPTION, Direction.ASC)
                ).map { it.map { it.asset.id.toString() to it.asset.description } }
                else -> return dataServiceFactory
                    .provideOfflineDataService().getListOfData(
                        DataTypes.valueOf(type), ITEM_LIMIT, offset, if (intent.hasExtra(DEPENDS)) intent.getStringExtra(DEPENDS) else ""
                    )
            }
            else -> when(DataTypes.valueOf(type)) {
                // Filtering assets by description runs the search on a new thread and maps the
                // results on the main thread.
                DataTypes.ASSETS -> return transactionManager.searchAssets(
					AssetFilter().apply { description = query },
					limit,
					ITEM_LIMIT,
				SortOrderDb(AssetSearchSortOrder.DESCRIPTION, Direction.ASC)
            	).subscribeOn(Schedulers.newThread())
                	.observeOn(AndroidSchedulers.mainThread())
                	.map { it.map { it.asset.id.toString() to it.asset.description } }
                else -> return dataServiceFactory
                    .provideOfflineDataService()
                    .searchChooseData(
                        DataTypes.valueOf(type), query, ITEM_LIMIT, offset, if (intent.hasExtra(DEPENDS)) intent.getStringExtra(DEPENDS) else ""
                    )
            }
        }
    }

    var result: Boolean = false

    // Loads the user's most used locations, filtered by the current query, into the adapter's top section.
    private fun getTopData() {
        (dataServiceFactory.provideOfflineDataService() as OfflineDataManager).dbManager
            .getTopLocations(storageManager.deviceSettings.topLocations, storageManager.userCredentials.id!!)
            .map { it.filter { query.isEmpty() || it.description.toUpperCase().contains(query.toUpperCase()) } }
            .subscribe(
                { list ->
                    if (list.isNotEmpty()) {
                        // Each value is built as the same location/type JSON that activityResult
                        // later parses when this item is picked.
                        adapter.topItemList.addAll(list.map { Pair("{\"location\":\"${it.id}\", \"type\":\"${it.locationType}\"}", it.description) })
                        adapter.notifyDataSetChanged()
                    }
                },
                { error -> error.printStackTrace() }
            ).addTo(compositeDisposable)
    }

    fun loadData() {
        // A non-null subscription that is not disposed means a load is still in flight. RxJava
        // lambda subscribers report disposed after completing or failing, so a finished load lets
        // the next page start.
        if (!isLastPage && (subscription == null || subscription!!.isDisposed)) {
            subscription = getLoadingObservable().observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showProgressDialog() }
                .doOnTerminate { dismissProgressDialog() }
                .doOnNext { setIsLastPage(it) }
                .map { it.filter { !it.second.isBlank() } }
                .subscribe(
                    { adapter.addItems(it) },
                    { it.printStackTrace() },
                    { adapter.notifyDataSetChanged() }
                )
        }
    }

    private fun setIsLastPage(list: List<Pair<String, String>>) {
        // Only ASSETS with internet available and a full page of 15 keeps paging. For example, 15
        // assets online leaves paging on, while 12 ends it. Any other type, and ASSETS when
        // offline, stops after the first emission.
        isLastPage = (list.size < ITEM_LIMIT || !networkState.isInternetAvailable()
                || (networkState.isInternetAvailable() && DataTypes.valueOf(type) != DataTypes.ASSETS))
    }

    fun showProgressDialog() {
        progressbar.visibility = View.VISIBLE
    }

    fun dismissProgressDialog() {
        progressbar.visibility = View.GONE
    }

    override fun onBackPressed() {
        // Leaving the asset chooser without a pick reports a cancel carrying CLOSE=true.
        if (!result && DataTypes.valueOf(type) == DataTypes.ASSETS)
            setResult(Activity.RESULT_CANCELED, Intent().putExtra(CLOSE, true))
        super.onBackPressed()
    }

    override fun onStop() {
        // The same cancel is reported when the screen stops without a pick, not only on the back
        // key.
        if (!result && DataTypes.valueOf(type) == DataTypes.ASSETS)
            setResult(Activity.RESULT_CANCELED, Intent().putExtra(CLOSE, true))
        super.onStop()
    }

    /**
     * Read on each access. The extra is required, and since its value is passed to
     * DataTypes.valueOf, it must match a DataTypes name.
     */
    private val type: String
        get() = intent.getStringExtra(TYPE)!!

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running page load, then calls the disposable-holder cleanup.
        if (subscription != null && !subscription!!.isDisposed)
            subscription!!.dispose()
        dispose()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        ((menu?.findItem(R.id.action_search)?.actionView) as SearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Submitting only hides the keyboard, because the search already runs on every text
            // change.
            override fun onQueryTextSubmit(query: String?) = true.also { UIUtils.hideKeyboard(this@ListChooseActivity) }
            override fun onQueryTextChange(newText: String?): Boolean {
                // A null text counts as empty. Only a real change resets and reloads, so repeated
                // identical callbacks do not restart paging.
                if (newText ?: "" != query) {
                    query = newText ?: ""
                    reset()
                    loadData()
                }
                return true
            }
        })
        return true
    }

    /**
     * Read by both the page loader and getTopData, so changing it without calling reset would mix
     * results from different queries.
     */
    var query: String = ""

    companion object {
        const val TYPE = "type"
        const val DEPENDS = "depends"
        const val WITH_ALL = "with_all"
        const val RESULT_TEXT = "result_label"
        const val RESULT_VALUE = "result_value"
        const val LIST = "items"
        /**
         * This page size is both the requested page length and the threshold for detecting the
         * last page.
         */
        const val ITEM_LIMIT = 15
        const val CLOSE = "close"
        const val ACTIVITY_TITLE = "title"
    }
}
