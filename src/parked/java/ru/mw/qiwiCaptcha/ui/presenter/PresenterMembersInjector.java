package ru.mw.qiwiCaptcha.ui.presenter;

import dagger.MembersInjector;
import dagger.internal.e_2;
import dagger.internal.r_2;

import io.reactivex.j0_2;

import javax.inject.Provider;

import logging.Logger;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;

@e_2
@r_2
public final class PresenterMembersInjector implements MembersInjector<CaptchaPresenter> {
  private final Provider<Logger> eventBusProvider;

  private final Provider<j0_2> schedulerProvider;

  public PresenterMembersInjector(Provider<Logger> provider, Provider<j0_2> provider2) {
    this.eventBusProvider = provider;
    this.schedulerProvider = provider2;
  }

  public static MembersInjector<CaptchaPresenter> create(Provider<Logger> provider, Provider<j0_2> provider2) {
    return new PresenterMembersInjector(provider, provider2);
  }

  @Override
  public void injectMembers(CaptchaPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, eventBusProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
  }
}
