/*
 * Builds a new CaptchaPresenter on each get() call, first constructing it from a CaptchaRepository
 * and CaptchaAnalytics and then injecting a Logger2 and a Scheduler into its members. Those
 * post-construction steps are the same two that PresenterMembersInjector performs.
 */
package ru.mw.qiwiCaptcha.ui.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import app.auth2.Logger2;

import app.captcha.CaptchaAnalytics;

import captcha3.CaptchaRepository;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;

@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@DaggerGenerated
public final class PresenterFactory implements Factory<CaptchaPresenter> {
  private final Provider<CaptchaRepository> apiProvider;

  private final Provider<CaptchaAnalytics> settingsProvider;

  private final Provider<Logger2> eventBusProvider;

  private final Provider<Scheduler> schedulerProvider;

  public PresenterFactory(Provider<CaptchaRepository> provider, Provider<CaptchaAnalytics> provider2, Provider<Logger2> provider3, Provider<Scheduler> provider4) {
    this.apiProvider = provider;
    this.settingsProvider = provider2;
    this.eventBusProvider = provider3;
    this.schedulerProvider = provider4;
  }

  @Override
  public CaptchaPresenter get() {
    // The constructor dependencies come first, because the member injectors need an existing
    // instance to write into. Each provider is asked again on every call.
    CaptchaPresenter instance = createPresenter(apiProvider.get(), settingsProvider.get());
    BasePresenterMembersInjector.injectMLogger(instance, eventBusProvider.get());
    // The Scheduler is set after the Logger2. Both must be in place before the presenter is
    // returned to callers.
    MviInjector.injectScheduler(instance, schedulerProvider.get());
    return instance;
  }

  public static PresenterFactory create(Provider<CaptchaRepository> provider, Provider<CaptchaAnalytics> provider2, Provider<Logger2> provider3, Provider<Scheduler> provider4) {
    return new PresenterFactory(provider, provider2, provider3, provider4);
  }

  /**
   * Static, so the presenter can be built without a factory instance, though then neither member
   * is injected.
   */
  public static CaptchaPresenter createPresenter(CaptchaRepository api, CaptchaAnalytics settings) {
    return new CaptchaPresenter(api, settings);
  }
}
