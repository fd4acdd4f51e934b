/*
 * Injects the six members of an existing PostPayPresenter, using the same calls and order as the
 * factory's get(). The static inject methods assign the presenter's package-visible fields
 * directly, which is why those fields are not private in PostPayPresenter; the factory calls these
 * same methods.
 */
package ru.mw.postpay.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import javax.inject.Provider;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.postpay.storage.PostpayPaymentStorage;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PostPayPresenterMembersInjector implements MembersInjector<PostPayPresenter> {
  private final Provider<Logger2> lifecycleProvider;

  private final Provider<AccountProvider> eventBusProvider;

  private final Provider<ContextProvider> analyticsProvider;

  private final Provider<AuthenticatedApplication> applicationProvider;

  private final Provider<AuthSession> accountStorageProvider;

  private final Provider<PostpayPaymentStorage> paymentStorageProvider;

  public PostPayPresenterMembersInjector(Provider<Logger2> lifecycleProvider,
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
  public void injectMembers(PostPayPresenter instance) {
    // Base and authorized presenter members are set first, then the presenter's own three fields;
    // one value is pulled from each provider per call.
    BasePresenterMembersInjector.injectMLogger(instance, lifecycleProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, eventBusProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, analyticsProvider.get());
    injectContext(instance, applicationProvider.get());
    injectAccountStorage(instance, accountStorageProvider.get());
    injectPaymentStorage(instance, paymentStorageProvider.get());
  }

  // Returns the injector typed as the MembersInjector interface.
  public static MembersInjector<PostPayPresenter> create(Provider<Logger2> lifecycleProvider,
      Provider<AccountProvider> eventBusProvider,
      Provider<ContextProvider> analyticsProvider,
      Provider<AuthenticatedApplication> applicationProvider,
      Provider<AuthSession> accountStorageProvider,
      Provider<PostpayPaymentStorage> paymentStorageProvider) {
    return new PostPayPresenterMembersInjector(lifecycleProvider, eventBusProvider, analyticsProvider, applicationProvider, accountStorageProvider, paymentStorageProvider);
  }

  // The annotation records which field this method writes; the write itself is a plain assignment
  // with no null check.
  @InjectedFieldSignature("ru.mw.postpay.presenter.PostPayPresenter.mAccountStorage")
  public static void injectAccountStorage(PostPayPresenter instance, AuthSession accountStorage) {
    instance.mAccountStorage = accountStorage;
  }

  // Sets the application that onCreate later uses to build the event tracker.
  @InjectedFieldSignature("ru.mw.postpay.presenter.PostPayPresenter.mContext")
  public static void injectContext(PostPayPresenter instance, AuthenticatedApplication context) {
    instance.mContext = context;
  }

  // Sets the storage that backs the presenter's storage getters, view models and analytics names,
  // and that onDestroy resets.
  @InjectedFieldSignature("ru.mw.postpay.presenter.PostPayPresenter.mPaymentStorage")
  public static void injectPaymentStorage(PostPayPresenter instance, PostpayPaymentStorage paymentStorage) {
    instance.mPaymentStorage = paymentStorage;
  }
}
