/*
 * Dagger factory for TourPresenter: it builds one with the no-argument constructor, then injects a
 * logger from the provider into the base presenter's field.
 */
package ru.mw.widget.tour.widget;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import jalremex.BasePresenterMembersInjector;
import app.auth2.Logger2;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TourPresenterFactory implements Factory<TourPresenter> {
  private final Provider2<Logger2> dependencyProvider;

  public TourPresenterFactory(Provider2<Logger2> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  /**
   * Each call makes a new presenter and asks the provider for a logger again.
   */
  @Override
  public TourPresenter get() {
    TourPresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, dependencyProvider.get());
    return instance;
  }

  public static TourPresenterFactory create(Provider2<Logger2> dependencyProvider) {
    return new TourPresenterFactory(dependencyProvider);
  }

  /**
   * Makes a presenter with no members injected.
   */
  public static TourPresenter newInstance() {
    return new TourPresenter();
  }
}
