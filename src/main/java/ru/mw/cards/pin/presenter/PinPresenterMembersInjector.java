/*
 * Fills the five injectable fields of an already constructed PinChangePresenter, in the same order
 * as PinPresenterFactory.get(): logger, Scheduler, account provider, context provider, then model.
 * Its static setModel assigns the presenter's model field directly, and the factory calls it too.
 * That field must therefore stay reachable from this package. A new injected field on the
 * presenter needs a provider and a setter call both here and in the factory.
 */
package ru.mw.cards.pin.presenter;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import ru.mw.mvi.MviInjector;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import jalremex.BasePresenterMembersInjector;
import pinmodel.PinChangeModel;

@DaggerGenerated
@QualifierMetadata
public final class PinPresenterMembersInjector implements MembersInjector<PinChangePresenter> {
  private final Provider<Logger2> pinDataProvider;

  private final Provider<Scheduler> pinRequestProvider;

  private final Provider<AccountProvider> pinStateProvider;

  private final Provider<ContextProvider> pinBusProvider;

  private final Provider<PinChangeModel> pinModelProvider;

  public PinPresenterMembersInjector(Provider<Logger2> pinDataProvider,
      Provider<Scheduler> pinRequestProvider,
      Provider<AccountProvider> pinStateProvider,
      Provider<ContextProvider> pinBusProvider,
      Provider<PinChangeModel> pinModelProvider) {
    this.pinDataProvider = pinDataProvider;
    this.pinRequestProvider = pinRequestProvider;
    this.pinStateProvider = pinStateProvider;
    this.pinBusProvider = pinBusProvider;
    this.pinModelProvider = pinModelProvider;
  }

  /**
   * Each provider is read once per call. A provider that returns fresh objects gives every
   * injected instance its own copies.
   */
  @Override public void injectMembers(PinChangePresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, pinDataProvider.get());
    MviInjector.injectModelSource(instance, pinRequestProvider.get());
    ru.mw.mvi.MviPresenterInjector.injectAccountProvider(instance, pinStateProvider.get());
    ru.mw.mvi.MviPresenterInjector.injectContextProvider(instance, pinBusProvider.get());
    setModel(instance, pinModelProvider.get());
  }

  public static MembersInjector<PinChangePresenter> create(Provider<Logger2> pinDataProvider,
      Provider<Scheduler> pinRequestProvider,
      Provider<AccountProvider> pinStateProvider,
      Provider<ContextProvider> pinBusProvider,
      Provider<PinChangeModel> pinModelProvider) {
    return new PinPresenterMembersInjector(pinDataProvider, pinRequestProvider, pinStateProvider, pinBusProvider, pinModelProvider);
  }

  /**
   * The annotation names the exact field this setter writes. Renaming the presenter's model field
   * or making it private means changing both this string and the assignment below.
   */
  @InjectedFieldSignature("ru.mw.cards.pin.presenter.PinChangePresenter.model")
  public static void setModel(PinChangePresenter instance,
      PinChangeModel model) {
    // Plain assignment with no check, so a null model from the provider is stored as-is.
    instance.model = model;
  }
}
