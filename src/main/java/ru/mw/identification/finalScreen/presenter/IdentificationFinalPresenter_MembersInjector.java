/*
 * Injects dependencies into an IdentificationFinalPresenter that already exists, doing the same
 * five injections as the factory's get() without creating the instance. injectMembers draws a
 * fresh value from each provider per call. It sets the superclass members through the shared base
 * and authorized injectors first, then the two presenter fields through its own static setters.
 * The factory calls those same setters, so both paths write the fields the same way.
 */
package ru.mw.identification.finalScreen.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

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
public final class IdentificationFinalPresenter_MembersInjector implements MembersInjector<IdentificationFinalPresenter> {
  private final Provider<Logger2> componentCache;

  private final Provider<AccountProvider> navigator;

  private final Provider<ContextProvider> resourceProvider;

  private final Provider<IdentificationModel> identificationModelProvider;

  private final Provider<IdentificationFinalResult> resultProvider;

  public IdentificationFinalPresenter_MembersInjector(Provider<Logger2> componentCache,
      Provider<AccountProvider> navigator, Provider<ContextProvider> resourceProvider,
      Provider<IdentificationModel> identificationModelProvider,
      Provider<IdentificationFinalResult> resultProvider) {
    this.componentCache = componentCache;
    this.navigator = navigator;
    this.resourceProvider = resourceProvider;
    this.identificationModelProvider = identificationModelProvider;
    this.resultProvider = resultProvider;
  }

  public static MembersInjector<IdentificationFinalPresenter> create(
      Provider<Logger2> componentCache,
      Provider<AccountProvider> navigator,
      Provider<ContextProvider> resourceProvider,
      Provider<IdentificationModel> identificationModelProvider,
      Provider<IdentificationFinalResult> resultProvider) {
    return new IdentificationFinalPresenter_MembersInjector(
        componentCache, navigator, resourceProvider, identificationModelProvider, resultProvider);
  }

  @Override
  public void injectMembers(IdentificationFinalPresenter instance) {
    // The order is logger, account storage wrapper, application wrapper, identification model,
    // result; calling this twice on one instance overwrites each field with new provider values.
    BasePresenterMembersInjector.injectMLogger(instance, componentCache.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, navigator.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(
        instance, resourceProvider.get());
    setIdentificationModel(instance, identificationModelProvider.get());
    setResult(instance, resultProvider.get());
  }

  /**
   * Writes the field directly, which works only because mIdentificationModel is package-private
   * and this class sits in the presenter's package; the annotation names the exact field being
   * set.
   */
  @InjectedFieldSignature("ru.mw.identification.finalScreen.presenter.IdentificationFinalPresenter.mIdentificationModel")
  public static void setIdentificationModel(IdentificationFinalPresenter instance,
      IdentificationModel identificationModel) {
    instance.mIdentificationModel = identificationModel;
  }

  @InjectedFieldSignature("ru.mw.identification.finalScreen.presenter.IdentificationFinalPresenter.mResult")
  public static void setResult(IdentificationFinalPresenter instance,
      IdentificationFinalResult result) {
    // No check is made: whatever the provider returned becomes the mResult that every analytics
    // item in the presenter reads.
    instance.mResult = result;
  }
}
