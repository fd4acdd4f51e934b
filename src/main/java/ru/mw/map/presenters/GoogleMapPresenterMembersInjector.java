/*
 * Injects the logger and the map model into an existing GoogleMapPresenter. injectMembers reads
 * both providers on each call and delegates the logger to the base presenter's injector. The
 * static injectMModel writes the package-private mModel field directly, which it can do because it
 * lives in the same package.
 */
package ru.mw.map.presenters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;

import jalremex.BasePresenterMembersInjector;

import app.auth2.Logger2;

import mapmodel.MapModel;

import dagger.MembersInjector;

@QualifierMetadata
@DaggerGenerated
public final class GoogleMapPresenterMembersInjector implements MembersInjector<GoogleMapPresenter> {
  private final Provider2<Logger2> apiProvider;

  private final Provider2<MapModel> mModelProvider;

  public GoogleMapPresenterMembersInjector(
      Provider2<Logger2> apiProvider, Provider2<MapModel> mModelProvider) {
    this.apiProvider = apiProvider;
    this.mModelProvider = mModelProvider;
  }

  public static MembersInjector<GoogleMapPresenter> create(
      Provider2<Logger2> apiProvider, Provider2<MapModel> mModelProvider) {
    return new GoogleMapPresenterMembersInjector(apiProvider, mModelProvider);
  }

  @Override
  public void injectMembers(GoogleMapPresenter instance) {
    // The base class's logger is set before the presenter's own model, matching the order used by
    // the factory.
    BasePresenterMembersInjector.injectMLogger(instance, apiProvider.get());
    injectMModel(instance, mModelProvider.get());
  }

  @InjectedFieldSignature("ru.mw.map.presenters.GoogleMapPresenter.mModel")
  public static void injectMModel(GoogleMapPresenter instance, MapModel mModel) {
    // Overwrites any earlier value; the presenter reads this field only when a search runs.
    instance.mModel = mModel;
  }
}
