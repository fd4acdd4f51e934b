/*
 * Holds six providers. On each injectMembers call it asks every provider for a value and writes it
 * into the presenter. The four inherited fields are delegated to the base, MVI and MVI-presenter
 * injectors, and the two own fields are set through this class's static setters.
 * VelteFenPresenterFactory.get calls the same setters, so a change to how a field is injected must
 * keep both paths matching.
 */
package ru.mw.velteFen.presenter;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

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
 * Fills the fields of a VelteFenPresenter that already exists, using the same six providers
 * in the same order as VelteFenPresenterFactory.
 */
@DaggerGenerated
@QualifierMetadata
public final class VelteFenPresenterMembersInjector implements MembersInjector<VelteFenPresenter>  {
  /**
   * Provider names do not match the types they supply; go by the type parameter.
   */
  private final Provider2<Logger2> modelProvider;

  private final Provider2<Scheduler> schedulerProvider;

  private final Provider2<AccountProvider> interactorProvider;

  private final Provider2<ContextProvider> analyticsProvider;

  private final Provider2<PromoBannerInteractor> actualLimitsProvider;

  private final Provider2<LimitsAnalytics> velteFenAnalyticsProvider;

  /**
   * The providers are only stored here; none is invoked until injectMembers.
   */
  public VelteFenPresenterMembersInjector(Provider2<Logger2> modelProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> analyticsProvider, Provider2<PromoBannerInteractor> actualLimitsProvider, Provider2<LimitsAnalytics> velteFenAnalyticsProvider) {
    this.modelProvider = modelProvider;
    this.schedulerProvider = schedulerProvider;
    this.interactorProvider = interactorProvider;
    this.analyticsProvider = analyticsProvider;
    this.actualLimitsProvider = actualLimitsProvider;
    this.velteFenAnalyticsProvider = velteFenAnalyticsProvider;
  }

  public static MembersInjector<VelteFenPresenter> create(Provider2<Logger2> modelProvider, Provider2<Scheduler> schedulerProvider, Provider2<AccountProvider> interactorProvider, Provider2<ContextProvider> analyticsProvider, Provider2<PromoBannerInteractor> actualLimitsProvider, Provider2<LimitsAnalytics> velteFenAnalyticsProvider) {  
      return new VelteFenPresenterMembersInjector(modelProvider, schedulerProvider, interactorProvider, analyticsProvider, actualLimitsProvider, velteFenAnalyticsProvider);
  }

  /**
   * Calling this again on the same presenter overwrites all six fields with fresh provider values.
   */
  @Override
  public void injectMembers(VelteFenPresenter instance) {  
    BasePresenterMembersInjector.injectMLogger(instance, modelProvider.get());
    MviInjector.injectModelSource(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, interactorProvider.get());
    MviPresenterInjector.injectContextProvider(instance, analyticsProvider.get());
    injectActualLimitsModel(instance, actualLimitsProvider.get());
    injectAnalytics(instance, velteFenAnalyticsProvider.get());
  }

  /**
   * These static setters write the presenter's fields directly, with no null check.
   * VelteFenPresenterFactory also calls them.
   */
  @InjectedFieldSignature("ru.mw.velteFen.presenter.VelteFenPresenter.actualLimitsModel")
  public static void injectActualLimitsModel(VelteFenPresenter instance, PromoBannerInteractor actualLimitsModel) {
    // Direct assignment requires the field to be non-private and reachable from this package.
    instance.actualLimitsModel = actualLimitsModel;
  }

  /**
   * Names the field this setter writes, as package, class and field.
   */
  @InjectedFieldSignature("ru.mw.velteFen.presenter.VelteFenPresenter.analytics")
  public static void injectAnalytics(VelteFenPresenter instance, LimitsAnalytics analytics) {
    instance.analytics = analytics;
  }
}
