/*
 * Wires the app's object graph. A Builder takes a required AppModule, and initialize creates
 * providers for network state, context, storage manager, Gson and the SQLite open helper. Every
 * one of these providers except Gson is wrapped in DoubleCheck, so it resolves once per component
 * and is shared. plusServiceComponent creates a ServiceComponentImpl that reads these outer
 * providers for app-wide objects. It rebuilds its database, sync, cache, remote, data and
 * transaction managers through module methods on every request and caches none of them. Its inject
 * methods pass these objects to activities, presenters and services through their members
 * injectors.
 */
package com.raldanor.assetmanagement.di.component;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.pushtorefresh.storio3.sqlite.StorIOSQLite;
import com.raldanor.assetmanagement.di.module.AppModule;
import com.raldanor.assetmanagement.di.module.AppModule_ProvideContextFactory;
import com.raldanor.assetmanagement.di.module.AppModule_ProvideGSONFactory;
import com.raldanor.assetmanagement.di.module.AppModule_ProvideNetworkStateFactory;
import com.raldanor.assetmanagement.di.module.AppModule_ProvideSQLiteOpenHelperFactory;
import com.raldanor.assetmanagement.di.module.AppModule_ProvideStorageManagerFactory;
import com.raldanor.assetmanagement.di.module.DatabaseModule;
import com.raldanor.assetmanagement.di.module.DatabaseModule_ProvideBaseODCHelperFactory;
import com.raldanor.assetmanagement.di.module.DatabaseModule_ProvideDatabaseServiceFactory;
import com.raldanor.assetmanagement.di.module.DatabaseModule_ProvideStorFlexIOSQliteFactory;
import com.raldanor.assetmanagement.di.module.DatabaseModule_ProvideStorIOODCSQliteFactory;
import com.raldanor.assetmanagement.di.module.ServicesModule;
import com.raldanor.assetmanagement.di.module.ServicesModule_ProvideCacheManagetFactory;
import com.raldanor.assetmanagement.di.module.ServicesModule_ProvideDataServiceFactoryFactory;
import com.raldanor.assetmanagement.di.module.ServicesModule_ProvideOfflineDataManagerFactory;
import com.raldanor.assetmanagement.di.module.ServicesModule_ProvideOnlineDataManagerFactory;
import com.raldanor.assetmanagement.di.module.ServicesModule_ProvideRemoteManagerFactory;
import com.raldanor.assetmanagement.di.module.ServicesModule_ProvideSyncManagerFactory;
import com.raldanor.assetmanagement.di.module.ServicesModule_ProvideTransactionManagerFactory;
import com.raldanor.assetmanagement.mvp.presenter.AddRelationshipAssetPresenter;
import com.raldanor.assetmanagement.mvp.presenter.AddRelationshipAssetPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.AssetDetailsPresenter;
import com.raldanor.assetmanagement.mvp.presenter.AssetDetailsPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.AssetRelatedPresenter;
import com.raldanor.assetmanagement.mvp.presenter.AssetRelatedPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.AssetsSearchPresenter;
import com.raldanor.assetmanagement.mvp.presenter.AssetsSearchPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.AssetsSearchResultPresenter;
import com.raldanor.assetmanagement.mvp.presenter.AssetsSearchResultPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.ChangePasswordPresenter;
import com.raldanor.assetmanagement.mvp.presenter.ChangePasswordPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.DailyHistoryAssetPresenter;
import com.raldanor.assetmanagement.mvp.presenter.DailyHistoryAssetPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.DailyHistoryWorkOrderPresenter;
import com.raldanor.assetmanagement.mvp.presenter.DailyHistoryWorkOrderPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.HistoricalAssetPresenter;
import com.raldanor.assetmanagement.mvp.presenter.HistoricalAssetPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.LoginPresenter;
import com.raldanor.assetmanagement.mvp.presenter.LoginPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.PendingAssetsPresenter;
import com.raldanor.assetmanagement.mvp.presenter.PendingAssetsPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.PendingWorkOrderPresenter;
import com.raldanor.assetmanagement.mvp.presenter.PendingWorkOrderPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderDetailsPresenter;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderDetailsPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderNotesPresenter;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderNotesPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderPhotosPresenter;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderPhotosPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderSearchResultPresenter;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderSearchResultPresenter_MembersInjector;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrdersSearchPresenter;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrdersSearchPresenter_MembersInjector;
import com.raldanor.assetmanagement.service.ICacheManager;
import com.raldanor.assetmanagement.service.IDatabaseManager;
import com.raldanor.assetmanagement.service.INetworkState;
import com.raldanor.assetmanagement.service.IRemoteManager;
import com.raldanor.assetmanagement.service.IStorageManager;
import com.raldanor.assetmanagement.service.ISyncManager;
import com.raldanor.assetmanagement.service.ITransactionsManager;
import com.raldanor.assetmanagement.service.impl.OfflineDataManager;
import com.raldanor.assetmanagement.service.impl.OnlineDataManager;
import com.raldanor.assetmanagement.service.impl.db.BaseDatabaseOpenHepler;
import com.raldanor.assetmanagement.service.impl.services.ODCLoadService;
import com.raldanor.assetmanagement.service.impl.services.ODCLoadService_MembersInjector;
import com.raldanor.assetmanagement.service.impl.services.OfflineTransactionsService;
import com.raldanor.assetmanagement.service.impl.services.OfflineTransactionsService_MembersInjector;
import com.raldanor.assetmanagement.ui.activity.AddWorkOrderActivity;
import com.raldanor.assetmanagement.ui.activity.AddWorkOrderActivity_MembersInjector;
import com.raldanor.assetmanagement.ui.activity.DailyHistoryActivity;
import com.raldanor.assetmanagement.ui.activity.EditAssetActivity;
import com.raldanor.assetmanagement.ui.activity.EditAssetActivity_MembersInjector;
import com.raldanor.assetmanagement.ui.activity.PendingRecordsActivity;
import com.raldanor.assetmanagement.ui.activity.WorkOrderDetailActivity;
import com.raldanor.assetmanagement.ui.activity.WorkOrdersSearchActivity;
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity;
import com.raldanor.assetmanagement.ui.activity.base.DrawerActivity_MembersInjector;
import com.raldanor.assetmanagement.ui.activity.base.ListChooseActivity;
import com.raldanor.assetmanagement.ui.activity.base.ListChooseActivity_MembersInjector;
import com.raldanor.assetmanagement.utils.DataServiceFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements AppComponent with one provider field per app-level binding. The fields are assigned
 * once, in initialize, during construction. They are then read by the accessor methods below and
 * by every ServiceComponentImpl created from this instance.
 */
