/*
 * Creates PinChangePresenter for the pin-change scope. get() constructs it, then fills five fields
 * in a fixed order: the logger via BasePresenterMembersInjector, an RxJava Scheduler via
 * MviInjector, the account and context providers via MviPresenterInjector, and finally the
 * presenter's own PinChangeModel via PinPresenterMembersInjector.setModel. Because the factory
 * reuses that static setter, the model field is written through the same code whether a presenter
 * comes from here or from the members injector. Each get() reads every provider once.
 */
package ru.mw.cards.pin.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import ru.mw.mvi.MviInjector;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import jalremex.BasePresenterMembersInjector;
import pinmodel.PinChangeModel;

/**
 * Фабрика для класса {@link PinChangePresenter}.
 */

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.cards.pin.di.QVXPinChangeScope")
public final class PinPresenterFactory implements Factory<PinChangePresenter> {
  private final Provider<Logger2> pinDataProvider;

  /**
   * Holds the Scheduler passed to MviInjector.injectModelSource.
   */
  private final Provider<Scheduler> pinRequestProvider;

  private final Provider<AccountProvider> pinStateProvider;

  private final Provider<ContextProvider> pinBusProvider;

  /**
   * Source of the presenter's own model field, which is the last value set in get().
   */
  private final Provider<PinChangeModel> pinModelProvider;

  public PinPresenterFactory(Provider<Logger2> pinDataProvider,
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
   * Inherited fields go in first and the presenter's own model last. None of them is present while
   * the constructor runs.
   */
  @Override public PinChangePresenter get() {
    PinChangePresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, pinDataProvider.get());
    MviInjector.injectModelSource(instance, pinRequestProvider.get());
    ru.mw.mvi.MviPresenterInjector.injectAccountProvider(instance, pinStateProvider.get());
    ru.mw.mvi.MviPresenterInjector.injectContextProvider(instance, pinBusProvider.get());
    // Writes the field through the members injector's static setter, so the factory and injector
    // write the model field the same way.
    PinPresenterMembersInjector.setModel(instance, pinModelProvider.get());
    return instance;
  }

  public static PinPresenterFactory create(
      Provider<Logger2> pinDataProvider,
      Provider<Scheduler> pinRequestProvider,
      Provider<AccountProvider> pinStateProvider,
      Provider<ContextProvider> pinBusProvider,
      Provider<PinChangeModel> pinModelProvider) {
    return new PinPresenterFactory(pinDataProvider, pinRequestProvider, pinStateProvider, pinBusProvider, pinModelProvider);
  }

  /**
   * Returns a presenter with all five injected fields unset.
   */
  public static PinChangePresenter newInstance() {
    return new PinChangePresenter();
  }
}
