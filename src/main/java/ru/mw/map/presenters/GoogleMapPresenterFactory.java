/*
 * Builds GoogleMapPresenter instances for the dependency graph. get creates a new presenter, whose
 * constructor already subscribes to searches, and then fills in the logger and the map model from
 * the two providers. Each get call asks both providers again.
 */
package ru.mw.map.presenters;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import jalremex.BasePresenterMembersInjector;

import app.auth2.Logger2;

import mapmodel.MapModel;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
@DaggerGenerated
public final class GoogleMapPresenterFactory implements Factory<GoogleMapPresenter> {
  private final Provider2<Logger2> apiProvider;

  private final Provider2<MapModel> mapModelProvider;

  public GoogleMapPresenterFactory(
      Provider2<Logger2> apiProvider, Provider2<MapModel> mapModelProvider) {
    this.apiProvider = apiProvider;
    this.mapModelProvider = mapModelProvider;
  }

  @Override
  public GoogleMapPresenter get() {
    // The constructor runs first, then fields are set, so code in the constructor cannot use the
    // injected logger or model.
    GoogleMapPresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, apiProvider.get());
    GoogleMapPresenterMembersInjector.injectMModel(instance, mapModelProvider.get());
    return instance;
  }

  public static GoogleMapPresenterFactory create(
      Provider2<Logger2> apiProvider, Provider2<MapModel> mapModelProvider) {
    return new GoogleMapPresenterFactory(apiProvider, mapModelProvider);
  }

  /**
   * Creates an instance without injecting anything; callers must inject the fields afterwards.
   */
  public static GoogleMapPresenter newInstance() {
    return new GoogleMapPresenter();
  }
}
