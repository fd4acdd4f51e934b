/*
 * Sets the logger, account provider and context provider on a PinChangeFinalPresenter that already
 * exists, for an instance created outside the factory. The three providers are captured once at
 * construction and queried anew on each injectMembers call.
 */
package ru.mw.cards.pin.finalscreen.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class BelleTecPresenterMembersInjector
    implements MembersInjector<PinChangeFinalPresenter> {
  /**
   * Read only in injectMembers, where its Logger2 goes to the base-presenter setter.
   */
  private final Provider<Logger2> pinDataProvider;

  private final Provider<AccountProvider> pinRequestProvider;

  private final Provider<ContextProvider> pinStateProvider;

  public BelleTecPresenterMembersInjector(Provider<Logger2> pinDataProvider,
      Provider<AccountProvider> pinRequestProvider,
      Provider<ContextProvider> pinStateProvider) {
    this.pinDataProvider = pinDataProvider;
    this.pinRequestProvider = pinRequestProvider;
    this.pinStateProvider = pinStateProvider;
  }

  /**
   * Fills the fields of an instance that already exists. This is the same three-step sequence as
   * BelleTecPresenterFactory.get(), so a field added to the presenter must be added to both.
   */
  @Override public void injectMembers(PinChangeFinalPresenter instance) {
    // The base-class logger is written first and the two AuthorizedPresenter fields after it.
    // Every provider is read once per call.
    BasePresenterMembersInjector.injectMLogger(instance, pinDataProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, pinRequestProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, pinStateProvider.get());
  }

  /**
   * Returns the MembersInjector interface type, so callers see only injectMembers.
   */
  public static MembersInjector<PinChangeFinalPresenter> create(
      Provider<Logger2> pinDataProvider,
      Provider<AccountProvider> pinRequestProvider,
      Provider<ContextProvider> pinStateProvider) {
    return new BelleTecPresenterMembersInjector(pinDataProvider, pinRequestProvider, pinStateProvider);
  }
}
