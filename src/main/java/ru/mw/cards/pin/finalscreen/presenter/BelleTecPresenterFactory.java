/*
 * Builds a PinChangeFinalPresenter for the Dagger graph. get() calls the no-argument constructor,
 * then sets three inherited fields on the new object: a Logger2, an AccountProvider and a
 * ContextProvider. Each value is read from its provider at that moment, and the providers are kept
 * from construction and queried again on every get() call.
 */
package ru.mw.cards.pin.finalscreen.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

/**
 * Фабрика для класса {@link PinChangeFinalPresenter}.
 */

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.cards.pin.di.QVXPinChangeScope")
public final class BelleTecPresenterFactory implements Factory<PinChangeFinalPresenter> {
  /**
   * Supplies the Logger2 that get() hands to BasePresenterMembersInjector.injectMLogger.
   */
  private final Provider<Logger2> pinDataProvider;

  private final Provider<AccountProvider> pinRequestProvider;

  private final Provider<ContextProvider> pinStateProvider;

  public BelleTecPresenterFactory(Provider<Logger2> pinDataProvider,
      Provider<AccountProvider> pinRequestProvider,
      Provider<ContextProvider> pinStateProvider) {
    this.pinDataProvider = pinDataProvider;
    this.pinRequestProvider = pinRequestProvider;
    this.pinStateProvider = pinStateProvider;
  }

  /**
   * Each call returns a new presenter and reads each of the three providers once. The fields are
   * set only after the constructor has returned, so the constructor cannot use them.
   */
  @Override public PinChangeFinalPresenter get() {
    PinChangeFinalPresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, pinDataProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, pinRequestProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, pinStateProvider.get());
    return instance;
  }

  public static BelleTecPresenterFactory create(
      Provider<Logger2> pinDataProvider,
      Provider<AccountProvider> pinRequestProvider,
      Provider<ContextProvider> pinStateProvider) {
    return new BelleTecPresenterFactory(pinDataProvider, pinRequestProvider, pinStateProvider);
  }

  /**
   * Returns a presenter with all three injected fields still unset. A caller that bypasses get()
   * must inject them itself.
   */
  public static PinChangeFinalPresenter newInstance() {
    return new PinChangeFinalPresenter();
  }
}
