/*
 * Builds a fully injected IdentificationFinalPresenter: get() makes a bare instance, then fills
 * the base-presenter, authorized-presenter and presenter-specific fields, in that order, from the
 * providers held here. Every get() call returns a new presenter and asks each provider again, so
 * the scope recorded in ScopeMetadata is not enforced by this class.
 */
package ru.mw.identification.finalScreen.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;
import ru.mw.identification.finalScreen.model.IdentificationFinalResult;
import ru.mw.identification.model.IdentificationModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class IdentificationFinalPresenter_Factory implements Factory<IdentificationFinalPresenter> {
  /**
   * Each provider feeds one injection in get(): componentCache the logger, navigator the account
   * storage wrapper, resourceProvider the application wrapper, and the last two the presenter's
   * own fields.
   */
  private final Provider<Logger2> componentCache;

  private final Provider<AccountProvider> navigator;

  private final Provider<ContextProvider> resourceProvider;

  private final Provider<IdentificationModel> identificationModelProvider;

  private final Provider<IdentificationFinalResult> resultProvider;

  public IdentificationFinalPresenter_Factory(Provider<Logger2> componentCache,
      Provider<AccountProvider> navigator, Provider<ContextProvider> resourceProvider,
      Provider<IdentificationModel> identificationModelProvider,
      Provider<IdentificationFinalResult> resultProvider) {
    this.componentCache = componentCache;
    this.navigator = navigator;
    this.resourceProvider = resourceProvider;
    this.identificationModelProvider = identificationModelProvider;
    this.resultProvider = resultProvider;
  }

  @Override
  public IdentificationFinalPresenter get() {
    IdentificationFinalPresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, componentCache.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, navigator.get());
    // The ContextProvider from resourceProvider becomes mAuthenticatedApplicationWrapper, whose
    // context the presenter uses to read its header string.
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(
        instance, resourceProvider.get());
    // Reuses the members injector's static setters, which can write the package-private fields
    // because they share this package.
    IdentificationFinalPresenter_MembersInjector.setIdentificationModel(
        instance, identificationModelProvider.get());
    IdentificationFinalPresenter_MembersInjector.setResult(instance, resultProvider.get());
    return instance;
  }

  public static IdentificationFinalPresenter_Factory create(
      Provider<Logger2> componentCache,
      Provider<AccountProvider> navigator,
      Provider<ContextProvider> resourceProvider,
      Provider<IdentificationModel> identificationModelProvider,
      Provider<IdentificationFinalResult> resultProvider) {
    return new IdentificationFinalPresenter_Factory(
        componentCache, navigator, resourceProvider, identificationModelProvider, resultProvider);
  }

  /**
   * Calls only the constructor, so a presenter obtained here keeps every injected field null until
   * it is injected separately.
   */
  public static IdentificationFinalPresenter newInstance() {
    return new IdentificationFinalPresenter();
  }
}