@SuppressWarnings("unchecked")
public final class DaggerAppComponent implements AppComponent {
    /**
     * Memoized with DoubleCheck, so callers of provideNetworkState and every service component
     * made from this instance see the same INetworkState for the component's lifetime.
     */
    private Provider<INetworkState> provideNetworkStateProvider;

    /**
     * Memoized application Context. It feeds the SQLiteOpenHelper factory, the login and
     * change-password presenters and the service component's provideOpenHelper.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Memoized storage manager built from the AppModule and the Gson provider. It is passed to the
     * remote, online-data and database managers, and directly to many injection targets.
     */
    private Provider<IStorageManager> provideStorageManagerProvider;

    /**
     * Not wrapped in DoubleCheck, so each get() goes straight to the factory. In this file it is
     * read only when the storage manager's factory is created.
     */
    private Provider<Gson> provideGSONProvider;

    /**
     * Memoized SQLiteOpenHelper that depends on both the context and the storage manager.
     * getNamedStorIOSQLite reads it on every call, so each of those calls passes the same helper
     * to the module.
     */
    private Provider<SQLiteOpenHelper> provideSQLiteOpenHelperProvider;

    /**
     * Private, so the only way in is Builder.build, which has already checked that an AppModule
     * was set.
     */
    private DaggerAppComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Entry point for callers, used as builder().appModule(module).build().
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here. Each factory's create call captures the provider references passed to it
     * at that moment. The Gson provider must be assigned before the storage manager line, and the
     * context and storage manager providers before the SQLite helper line. Swapping them would
     * hand a null provider to a factory.
     */
    private void initialize(final Builder builder) {
        // DoubleCheck.provider wraps the factory so the module method runs only on the first
        // get(). Its locking ensures that concurrent first calls still end up with one instance.
        this.provideNetworkStateProvider =
                DoubleCheck.provider(AppModule_ProvideNetworkStateFactory.create(builder.appModule));

        this.provideContextProvider =
                DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));

        // Left unwrapped, so nothing in this component memoizes Gson. Whether repeated calls share
        // an object depends on the module method.
        this.provideGSONProvider =
                AppModule_ProvideGSONFactory.create(builder.appModule);

        // Memoized. The factory receives the Gson provider itself rather than a Gson value, so
        // Gson is fetched only when the storage manager is first built.
        this.provideStorageManagerProvider =
                DoubleCheck.provider(
                        AppModule_ProvideStorageManagerFactory.create(
                                builder.appModule,
                                provideGSONProvider
                        )
                );

        // The helper's first get() triggers the context and storage manager providers if they have
        // not run yet. All three are therefore created lazily, in dependency order, on first use.
        this.provideSQLiteOpenHelperProvider =
                DoubleCheck.provider(AppModule_ProvideSQLiteOpenHelperFactory.create(
                                builder.appModule,
                                provideContextProvider,
                                provideStorageManagerProvider
                        )
                );
    }

    /**
     * Each accessor here calls get() on a memoized provider, so repeated calls return the same
     * object. The first call to any of them may build its dependencies as well.
     */
    @Override
    public INetworkState provideNetworkState() {
        return provideNetworkStateProvider.get();
    }

    @Override
    public Context provideAppContext() {
        return provideContextProvider.get();
    }

    @Override
    public IStorageManager provideStorageManager() {
        return provideStorageManagerProvider.get();
    }

    /**
     * Returns the app-wide helper, the same one ServiceComponentImpl passes into its first
     * StorIOSQLite on every getNamedStorIOSQLite call.
     */
    @Override
    public SQLiteOpenHelper provideDatabaseOpenHelper() {
        return provideSQLiteOpenHelperProvider.get();
    }

    /**
     * Creates a new service component on each call. Each one owns a separate DatabaseModule but
     * shares this component's memoized providers through the inner-class reference.
     */
    @Override
    public ServiceComponent plusServiceComponent(ServicesModule servicesModule) {
        // Preconditions.checkNotNull throws NullPointerException on a null module, before any
        // service component exists.
        Preconditions.checkNotNull(servicesModule);
        return new ServiceComponentImpl(servicesModule);
    }

    /**
     * Collects the single required module. There is no setter for DatabaseModule because the
     * service component constructs its own.
     */
    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // Rejects null at once, so build never sees a module explicitly set to null. Calling
            // this twice keeps the last module passed.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // Fails with an IllegalStateException naming AppModule when appModule was never
            // called.
            if (appModule == null) {
                throw new IllegalStateException(
                        AppModule.class.getCanonicalName() + " must be set");
            }
            // Each build call makes a separate component with its own memoized providers, so
            // objects are shared only within one component.
            return new DaggerAppComponent(this);
        }
    }

    /**
     * Non-static inner class, so every method can read the outer component's providers. None of
     * its own results are stored, so each public provide call and each injection runs the relevant
     * module methods again, including the whole chain beneath them.
     */
    private final class ServiceComponentImpl implements ServiceComponent {
        /**
         * Supplied by plusServiceComponent and already null-checked there. It is used for the
         * sync, cache, data-service, remote, offline, online and transaction managers.
         */
        private final ServicesModule servicesModule;

        /**
         * Created in the constructor rather than passed in. It is used for both StorIOSQLite
         * variants, the database manager and the open helper returned by provideOpenHelper.
         */
        private final DatabaseModule databaseModule;

        /**
         * Builds the first StorIOSQLite on the app-wide memoized SQLiteOpenHelper. Both
         * getISyncManager and provideDatabaseManager call this, so a single provideDatabaseManager
         * call reaches this module method twice.
         */
        private StorIOSQLite getNamedStorIOSQLite() {
            return DatabaseModule_ProvideStorIOODCSQliteFactory.provideStorIOODCSQlite(
                    databaseModule,
                    provideSQLiteOpenHelperProvider.get()
            );
        }

        /**
         * Sync manager over the first StorIOSQLite. It is reached from getICacheManager, and
         * through it from the online data manager, as well as from provideDatabaseManager.
         */
        private ISyncManager getISyncManager() {
            return ServicesModule_ProvideSyncManagerFactory.provideSyncManager(
                    servicesModule,
                    getNamedStorIOSQLite()
            );
        }

        /**
         * The cache manager depends only on a sync manager, which in turn needs a StorIOSQLite.
         * Each call therefore runs three module methods in a row.
         */
        private ICacheManager getICacheManager() {
            return ServicesModule_ProvideCacheManagetFactory.provideCacheManaget(
                    servicesModule,
                    getISyncManager()
            );
        }

        /**
         * Second StorIOSQLite, built on the helper returned by provideOpenHelper rather than on
         * the app-wide SQLiteOpenHelper that getNamedStorIOSQLite uses. Each call runs
         * provideOpenHelper's module method again.
         */
        private StorIOSQLite getNamedStorIOSQLite2() {
            return DatabaseModule_ProvideStorFlexIOSQliteFactory.provideStorFlexIOSQlite(
                    databaseModule,
                    provideOpenHelper()
            );
        }

        /**
         * Builds a full offline chain and a full online chain on every call, plus the shared
         * network state. Only ListChooseActivity and AssetsSearchPresenter receive the result.
         */
        private DataServiceFactory getDataServiceFactory() {
            return ServicesModule_ProvideDataServiceFactoryFactory.provideDataServiceFactory(
                    servicesModule,
                    provideOfflineDataManager(),
                    provideOnlineDataManager(),
                    provideNetworkStateProvider.get()
            );
        }

        /**
         * The heaviest chain in this class. The offline manager builds one database manager, the
         * online manager builds a remote manager and a cache manager, and a second database
         * manager is requested directly. One call therefore runs provideStorIOODCSQlite five
         * times: twice inside each database manager and once for the cache manager's sync manager.
         */
        private ITransactionsManager getITransactionsManager() {
            return ServicesModule_ProvideTransactionManagerFactory.provideTransactionManager(
                    servicesModule,
                    provideNetworkStateProvider.get(),
                    provideOfflineDataManager(),
                    provideOnlineDataManager(),
                    provideDatabaseManager()
            );
        }

        /**
         * Only plusServiceComponent calls this, after it has rejected a null servicesModule.
         */
        private ServiceComponentImpl(ServicesModule servicesModule) {
            this.servicesModule = servicesModule;
            // Each service component creates its own DatabaseModule, so components from separate
            // plusServiceComponent calls never share one.
            this.databaseModule = new DatabaseModule();
        }

        /**
         * Every call runs the whole provideDatabaseManager chain before the offline manager's
         * module method, which means two StorIOSQLite builds and one sync manager build.
         */
        @Override
        public OfflineDataManager provideOfflineDataManager() {
            return ServicesModule_ProvideOfflineDataManagerFactory.provideOfflineDataManager(
                    servicesModule,
                    provideDatabaseManager()
            );
        }

        /**
         * Combines a remote manager from a fresh provideRemoteManager call, the memoized storage
         * manager and a cache manager. No database manager is built on this path.
         */
        @Override
        public OnlineDataManager provideOnlineDataManager() {
            return ServicesModule_ProvideOnlineDataManagerFactory.provideOnlineDataManager(
                    servicesModule,
                    provideRemoteManager(),
                    provideStorageManagerProvider.get(),
                    getICacheManager()
            );
        }

        /**
         * Both arguments come from memoized outer providers, so this manager needs no further
         * module calls. OfflineTransactionsService receives one directly.
         */
        @Override
        public IRemoteManager provideRemoteManager() {
            return ServicesModule_ProvideRemoteManagerFactory.provideRemoteManager(
                    servicesModule,
                    provideStorageManagerProvider.get(),
                    provideNetworkStateProvider.get()
            );
        }

        /**
         * Draws on four dependencies: the app-helper StorIOSQLite, the StorIOSQLite on
         * provideOpenHelper's helper, a sync manager that builds its own app-helper StorIOSQLite,
         * and the memoized storage manager. Every injection method in this class calls this.
         */
        @Override
        public IDatabaseManager provideDatabaseManager() {
            return DatabaseModule_ProvideDatabaseServiceFactory.provideDatabaseService(
                    databaseModule,
                    getNamedStorIOSQLite(),
                    getNamedStorIOSQLite2(),
                    getISyncManager(),
                    provideStorageManagerProvider.get()
            );
        }

        /**
         * Uses the memoized app Context. It is called by getNamedStorIOSQLite2 and by the
         * ODCLoadService injection, each time as a separate module call.
         */
        @Override
        public BaseDatabaseOpenHepler provideOpenHelper() {
            return DatabaseModule_ProvideBaseODCHelperFactory.provideBaseODCHelper(
                    databaseModule,
                    provideContextProvider.get()
            );
        }

        /**
         * Each public inject overload only forwards to a private inject method. Java picks the
         * overload by the argument's static type, so an activity passed through a DrawerActivity
         * reference gets only the DrawerActivity fields.
         */
        @Override
        public void inject(ListChooseActivity listChooseActivity) {
            injectListChooseActivity(listChooseActivity);
        }

        @Override
        public void inject(WorkOrdersSearchActivity workOrdersSearchActivity) {
            injectWorkOrdersSearchActivity(workOrdersSearchActivity);
        }

        @Override
        public void inject(EditAssetActivity editAssetActivity) {
            injectEditAssetActivity(editAssetActivity);
        }

        @Override
        public void inject(AddWorkOrderActivity addWorkOrderActivity) {
            injectAddWorkOrderActivity(addWorkOrderActivity);
        }

        @Override
        public void inject(WorkOrderDetailActivity workOrderDetailActivity) {
            injectWorkOrderDetailActivity(workOrderDetailActivity);
        }

        @Override
        public void inject(DailyHistoryActivity dailyHistoryActivity) {
            injectDailyHistoryActivity(dailyHistoryActivity);
        }

        @Override
        public void inject(PendingRecordsActivity pendingRecordsActivity) {
            injectPendingRecordsActivity(pendingRecordsActivity);
        }

        /**
         * Presenter overloads start here. Each forwards to a private method that uses that
         * presenter's own members injector.
         */
        @Override
        public void inject(LoginPresenter loginPresenter) {
            injectLoginPresenter(loginPresenter);
        }

        @Override
        public void inject(ChangePasswordPresenter changePasswordPresenter) {
            injectChangePasswordPresenter(changePasswordPresenter);
        }

        @Override
        public void inject(AssetsSearchPresenter assetsSearchPresenter) {
            injectAssetsSearchPresenter(assetsSearchPresenter);
        }

        @Override
        public void inject(WorkOrdersSearchPresenter workOrdersSearchPresenter) {
            injectWorkOrdersSearchPresenter(workOrdersSearchPresenter);
        }

        @Override
        public void inject(AssetsSearchResultPresenter assetsSearchResultPresenter) {
            injectAssetsSearchResultPresenter(assetsSearchResultPresenter);
        }

        @Override
        public void inject(WorkOrderSearchResultPresenter workOrderSearchResultPresenter) {
            injectWorkOrderSearchResultPresenter(workOrderSearchResultPresenter);
        }

        @Override
        public void inject(AssetDetailsPresenter assetDetailsPresenter) {
            injectAssetDetailsPresenter(assetDetailsPresenter);
        }

        @Override
        public void inject(AssetRelatedPresenter assetRelatedPresenter) {
            injectAssetRelatedPresenter(assetRelatedPresenter);
        }

        @Override
        public void inject(AddRelationshipAssetPresenter addRelationshipAssetPresenter) {
            injectAddRelationshipAssetPresenter(addRelationshipAssetPresenter);
        }

        @Override
        public void inject(WorkOrderDetailsPresenter workOrderDetailsPresenter) {
            injectWorkOrderDetailsPresenter(workOrderDetailsPresenter);
        }

        @Override
        public void inject(WorkOrderNotesPresenter workOrderNotesPresenter) {
            injectWorkOrderNotesPresenter(workOrderNotesPresenter);
        }

        @Override
        public void inject(PendingWorkOrderPresenter pendingWorkOrderPresenter) {
            injectPendingWorkOrderPresenter(pendingWorkOrderPresenter);
        }

        @Override
        public void inject(WorkOrderPhotosPresenter workOrderPhotosPresenter) {
            injectWorkOrderPhotosPresenter(workOrderPhotosPresenter);
        }

        @Override
        public void inject(PendingAssetsPresenter pendingAssetsPresenter) {
            injectPendingAssetsPresenter(pendingAssetsPresenter);
        }

        @Override
        public void inject(DailyHistoryAssetPresenter dailyHistoryAssetPresenter) {
            injectDailyHistoryAssetPresenter(dailyHistoryAssetPresenter);
        }

        @Override
        public void inject(DailyHistoryWorkOrderPresenter dailyHistoryWorkOrderPresenter) {
            injectDailyHistoryWorkOrderPresenter(dailyHistoryWorkOrderPresenter);
        }

        @Override
        public void inject(HistoricalAssetPresenter historicalAssetPresenter) {
            injectHistoricalAssetPresenter(historicalAssetPresenter);
        }

        /**
         * Service targets use the same pattern as activities and presenters: forward to a private
         * method, then fill fields through the service's members injector.
         */
        @Override
        public void inject(ODCLoadService oDCLoadService) {
            injectODCLoadService(oDCLoadService);
        }

        @Override
        public void inject(OfflineTransactionsService offlineTransactionsService) {
            injectOfflineTransactionsService(offlineTransactionsService);
        }

        /**
         * Plain DrawerActivity injection. The activity methods below call these same two
         * DrawerActivity injectors first.
         */
        @Override
        public void inject(DrawerActivity drawerActivity) {
            injectDrawerActivity(drawerActivity);
        }

        /**
         * ListChooseActivity is passed to DrawerActivity_MembersInjector, so the language requires
         * it to be a DrawerActivity subtype. Its base fields are set first, then its own. Both
         * storage fields receive the same memoized object. getDataServiceFactory and
         * getITransactionsManager each build database managers through separate module calls.
         */
        private ListChooseActivity injectListChooseActivity(
                ListChooseActivity instance
        ) {
            DrawerActivity_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            DrawerActivity_MembersInjector.injectLocalStorage(
                    instance, provideStorageManagerProvider.get());

            ListChooseActivity_MembersInjector.injectDataServiceFactory(
                    instance,
                    getDataServiceFactory()
            );

            ListChooseActivity_MembersInjector.injectTransactionManager(
                    instance,
                    getITransactionsManager()
            );

            ListChooseActivity_MembersInjector.injectStorageManager(
                    instance,
                    provideStorageManagerProvider.get()
            );

            ListChooseActivity_MembersInjector.injectNetworkState(
                    instance,
                    provideNetworkStateProvider.get()
            );

            // Returning the instance lets the public overload stay a one-line forward. The caller
            // uses the object it passed in.
            return instance;
        }

        /**
         * Only the two DrawerActivity fields are set. This type has no members injector of its own
         * here.
         */
        private WorkOrdersSearchActivity injectWorkOrdersSearchActivity(
                WorkOrdersSearchActivity instance
        ) {
            DrawerActivity_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            DrawerActivity_MembersInjector.injectLocalStorage(
                    instance, provideStorageManagerProvider.get());
            return instance;
        }

        /**
         * After the base fields, only a transaction manager is added. Its chain runs the database
         * manager module method twice more, beyond the one injected above.
         */
        private EditAssetActivity injectEditAssetActivity(
                EditAssetActivity instance
        ) {
            DrawerActivity_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            DrawerActivity_MembersInjector.injectLocalStorage(
                    instance, provideStorageManagerProvider.get());

            EditAssetActivity_MembersInjector.injectTransactionManager(
                    instance,
                    getITransactionsManager()
            );

            return instance;
        }

        /**
         * The storage manager goes into both the base class's local-storage field and this class's
         * data-storage field. Both refer to the same memoized object, so writes through one are
         * seen through the other.
         */
        private AddWorkOrderActivity injectAddWorkOrderActivity(
                AddWorkOrderActivity instance
        ) {
            DrawerActivity_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            DrawerActivity_MembersInjector.injectLocalStorage(
                    instance, provideStorageManagerProvider.get());

            AddWorkOrderActivity_MembersInjector.injectDataStorage(
                    instance, provideStorageManagerProvider.get());

            // Network state comes from the memoized outer provider, so this activity shares it
            // with the remote manager and transaction manager built below.
            AddWorkOrderActivity_MembersInjector.injectNetworkState(
                    instance,
                    provideNetworkStateProvider.get()
            );

            AddWorkOrderActivity_MembersInjector.injectTransactionManager(
                    instance,
                    getITransactionsManager()
            );

            return instance;
        }

        /**
         * Only the DrawerActivity fields are injected, just as for WorkOrdersSearchActivity.
         */
        private WorkOrderDetailActivity injectWorkOrderDetailActivity(
                WorkOrderDetailActivity instance
        ) {
            DrawerActivity_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            DrawerActivity_MembersInjector.injectLocalStorage(
                    instance, provideStorageManagerProvider.get());
            return instance;
        }

        /**
         * Only the DrawerActivity fields are injected, with one database manager build.
         */
        private DailyHistoryActivity injectDailyHistoryActivity(
                DailyHistoryActivity instance
        ) {
            DrawerActivity_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            DrawerActivity_MembersInjector.injectLocalStorage(
                    instance, provideStorageManagerProvider.get());
            return instance;
        }

        /**
         * Only the DrawerActivity fields are injected, with one database manager build.
         */
        private PendingRecordsActivity injectPendingRecordsActivity(
                PendingRecordsActivity instance
        ) {
            DrawerActivity_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            DrawerActivity_MembersInjector.injectLocalStorage(
                    instance, provideStorageManagerProvider.get());
            return instance;
        }

        /**
         * Not an activity, so no DrawerActivity injector is involved. Login gets the memoized app
         * Context alongside storage, database and transaction managers.
         */
        private LoginPresenter injectLoginPresenter(LoginPresenter instance) {
            LoginPresenter_MembersInjector.injectLocalStorageManager(
                    instance,
                    provideStorageManagerProvider.get()
            );

            LoginPresenter_MembersInjector.injectAppContext(
                    instance,
                    provideContextProvider.get()
            );

            LoginPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            LoginPresenter_MembersInjector.injectTransactionManager(
                    instance,
                    getITransactionsManager()
            );

            return instance;
        }

        /**
         * The storage manager is injected twice, through injectLocalStorageManager and
         * injectLocalStorage. Both receive the same memoized instance.
         */
        private ChangePasswordPresenter injectChangePasswordPresenter(
                ChangePasswordPresenter instance
        ) {
            ChangePasswordPresenter_MembersInjector.injectLocalStorageManager(
                    instance,
                    provideStorageManagerProvider.get()
            );

            ChangePasswordPresenter_MembersInjector.injectAppContext(
                    instance,
                    provideContextProvider.get()
            );

            ChangePasswordPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            ChangePasswordPresenter_MembersInjector.injectTransactionManager(
                    instance,
                    getITransactionsManager()
            );

            ChangePasswordPresenter_MembersInjector.injectLocalStorage(
                    instance,
                    provideStorageManagerProvider.get()
            );

            return instance;
        }

        /**
         * The only presenter given a DataServiceFactory. That single call builds offline and
         * online manager chains in addition to the database manager injected just before it.
         */
        private AssetsSearchPresenter injectAssetsSearchPresenter(
                AssetsSearchPresenter instance
        ) {
            AssetsSearchPresenter_MembersInjector.injectLocalStorage(
                    instance,
                    provideStorageManagerProvider.get()
            );

            AssetsSearchPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            AssetsSearchPresenter_MembersInjector.injectDataServiceFactory(
                    instance,
                    getDataServiceFactory()
            );

            return instance;
        }

        /**
         * Needs only storage and database managers, so no transaction manager chain is built for
         * this presenter.
         */
        private WorkOrdersSearchPresenter injectWorkOrdersSearchPresenter(
                WorkOrdersSearchPresenter instance
        ) {
            WorkOrdersSearchPresenter_MembersInjector.injectLocalStorage(
                    instance,
                    provideStorageManagerProvider.get()
            );

            WorkOrdersSearchPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );
            return instance;
        }

        /**
         * Gets a transaction manager on top of storage and database. In total, three database
         * manager builds run for one injection.
         */
        private AssetsSearchResultPresenter injectAssetsSearchResultPresenter(
                AssetsSearchResultPresenter instance
        ) {
            AssetsSearchResultPresenter_MembersInjector.injectLocalStorage(
                    instance,
                    provideStorageManagerProvider.get()
            );

            AssetsSearchResultPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            AssetsSearchResultPresenter_MembersInjector.injectTransactionManager(
                    instance,
                    getITransactionsManager()
            );

            return instance;
        }

        /**
         * The only presenter given the network state directly. It is the same memoized instance
         * the transaction manager receives.
         */
        private WorkOrderSearchResultPresenter injectWorkOrderSearchResultPresenter(
                WorkOrderSearchResultPresenter instance
        ) {
            WorkOrderSearchResultPresenter_MembersInjector.injectLocalStorage(
                    instance,
                    provideStorageManagerProvider.get()
            );

            WorkOrderSearchResultPresenter_MembersInjector.injectNetworkState(
                    instance,
                    provideNetworkStateProvider.get()
            );

            WorkOrderSearchResultPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            WorkOrderSearchResultPresenter_MembersInjector.injectTransactionManager(
                    instance,
                    getITransactionsManager()
            );

            return instance;
        }

        /**
         * No storage manager is injected here, only database and transaction managers.
         */
        private AssetDetailsPresenter injectAssetDetailsPresenter(
                AssetDetailsPresenter instance
        ) {
            AssetDetailsPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            AssetDetailsPresenter_MembersInjector.injectTransactionManager(
                    instance,
                    getITransactionsManager()
            );

            return instance;
        }

        /**
         * Same dependency pair as AssetDetailsPresenter, with each obtained through its own module
         * calls.
         */
        private AssetRelatedPresenter injectAssetRelatedPresenter(
                AssetRelatedPresenter instance
        ) {
            AssetRelatedPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            AssetRelatedPresenter_MembersInjector.injectTransactionManager(
                    instance,
                    getITransactionsManager()
            );

            return instance;
        }

        /**
         * Same dependency pair as AssetDetailsPresenter, with each obtained through its own module
         * calls.
         */
        private AddRelationshipAssetPresenter injectAddRelationshipAssetPresenter(
                AddRelationshipAssetPresenter instance
        ) {
            AddRelationshipAssetPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            AddRelationshipAssetPresenter_MembersInjector.injectTransactionManager(
                    instance,
                    getITransactionsManager()
            );

            return instance;
        }

        /**
         * Database and transaction managers only, with no storage manager.
         */
        private WorkOrderDetailsPresenter injectWorkOrderDetailsPresenter(
                WorkOrderDetailsPresenter instance
        ) {
            WorkOrderDetailsPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            WorkOrderDetailsPresenter_MembersInjector.injectTransactionManager(
                    instance,
                    getITransactionsManager()
            );
            return instance;
        }

        /**
         * Receives storage in addition to database and transaction managers, unlike the other
         * detail-view presenters.
         */
        private WorkOrderNotesPresenter injectWorkOrderNotesPresenter(
                WorkOrderNotesPresenter instance
        ) {
            WorkOrderNotesPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            WorkOrderNotesPresenter_MembersInjector.injectLocalStorage(
                    instance,
                    provideStorageManagerProvider.get()
            );

            WorkOrderNotesPresenter_MembersInjector.injectTransactionManager(
                    instance,
                    getITransactionsManager()
            );

            return instance;
        }

        /**
         * Storage and database managers only, so no transaction chain is built.
         */
        private PendingWorkOrderPresenter injectPendingWorkOrderPresenter(
                PendingWorkOrderPresenter instance
        ) {
            PendingWorkOrderPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            PendingWorkOrderPresenter_MembersInjector.injectLocalStorage(
                    instance,
                    provideStorageManagerProvider.get()
            );

            return instance;
        }

        /**
         * Database and transaction managers only, with no storage manager.
         */
        private WorkOrderPhotosPresenter injectWorkOrderPhotosPresenter(
                WorkOrderPhotosPresenter instance
        ) {
            WorkOrderPhotosPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            WorkOrderPhotosPresenter_MembersInjector.injectTransactionManager(
                    instance,
                    getITransactionsManager()
            );

            return instance;
        }

        /**
         * Storage and database managers only, matching PendingWorkOrderPresenter.
         */
        private PendingAssetsPresenter injectPendingAssetsPresenter(
                PendingAssetsPresenter instance
        ) {
            PendingAssetsPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            PendingAssetsPresenter_MembersInjector.injectLocalStorage(
                    instance,
                    provideStorageManagerProvider.get()
            );
            return instance;
        }

        /**
         * Storage and database managers only, matching the pending presenters.
         */
        private DailyHistoryAssetPresenter injectDailyHistoryAssetPresenter(
                DailyHistoryAssetPresenter instance
        ) {
            DailyHistoryAssetPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            DailyHistoryAssetPresenter_MembersInjector.injectLocalStorage(
                    instance,
                    provideStorageManagerProvider.get()
            );

            return instance;
        }

        /**
         * Storage and database managers only, matching DailyHistoryAssetPresenter.
         */
        private DailyHistoryWorkOrderPresenter injectDailyHistoryWorkOrderPresenter(
                DailyHistoryWorkOrderPresenter instance
        ) {
            DailyHistoryWorkOrderPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            DailyHistoryWorkOrderPresenter_MembersInjector.injectLocalStorage(
                    instance,
                    provideStorageManagerProvider.get()
            );

            return instance;
        }

        /**
         * Database and transaction managers only, with no storage manager.
         */
        private HistoricalAssetPresenter injectHistoricalAssetPresenter(
                HistoricalAssetPresenter instance
        ) {
            HistoricalAssetPresenter_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            HistoricalAssetPresenter_MembersInjector.injectTransactionManager(
                    instance,
                    getITransactionsManager()
            );

            return instance;
        }

        /**
         * The open helper passed in comes from a separate provideOpenHelper call. It is not the
         * one getNamedStorIOSQLite2 used while building the database manager injected first.
         */
        private ODCLoadService injectODCLoadService(ODCLoadService instance) {
            ODCLoadService_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            ODCLoadService_MembersInjector.injectStorageManager(
                    instance, provideStorageManagerProvider.get());

            ODCLoadService_MembersInjector.injectOdcHelper(
                    instance, provideOpenHelper());

            return instance;
        }

        /**
         * The remote manager comes from a direct provideRemoteManager call rather than from an
         * online data manager chain. It needs only the memoized storage manager and network state.
         */
        private OfflineTransactionsService injectOfflineTransactionsService(
                OfflineTransactionsService instance
        ) {
            OfflineTransactionsService_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            OfflineTransactionsService_MembersInjector.injectRemoteManager(
                    instance,
                    provideRemoteManager()
            );

            return instance;
        }

        /**
         * Base activity injection. The subclasses above repeat these two calls before adding their
         * own fields.
         */
        private DrawerActivity injectDrawerActivity(DrawerActivity instance) {
            DrawerActivity_MembersInjector.injectDatabaseManager(
                    instance,
                    provideDatabaseManager()
            );

            DrawerActivity_MembersInjector.injectLocalStorage(
                    instance, provideStorageManagerProvider.get());

            return instance;
        }
    }
}
