package ru.mw.velteFen.presenter;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import f7.g_2;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.limits.PromoBannerInteractor;

import io.reactivex.j0_2;

import app.di2.c_2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.velteFen.LimitsAnalytics;

/**
 * Fills the fields of a VelteFenPresenter that already exists, using the same six providers
 * in the same order as VelteFenPresenterFactory.
 */
@e_2
@r_2
public final class VelteFenPresenterMembersInjector implements g_2<VelteFenPresenter>  {
  private final c_2<Logger2> modelProvider;

  private final c_2<j0_2> schedulerProvider;

  private final c_2<AccountProvider> interactorProvider;

  private final c_2<ContextProvider> analyticsProvider;

  private final c_2<PromoBannerInteractor> actualLimitsProvider;

  private final c_2<LimitsAnalytics> velteFenAnalyticsProvider;

  public VelteFenPresenterMembersInjector(c_2<Logger2> modelProvider, c_2<j0_2> schedulerProvider, c_2<AccountProvider> interactorProvider, c_2<ContextProvider> analyticsProvider, c_2<PromoBannerInteractor> actualLimitsProvider, c_2<LimitsAnalytics> velteFenAnalyticsProvider) {
    this.modelProvider = modelProvider;
    this.schedulerProvider = schedulerProvider;
    this.interactorProvider = interactorProvider;
    this.analyticsProvider = analyticsProvider;
    this.actualLimitsProvider = actualLimitsProvider;
    this.velteFenAnalyticsProvider = velteFenAnalyticsProvider;
  }

  public static g_2<VelteFenPresenter> create(c_2<Logger2> modelProvider, c_2<j0_2> schedulerProvider, c_2<AccountProvider> interactorProvider, c_2<ContextProvider> analyticsProvider, c_2<PromoBannerInteractor> actualLimitsProvider, c_2<LimitsAnalytics> velteFenAnalyticsProvider) {  
      return new VelteFenPresenterMembersInjector(modelProvider, schedulerProvider, interactorProvider, analyticsProvider, actualLimitsProvider, velteFenAnalyticsProvider);
  }

  @Override
  public void injectMembers(VelteFenPresenter instance) {  
    // Every call takes a fresh value from each provider. Inherited fields are set before the
    // presenter's own fields.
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
    instance.actualLimitsModel = actualLimitsModel;
  }

  @InjectedFieldSignature("ru.mw.velteFen.presenter.VelteFenPresenter.analytics")
  public static void injectAnalytics(VelteFenPresenter instance, LimitsAnalytics analytics) {
    instance.analytics = analytics;
  }
}
