package ru.mw.velteFen.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.e_2;
import dagger.internal.r_2;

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
 * Builds VelteFenPresenter and fills its fields in the same call. Each provider supplies
 * what its type parameter says, whatever its name: modelProvider gives the Logger2, and
 * schedulerProvider gives the j0_2.
 */
@e_2
@r_2
@ScopeMetadata("ru.mw.velteFen.di.VelteFenScope")
public final class VelteFenPresenterFactory implements Factory<VelteFenPresenter>  {
  private final c_2<Logger2> modelProvider;

  private final c_2<j0_2> schedulerProvider;

  private final c_2<AccountProvider> interactorProvider;

  private final c_2<ContextProvider> analyticsProvider;

  private final c_2<PromoBannerInteractor> actualLimitsProvider;

  private final c_2<LimitsAnalytics> velteFenAnalyticsProvider;

  public VelteFenPresenterFactory(c_2<Logger2> modelProvider, c_2<j0_2> schedulerProvider, c_2<AccountProvider> interactorProvider, c_2<ContextProvider> analyticsProvider, c_2<PromoBannerInteractor> actualLimitsProvider, c_2<LimitsAnalytics> velteFenAnalyticsProvider) {  
    this.modelProvider = modelProvider;
    this.schedulerProvider = schedulerProvider;
    this.interactorProvider = interactorProvider;
    this.analyticsProvider = analyticsProvider;
    this.actualLimitsProvider = actualLimitsProvider;
    this.velteFenAnalyticsProvider = velteFenAnalyticsProvider;
  }

  @Override
  public VelteFenPresenter get() {  
    // The presenter has a no-argument constructor, so every dependency arrives by field injection.
    // Base presenter fields are set first, then the MVI fields, then the limits fields.
    VelteFenPresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, modelProvider.get());
    MviInjector.injectModelSource(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, interactorProvider.get());
    MviPresenterInjector.injectContextProvider(instance, analyticsProvider.get());
    // Reuses the static setters of the members injector, so both classes write the same fields.
    VelteFenPresenterMembersInjector.injectActualLimitsModel(instance, actualLimitsProvider.get());
    VelteFenPresenterMembersInjector.injectAnalytics(instance, velteFenAnalyticsProvider.get());
    return instance;
  }

  /**
   * Parameter order is the same as the constructor's and must match it.
   */
  public static VelteFenPresenterFactory create(c_2<Logger2> modelProvider, c_2<j0_2> schedulerProvider, c_2<AccountProvider> interactorProvider, c_2<ContextProvider> analyticsProvider, c_2<PromoBannerInteractor> actualLimitsProvider, c_2<LimitsAnalytics> velteFenAnalyticsProvider) {  
    return new VelteFenPresenterFactory(modelProvider, schedulerProvider, interactorProvider, analyticsProvider, actualLimitsProvider, velteFenAnalyticsProvider);
  }

  /**
   * Returns a bare presenter with no fields injected.
   */
  public static VelteFenPresenter newInstance() {  
    return new VelteFenPresenter();
  }
}
