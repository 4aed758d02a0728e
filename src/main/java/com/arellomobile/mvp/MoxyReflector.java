/*
 * Maps classes to the objects moxy-x asks for: presenter classes to view state providers, view
 * classes to lists of presenter binders, and strategy classes to strategy instances. The static
 * block fills all three maps once, when the class is first initialized. No method writes them
 * after that, so the three public lookups only read. Each lookup matches the exact class passed
 * in, so a subclass of a registered class finds nothing and gets null. Adding a new presenter,
 * view or strategy means adding its line to the static block; without that line the lookup returns
 * null.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;
import com.raldanor.assetmanagement.mvp.presenter.AddRelationshipAssetPresenter;
import com.raldanor.assetmanagement.mvp.presenter.AddRelationshipAssetPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.AssetDetailsPresenter;
import com.raldanor.assetmanagement.mvp.presenter.AssetDetailsPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.AssetRelatedPresenter;
import com.raldanor.assetmanagement.mvp.presenter.AssetRelatedPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.AssetsSearchPresenter;
import com.raldanor.assetmanagement.mvp.presenter.AssetsSearchPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.AssetsSearchResultPresenter;
import com.raldanor.assetmanagement.mvp.presenter.AssetsSearchResultPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.ChangePasswordPresenter;
import com.raldanor.assetmanagement.mvp.presenter.ChangePasswordPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.DailyHistoryAssetPresenter;
import com.raldanor.assetmanagement.mvp.presenter.DailyHistoryAssetPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.DailyHistoryWorkOrderPresenter;
import com.raldanor.assetmanagement.mvp.presenter.DailyHistoryWorkOrderPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.HistoricalAssetPresenter;
import com.raldanor.assetmanagement.mvp.presenter.HistoricalAssetPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.LoginPresenter;
import com.raldanor.assetmanagement.mvp.presenter.LoginPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.PendingAssetsPresenter;
import com.raldanor.assetmanagement.mvp.presenter.PendingAssetsPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.PendingWorkOrderPresenter;
import com.raldanor.assetmanagement.mvp.presenter.PendingWorkOrderPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderDetailsPresenter;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderDetailsPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderNotesPresenter;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderNotesPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderPhotosPresenter;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderPhotosPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderSearchResultPresenter;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrderSearchResultPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrdersSearchPresenter;
import com.raldanor.assetmanagement.mvp.presenter.WorkOrdersSearchPresenter$$ViewStateProvider;
import com.raldanor.assetmanagement.ui.activity.AddRelationshipActivity;
import com.raldanor.assetmanagement.ui.activity.AddRelationshipActivityPresentersBinder;
import com.raldanor.assetmanagement.ui.activity.AssetsSearchResultActivity;
import com.raldanor.assetmanagement.ui.activity.AssetsSearchResultActivity$$PresentersBinder;
import com.raldanor.assetmanagement.ui.activity.ChangePasswordActivity;
import com.raldanor.assetmanagement.ui.activity.ChangePasswordActivity$$PresentersBinder;
import com.raldanor.assetmanagement.ui.activity.LoginActivity;
import com.raldanor.assetmanagement.ui.activity.LoginActivityPresentersBinder;
import com.raldanor.assetmanagement.ui.activity.NetworkSettingsActivity;
import com.raldanor.assetmanagement.ui.activity.NetworkSettingsActivity$$PresentersBinder;
import com.raldanor.assetmanagement.ui.fragments.AssetDetailsFragment;
import com.raldanor.assetmanagement.ui.fragments.AssetDetailsFragment$$PresentersBinder;
import com.raldanor.assetmanagement.ui.fragments.AssetRelatedFragment;
import com.raldanor.assetmanagement.ui.fragments.AssetRelatedFragment$$PresentersBinder;
import com.raldanor.assetmanagement.ui.fragments.AssetWorkOrdersFragment;
import com.raldanor.assetmanagement.ui.fragments.AssetWorkOrdersFragmentPresentersBinder;
import com.raldanor.assetmanagement.ui.fragments.AssetsFilterFragment;
import com.raldanor.assetmanagement.ui.fragments.AssetsFilterFragment$$PresentersBinder;
import com.raldanor.assetmanagement.ui.fragments.DailyHistoryAssetFragment;
import com.raldanor.assetmanagement.ui.fragments.DailyHistoryAssetFragment$$PresentersBinder;
import com.raldanor.assetmanagement.ui.fragments.DailyHistoryWorkOrderFragment;
import com.raldanor.assetmanagement.ui.fragments.DailyHistoryWorkOrderFragment$$PresentersBinder;
import com.raldanor.assetmanagement.ui.fragments.HistoricalAssetFragment;
import com.raldanor.assetmanagement.ui.fragments.HistoricalAssetFragment$$PresentersBinder;
import com.raldanor.assetmanagement.ui.fragments.PendingAssetsFragment;
import com.raldanor.assetmanagement.ui.fragments.PendingAssetsFragment$$PresentersBinder;
import com.raldanor.assetmanagement.ui.fragments.PendingWorkOrdersFragment;
import com.raldanor.assetmanagement.ui.fragments.PendingWorkOrdersFragmentPresentersBinder;
import com.raldanor.assetmanagement.ui.fragments.RelationshipAssetFilterFragment;
import com.raldanor.assetmanagement.ui.fragments.RelationshipAssetFilterFragment$$PresentersBinder;
import com.raldanor.assetmanagement.ui.fragments.WorkOrderDetailsFragment;
import com.raldanor.assetmanagement.ui.fragments.WorkOrderDetailsFragmentPresentersBinder;
import com.raldanor.assetmanagement.ui.fragments.WorkOrderNotesFragment;
import com.raldanor.assetmanagement.ui.fragments.WorkOrderNotesFragmentPresentersBinder;
import com.raldanor.assetmanagement.ui.fragments.WorkOrderPhotosFragment;
import com.raldanor.assetmanagement.ui.fragments.WorkOrderPhotosFragment$$PresentersBinder;
import com.raldanor.assetmanagement.ui.fragments.WorkOrdersFilterFragment;
import com.raldanor.assetmanagement.ui.fragments.WorkOrdersFilterFragment$$PresentersBinder;
import com.raldanor.assetmanagement.ui.fragments.WorkOrdersResultFragment;
import com.raldanor.assetmanagement.ui.fragments.WorkOrdersResultFragment$$PresentersBinder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The registry moxy-x reads: presenter to view state, view to presenter binders, strategy class to
 * strategy. Its annotation processor would generate it; this build runs none, so it is kept here.
 */
