/*
 * Dagger members injector that sets only the base presenter's logger on an existing TourPresenter.
 * It takes a fresh logger from the provider on each call.
 */
package ru.mw.widget.tour.widget;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;
import jalremex.BasePresenterMembersInjector;
import app.auth2.Logger2;

@QualifierMetadata
@DaggerGenerated
public final class TourPresenterMembersInjector implements MembersInjector<TourPresenter> {
  private final Provider2<Logger2> dependencyProvider;

  public TourPresenterMembersInjector(Provider2<Logger2> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  public static MembersInjector<TourPresenter> create(Provider2<Logger2> dependencyProvider) {
    return new TourPresenterMembersInjector(dependencyProvider);
  }

  @Override
  public void injectMembers(TourPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, dependencyProvider.get());
  }
}
