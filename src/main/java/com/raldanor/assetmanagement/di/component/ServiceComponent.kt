/*
 * Dagger subcomponent with no scope, created from AppComponent with a ServicesModule instance. It
 * joins ServicesModule and DatabaseModule bindings with the parent's singletons such as network
 * state and storage. Its inject methods fill the @Inject members of presenters, activities and
 * background services. Its provision methods hand out data managers and the database helper
 * directly. ServicesModule's providers carry no scope, so each request for one of their types
 * builds a fresh object.
 */
package com.raldanor.assetmanagement.di.component

import com.raldanor.assetmanagement.di.module.DatabaseModule
import com.raldanor.assetmanagement.di.module.ServicesModule
import com.raldanor.assetmanagement.mvp.presenter.AddRelationshipAssetPresenter
import com.raldanor.assetmanagement.mvp.presenter.AssetDetailsPresenter
import com.raldanor.assetmanagement.mvp.presenter.AssetRelatedPresenter
import com.raldanor.assetmanagement.mvp.presenter.AssetsSearchPresenter
import com.raldanor.assetmanagement.mvp.presenter.AssetsSearchResultPresenter
import com.raldanor.assetmanagement.mvp.presenter.ChangePasswordPresenter
import com.raldanor.assetmanagement.mvp.presenter.DailyHistoryAssetPresenter
import com.raldanor.assetmanagement.mvp.presenter.DailyHistoryWorkOrderPresenter
import com.raldanor.assetmanagement.mvp.presenter.HistoricalAssetPresenter
import com.raldanor.assetmanagement.mvp.presenter.LoginPresenter
import com.raldanor.assetmanagement.mvp.presenter.PendingAssetsPresenter
import com.raldanor.assetmanagement.mvp.presenter.PendingWorkOrderPresenter
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderDetailsPresenter
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderNotesPresenter
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderPhotosPresenter
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderSearchResultPresenter
import com.raldanor.assetmanagement.mvp.presenter.WorkOrdersSearchPresenter
import com.raldanor.assetmanagement.service.IDatabaseManager
import com.raldanor.assetmanagement.service.IRemoteManager
import com.raldanor.assetmanagement.service.impl.OfflineDataManager
import com.raldanor.assetmanagement.service.impl.OnlineDataManager
import com.raldanor.assetmanagement.service.impl.db.BaseDatabaseOpenHepler
import com.raldanor.assetmanagement.service.impl.services.ODCLoadService
import com.raldanor.assetmanagement.service.impl.services.OfflineTransactionsService
import com.raldanor.assetmanagement.ui.activity.AddWorkOrderActivity
import com.raldanor.assetmanagement.ui.activity.DailyHistoryActivity
import com.raldanor.assetmanagement.ui.activity.EditAssetActivity
import com.raldanor.assetmanagement.ui.activity.PendingRecordsActivity
import com.raldanor.assetmanagement.ui.activity.WorkOrderDetailActivity
import com.raldanor.assetmanagement.ui.activity.WorkOrdersSearchActivity
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity
import com.raldanor.assetmanagement.ui.activity.base.ListChooseActivity

import dagger.Subcomponent

@Subcomponent(
        modules = [ServicesModule::class,DatabaseModule::class]
)
interface ServiceComponent {

    /**
     * Dagger chooses the overload by the argument's declared type, so a subclass passed here gets
     * only the fields declared in this class and its supertypes, not its own.
     */
    fun inject(presenter: AssetsSearchResultPresenter)
    fun inject(presenter: AddRelationshipAssetPresenter)
    fun inject(presenter: AssetsSearchPresenter)
    fun inject(presenter: WorkOrdersSearchPresenter)
    fun inject(presenter: WorkOrderDetailsPresenter)
    fun inject(presenter: WorkOrderSearchResultPresenter)
    fun inject(presenter: AssetRelatedPresenter)
    fun inject(presenter: DailyHistoryAssetPresenter)
    fun inject(presenter: DailyHistoryWorkOrderPresenter)
    fun inject(presenter: LoginPresenter)
    fun inject(presenter: ChangePasswordPresenter)
    fun inject(presenter: AssetDetailsPresenter)
    fun inject(presenter: HistoricalAssetPresenter)
    fun inject(presenter: PendingAssetsPresenter)
    fun inject(presenter: PendingWorkOrderPresenter)
    fun inject(presenter: WorkOrderNotesPresenter)
    fun inject(activity: ListChooseActivity)
    fun inject(drawerActivity: DrawerActivity)
    /**
     * Android services are created by the system, not by Dagger, so they must call this themselves
     * before they read any injected field.
     */
    fun inject(service: OfflineTransactionsService)
    fun inject(service: ODCLoadService)
    fun inject(activity: WorkOrdersSearchActivity)
    fun inject(activity: AddWorkOrderActivity)
    fun inject(activity: EditAssetActivity)
    fun inject(presenter: WorkOrderPhotosPresenter)
    fun inject(presenter: PendingRecordsActivity)
    fun inject(activity: WorkOrderDetailActivity)
    fun inject(activity: DailyHistoryActivity)

    /**
     * Provision methods let code pull objects without member injection. Each call runs the
     * unscoped provider again: two calls to provideOnlineDataManager return two different
     * OnlineDataManager objects.
     */
    fun provideRemoteManager() : IRemoteManager
    fun provideDatabaseManager() : IDatabaseManager
    fun provideOfflineDataManager() : OfflineDataManager
    fun provideOnlineDataManager() : OnlineDataManager
    /**
     * Dagger keys bindings by exact type, so this BaseDatabaseOpenHepler binding is separate from
     * the parent's SQLiteOpenHelper. Asking for SQLiteOpenHelper instead gets the DbOpenHelper
     * from AppModule.
     */
    fun provideOpenHelper(): BaseDatabaseOpenHepler
}