public final class MoxyReflector {

  /**
   * Keyed by presenter class. Each value is the provider for that presenter, stored as Object and
   * cast back to ViewStateProvider in getViewState. One provider instance per presenter is created
   * here and reused for every call. Class does not override equals, so a HashMap keyed by Class
   * compares classes by identity.
   */
  private static final Map<Class<?>, Object> sViewStateProviders = new HashMap<>();
  /**
   * Keyed by the activity or fragment class. Each value is a one-element list built by
   * Arrays.asList. That list is fixed-size, so calling add or remove on a list returned from
   * getPresenterBinders throws UnsupportedOperationException.
   */
  private static final Map<Class<?>, List<Object>> sPresenterBinders = new HashMap<>();
  /**
   * Keyed by strategy class, and each value is an instance of that same class. Every caller of
   * getStrategy for a given class therefore shares that one object and any state it keeps.
   */
  private static final Map<Class<?>, Object> sStrategies = new HashMap<>();

  static {
    // Creates every provider as part of class initialization. If any constructor in this block
    // throws, initialization fails with ExceptionInInitializerError, and every later use of
    // MoxyReflector fails with NoClassDefFoundError. Each presenter class is put once; a second
    // put with the same key would silently replace the first.
    sViewStateProviders.put(AddRelationshipAssetPresenter.class, new AddRelationshipAssetPresenter$$ViewStateProvider());
    sViewStateProviders.put(AssetDetailsPresenter.class, new AssetDetailsPresenter$$ViewStateProvider());
    sViewStateProviders.put(AssetRelatedPresenter.class, new AssetRelatedPresenter$$ViewStateProvider());
    sViewStateProviders.put(AssetsSearchPresenter.class, new AssetsSearchPresenter$$ViewStateProvider());
    sViewStateProviders.put(AssetsSearchResultPresenter.class, new AssetsSearchResultPresenter$$ViewStateProvider());
    sViewStateProviders.put(ChangePasswordPresenter.class, new ChangePasswordPresenter$$ViewStateProvider());
    sViewStateProviders.put(DailyHistoryAssetPresenter.class, new DailyHistoryAssetPresenter$$ViewStateProvider());
    sViewStateProviders.put(DailyHistoryWorkOrderPresenter.class, new DailyHistoryWorkOrderPresenter$$ViewStateProvider());
    sViewStateProviders.put(HistoricalAssetPresenter.class, new HistoricalAssetPresenter$$ViewStateProvider());
    sViewStateProviders.put(LoginPresenter.class, new LoginPresenter$$ViewStateProvider());
    sViewStateProviders.put(PendingAssetsPresenter.class, new PendingAssetsPresenter$$ViewStateProvider());
    sViewStateProviders.put(PendingWorkOrderPresenter.class, new PendingWorkOrderPresenter$$ViewStateProvider());
    sViewStateProviders.put(WorkOrderDetailsPresenter.class, new WorkOrderDetailsPresenter$$ViewStateProvider());
    sViewStateProviders.put(WorkOrderNotesPresenter.class, new WorkOrderNotesPresenter$$ViewStateProvider());
    sViewStateProviders.put(WorkOrderPhotosPresenter.class, new WorkOrderPhotosPresenter$$ViewStateProvider());
    sViewStateProviders.put(WorkOrderSearchResultPresenter.class, new WorkOrderSearchResultPresenter$$ViewStateProvider());
    sViewStateProviders.put(WorkOrdersSearchPresenter.class, new WorkOrdersSearchPresenter$$ViewStateProvider());

    // One binder per view class, each wrapped in its own list; every entry in this block holds
    // exactly one binder. A view class missing from this block gets null from getPresenterBinders.
    sPresenterBinders.put(AddRelationshipActivity.class, Arrays.<Object>asList(new AddRelationshipActivityPresentersBinder()));
    sPresenterBinders.put(AssetsSearchResultActivity.class, Arrays.<Object>asList(new AssetsSearchResultActivity$$PresentersBinder()));
    sPresenterBinders.put(ChangePasswordActivity.class, Arrays.<Object>asList(new ChangePasswordActivity$$PresentersBinder()));
    sPresenterBinders.put(LoginActivity.class, Arrays.<Object>asList(new LoginActivityPresentersBinder()));
    sPresenterBinders.put(NetworkSettingsActivity.class, Arrays.<Object>asList(new NetworkSettingsActivity$$PresentersBinder()));
    sPresenterBinders.put(AssetDetailsFragment.class, Arrays.<Object>asList(new AssetDetailsFragment$$PresentersBinder()));
    sPresenterBinders.put(AssetRelatedFragment.class, Arrays.<Object>asList(new AssetRelatedFragment$$PresentersBinder()));
    sPresenterBinders.put(AssetWorkOrdersFragment.class, Arrays.<Object>asList(new AssetWorkOrdersFragmentPresentersBinder()));
    sPresenterBinders.put(AssetsFilterFragment.class, Arrays.<Object>asList(new AssetsFilterFragment$$PresentersBinder()));
    sPresenterBinders.put(DailyHistoryAssetFragment.class, Arrays.<Object>asList(new DailyHistoryAssetFragment$$PresentersBinder()));
    sPresenterBinders.put(DailyHistoryWorkOrderFragment.class, Arrays.<Object>asList(new DailyHistoryWorkOrderFragment$$PresentersBinder()));
    sPresenterBinders.put(HistoricalAssetFragment.class, Arrays.<Object>asList(new HistoricalAssetFragment$$PresentersBinder()));
    sPresenterBinders.put(PendingAssetsFragment.class, Arrays.<Object>asList(new PendingAssetsFragment$$PresentersBinder()));
    sPresenterBinders.put(PendingWorkOrdersFragment.class, Arrays.<Object>asList(new PendingWorkOrdersFragmentPresentersBinder()));
    sPresenterBinders.put(RelationshipAssetFilterFragment.class, Arrays.<Object>asList(new RelationshipAssetFilterFragment$$PresentersBinder()));
    sPresenterBinders.put(WorkOrderDetailsFragment.class, Arrays.<Object>asList(new WorkOrderDetailsFragmentPresentersBinder()));
    sPresenterBinders.put(WorkOrderNotesFragment.class, Arrays.<Object>asList(new WorkOrderNotesFragmentPresentersBinder()));
    sPresenterBinders.put(WorkOrderPhotosFragment.class, Arrays.<Object>asList(new WorkOrderPhotosFragment$$PresentersBinder()));
    sPresenterBinders.put(WorkOrdersFilterFragment.class, Arrays.<Object>asList(new WorkOrdersFilterFragment$$PresentersBinder()));
    sPresenterBinders.put(WorkOrdersResultFragment.class, Arrays.<Object>asList(new WorkOrdersResultFragment$$PresentersBinder()));

    // Only these three strategy classes are registered; getStrategy returns null for any other
    // class.
    sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
    sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
    sStrategies.put(SkipStrategy.class, new SkipStrategy());
  }

