/*
 * Creates a VelteFenPresenter through its no-argument constructor and then injects six
 * dependencies in a fixed order. The base presenter's logger comes first, then the MVI model
 * source, then the account and context providers, and last the presenter's own limits model and
 * analytics. Each provider's get() is called once per presenter, so whether instances are shared
 * depends on those providers.
 */
package ru.mw.velteFen.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.limits.PromoBannerInteractor;

import io.reactivex.Scheduler;

import app.di2.Provider2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.velteFen.LimitsAnalytics;

/**
 * Builds VelteFenPresenter and fills its fields in the same call. Each provider supplies
 * what its type parameter says, whatever its name: modelProvider gives the Logger2, and
 * schedulerProvider gives the Scheduler.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.velteFen.di.VelteFenScope")
public final class VelteFenPresenterFactory implements Factory<VelteFenPresenter>  {
  private final Provider2<Logger2> modelProvider;

  private final Provider2<Scheduler> schedulerProvider;

  private final Provider2<AccountProvider> interactorProvider;

  private final Provider2<ContextProvider> analyticsProvider;

  private final Provider2<PromoBannerInteractor> actualLimitsProvider;

  private final Provider2<LimitsAnalytics> velteFenAnalyticsProvider;

  public VelteFenPresenterFactory(Provider2<Logger2> modelProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> analyticsProvider, Provider2<PromoBannerInteractor> actualLimitsProvider, Provider2<LimitsAnalytics> velteFenAnalyticsProvider) {  
    this.modelProvider = modelProvider;
    this.schedulerProvider = schedulerProvider;
    this.interactorProvider = interactorProvider;
    this.analyticsProvider = analyticsProvider;
    this.actualLimitsProvider = actualLimitsProvider;
    this.velteFenAnalyticsProvider = velteFenAnalyticsProvider;
  }

  /**
   * Every call builds a new presenter; the scope named in ScopeMetadata does nothing inside this
   * method. Inherited fields are injected before the presenter's own, in the same order as
   * VelteFenPresenterMembersInjector.injectMembers.
   */
  @Override
  public VelteFenPresenter get() {  
    VelteFenPresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, modelProvider.get());
    MviInjector.injectModelSource(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, interactorProvider.get());
    MviPresenterInjector.injectContextProvider(instance, analyticsProvider.get());
    VelteFenPresenterMembersInjector.injectActualLimitsModel(instance, actualLimitsProvider.get());
    VelteFenPresenterMembersInjector.injectAnalytics(instance, velteFenAnalyticsProvider.get());
    return instance;
  }

  /**
   * The providers are only stored; none of them is invoked until get().
   */
  public static VelteFenPresenterFactory create(Provider2<Logger2> modelProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> analyticsProvider, Provider2<PromoBannerInteractor> actualLimitsProvider, Provider2<LimitsAnalytics> velteFenAnalyticsProvider) {  
    return new VelteFenPresenterFactory(modelProvider, schedulerProvider, interactorProvider, analyticsProvider, actualLimitsProvider, velteFenAnalyticsProvider);
  }

  /**
   * Returns a presenter with all six fields unset; a caller that uses it directly must inject
   * them.
   */
  public static VelteFenPresenter newInstance() {  
    return new VelteFenPresenter();
  }
}
