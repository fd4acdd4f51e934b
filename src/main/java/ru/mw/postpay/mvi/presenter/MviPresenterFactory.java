/*
 * Dagger factory that builds the MVI post-payment presenter in two steps. First, eight resolved
 * dependencies go to its constructor; then four more are set by member injection: a logger, a
 * scheduler, an account provider and a context provider. Each get() pulls one value from every
 * provider and returns a new presenter; the activity scope in the metadata is not applied by this
 * class itself. The field names do not match the provided types, so read each field's generic type
 * to know what it supplies.
 */
package ru.mw.postpay.mvi.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.config.api.WalletConfigApi;
import javax.inject.Provider;

import io.reactivex.Scheduler;

import jalremex.BasePresenterMembersInjector;

import profile.model.ProfileRepository;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.favourites.api.FavouritesApi;
import ru.mw.history.api.HistoryApi;
import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;
import ru.mw.payment.cheque.ChequeApi;
import ru.mw.postpay.storage.PostpayPaymentStorage;
import ru.mw.tariffs.withdrawal.model.WithdrawalPackageModel;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MviPresenterFactory implements Factory<PostpayPresenter> {
  // Supplies the AuthSession passed first to the constructor.
  private final Provider<AuthSession> accountProvider;

  private final Provider<PostpayPaymentStorage> storageProvider;

  private final Provider<FavouritesApi> favouritesProvider;

  private final Provider<ProfileRepository> profileProvider;

  private final Provider<HistoryApi> historyProvider;

  private final Provider<ChequeApi> chequeProvider;

  private final Provider<WithdrawalPackageModel> withdrawalProvider;

  private final Provider<WalletConfigApi> taProvider;

  // Yields the Logger2 that get() injects as the base presenter's logger.
  private final Provider<Logger2> lifecycleProvider;

  private final Provider<Scheduler> schedulerProvider;

  // Yields the AccountProvider injected through MviPresenterInjector.
  private final Provider<AccountProvider> eventBusProvider;

  // Yields the ContextProvider injected through MviPresenterInjector.
  private final Provider<ContextProvider> navigatorProvider;

  public MviPresenterFactory(Provider<AuthSession> accountProvider,
      Provider<PostpayPaymentStorage> storageProvider,
      Provider<FavouritesApi> favouritesProvider,
      Provider<ProfileRepository> profileProvider,
      Provider<HistoryApi> historyProvider,
      Provider<ChequeApi> chequeProvider,
      Provider<WithdrawalPackageModel> withdrawalProvider,
      Provider<WalletConfigApi> taProvider,
      Provider<Logger2> lifecycleProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<AccountProvider> eventBusProvider,
      Provider<ContextProvider> navigatorProvider) {
    this.accountProvider = accountProvider;
    this.storageProvider = storageProvider;
    this.favouritesProvider = favouritesProvider;
    this.profileProvider = profileProvider;
    this.historyProvider = historyProvider;
    this.chequeProvider = chequeProvider;
    this.withdrawalProvider = withdrawalProvider;
    this.taProvider = taProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.schedulerProvider = schedulerProvider;
    this.eventBusProvider = eventBusProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public PostpayPresenter get() {
    // The member injectors below write into the instance this call returns, so the constructor
    // cannot rely on the logger, scheduler, account provider or context provider.
    PostpayPresenter instance = newInstance(accountProvider.get(), storageProvider.get(), favouritesProvider.get(), profileProvider.get(), historyProvider.get(), chequeProvider.get(), withdrawalProvider.get(), taProvider.get());
    // Members are injected in a fixed order: logger first, then scheduler, then account provider,
    // then context provider, the same order the members injector uses.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    MviInjector.injectScheduler(instance, schedulerProvider.get());
    MviPresenterInjector.injectAccountProvider(instance, eventBusProvider.get());
    MviPresenterInjector.injectContextProvider(instance, navigatorProvider.get());
    return instance;
  }

  // Equivalent to calling the constructor with the same twelve providers.
  public static MviPresenterFactory create(Provider<AuthSession> accountProvider,
      Provider<PostpayPaymentStorage> storageProvider,
      Provider<FavouritesApi> favouritesProvider,
      Provider<ProfileRepository> profileProvider,
      Provider<HistoryApi> historyProvider,
      Provider<ChequeApi> chequeProvider,
      Provider<WithdrawalPackageModel> withdrawalProvider,
      Provider<WalletConfigApi> taProvider,
      Provider<Logger2> lifecycleProvider,
      Provider<Scheduler> schedulerProvider,
      Provider<AccountProvider> eventBusProvider,
      Provider<ContextProvider> navigatorProvider) {
    return new MviPresenterFactory(accountProvider, storageProvider, favouritesProvider, profileProvider, historyProvider, chequeProvider, withdrawalProvider, taProvider, lifecycleProvider, schedulerProvider, eventBusProvider, navigatorProvider);
  }

  // Builds the presenter from already-resolved values with no member injection. A presenter made
  // only through this method lacks the four members that get() sets.
  public static PostpayPresenter newInstance(AuthSession account, PostpayPaymentStorage storage,
      FavouritesApi favouritesApi, ProfileRepository profileRepository, HistoryApi historyApi,
      ChequeApi chequeApi, WithdrawalPackageModel withdrawalPackageModel,
      WalletConfigApi walletConfigApi) {
    return new PostpayPresenter(account, storage, favouritesApi, profileRepository, historyApi, chequeApi, withdrawalPackageModel, walletConfigApi);
  }
}