  /** A new view state for the presenter class, or null for a presenter with none. */
  public static Object getViewState(Class<?> presenterClass) {
    // The cast cannot fail for a stored entry, since only ViewStateProvider instances are put into
    // this map. A class that was never put yields null, and casting null passes.
    ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
    // Example: getViewState(LoginPresenter.class) finds the LoginPresenter$$ViewStateProvider put
    // in the static block. An unregistered presenter class, or a subclass of LoginPresenter, finds
    // nothing and returns null here.
    if (viewStateProvider == null) {
      return null;
    }
    // Asks the stored provider on every request and hands its result straight to the caller; this
    // class caches nothing per presenter.
    return viewStateProvider.getViewState();
  }

  /** The binders for the class's @InjectPresenter fields; null sends moxy-x on to the superclass. */
  public static List<Object> getPresenterBinders(Class<?> delegated) {
    // Returns the stored list itself, not a copy, so every caller for the same view class receives
    // the same list object. Returns null for a class not put in the static block.
    return sPresenterBinders.get(delegated);
  }

  /** The shared instance of a strategy; moxy-x creates and caches any other it meets. */
  public static Object getStrategy(Class<?> strategyClass) {
    // Returns the one shared instance put in the static block, or null for a strategy class not
    // registered there; nothing is created on a miss.
    return sStrategies.get(strategyClass);
  }
}
