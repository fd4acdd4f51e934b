/*
 * Fills the Logger2 and Scheduler members of an already constructed CaptchaPresenter, which
 * PresenterFactory does itself right after construction.
 */
package ru.mw.qiwiCaptcha.ui.presenter;

import dagger.MembersInjector;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import app.auth2.Logger2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;

@QualifierMetadata
@DaggerGenerated
public final class PresenterMembersInjector implements MembersInjector<CaptchaPresenter> {
  private final Provider<Logger2> eventBusProvider;

  private final Provider<Scheduler> schedulerProvider;

  public PresenterMembersInjector(Provider<Logger2> provider, Provider<Scheduler> provider2) {
    this.eventBusProvider = provider;
    this.schedulerProvider = provider2;
  }

  public static MembersInjector<CaptchaPresenter> create(Provider<Logger2> provider, Provider<Scheduler> provider2) {
    return new PresenterMembersInjector(provider, provider2);
  }

  /**
   * Each call pulls fresh values from both providers and overwrites whatever the presenter held
   * before.
   */
  @Override
  public void injectMembers(CaptchaPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, eventBusProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
  }
}
