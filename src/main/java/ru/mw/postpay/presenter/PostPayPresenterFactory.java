/*
 * Dagger factory for PostPayPresenter. It calls the no-argument constructor, then sets six
 * members: three from the authorized base presenter, and three fields of the presenter itself,
 * through PostPayPresenterMembersInjector's static methods. Every get() pulls one value from each
 * provider and returns a new instance.
 */
package ru.mw.postpay.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import javax.inject.Provider;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.postpay.storage.PostpayPaymentStorage;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PostPayPresenterFactory implements Factory<PostPayPresenter> {
  private final Provider<Logger2> lifecycleProvider;

  // Yields the AccountProvider injected as the account storage wrapper.
  private final Provider<AccountProvider> eventBusProvider;

  // Yields the ContextProvider injected as the authenticated application wrapper.
  private final Provider<ContextProvider> analyticsProvider;

  private final Provider<AuthenticatedApplication> applicationProvider;

  private final Provider<AuthSession> accountStorageProvider;

  private final Provider<PostpayPaymentStorage> paymentStorageProvider;

  public PostPayPresenterFactory(Provider<Logger2> lifecycleProvider,
      Provider<AccountProvider> eventBusProvider,
      Provider<ContextProvider> analyticsProvider,
      Provider<AuthenticatedApplication> applicationProvider,
      Provider<AuthSession> accountStorageProvider,
      Provider<PostpayPaymentStorage> paymentStorageProvider) {
    this.lifecycleProvider = lifecycleProvider;
    this.eventBusProvider = eventBusProvider;
    this.analyticsProvider = analyticsProvider;
    this.applicationProvider = applicationProvider;
    this.accountStorageProvider = accountStorageProvider;
    this.paymentStorageProvider = paymentStorageProvider;
  }

  @Override
  public PostPayPresenter get() {
    // The constructor takes no arguments, so every dependency arrives by member injection and none
    // is usable inside the constructor.
    PostPayPresenter instance = createPresenter();
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, eventBusProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, analyticsProvider.get());
    // These three writes fill the presenter's own injected fields; onCreate needs the application,
    // and createViewModels needs the payment storage.
    PostPayPresenterMembersInjector.injectContext(instance, applicationProvider.get());
    PostPayPresenterMembersInjector.injectAccountStorage(instance, accountStorageProvider.get());
    PostPayPresenterMembersInjector.injectPaymentStorage(instance, paymentStorageProvider.get());
    return instance;
  }

  public static PostPayPresenterFactory create(Provider<Logger2> lifecycleProvider,
      Provider<AccountProvider> eventBusProvider,
      Provider<ContextProvider> analyticsProvider,
      Provider<AuthenticatedApplication> applicationProvider,
      Provider<AuthSession> accountStorageProvider,
      Provider<PostpayPaymentStorage> paymentStorageProvider) {
    return new PostPayPresenterFactory(lifecycleProvider, eventBusProvider, analyticsProvider, applicationProvider, accountStorageProvider, paymentStorageProvider);
  }

  // Returns a bare presenter with no members injected.
  public static PostPayPresenter createPresenter() {
    return new PostPayPresenter();
  }
}
