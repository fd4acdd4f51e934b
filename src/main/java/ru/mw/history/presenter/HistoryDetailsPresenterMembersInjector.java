/*
 * Injects six fields into an existing HistoryDetailsPresenter. The logger, account and context
 * values go in first, through the base and authorized presenter injectors. The application,
 * details model and history API follow, through the static setters declared here. Each provider is
 * read once per injectMembers call. The public static setters assign fields directly, so other
 * code can call them one by one.
 */
package ru.mw.history.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;

import dagger.MembersInjector;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.history.api.HistoryApi;
import ru.mw.history.model.details.HistoryDetailsModel;

@DaggerGenerated
@QualifierMetadata
public final class HistoryDetailsPresenterMembersInjector
    implements MembersInjector<HistoryDetailsPresenter> {

  private final Provider2<Logger2> detailsContextProvider;

  private final Provider2<AccountProvider> detailsModelProvider;

  private final Provider2<ContextProvider> detailsLifecycleProvider;

  private final Provider2<AuthenticatedApplication> detailsAppProvider;

  private final Provider2<HistoryDetailsModel> detailsHistoryModelProvider;

  private final Provider2<HistoryApi> detailsPaymentApiProvider;

  public HistoryDetailsPresenterMembersInjector(
      Provider2<Logger2> detailsContextProvider,
      Provider2<AccountProvider> detailsModelProvider,
      Provider2<ContextProvider> detailsLifecycleProvider,
      Provider2<AuthenticatedApplication> detailsAppProvider,
      Provider2<HistoryDetailsModel> detailsHistoryModelProvider,
      Provider2<HistoryApi> detailsPaymentApiProvider) {
    this.detailsContextProvider = detailsContextProvider;
    this.detailsModelProvider = detailsModelProvider;
    this.detailsLifecycleProvider = detailsLifecycleProvider;
    this.detailsAppProvider = detailsAppProvider;
    this.detailsHistoryModelProvider = detailsHistoryModelProvider;
    this.detailsPaymentApiProvider = detailsPaymentApiProvider;
  }

  @Override
  public void injectMembers(HistoryDetailsPresenter instance) {
    // The Logger2 provider stored as detailsContextProvider feeds the logger. The AccountProvider
    // and ContextProvider values come from detailsModelProvider and detailsLifecycleProvider.
    BasePresenterMembersInjector.injectMLogger(instance, detailsContextProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, detailsModelProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, detailsLifecycleProvider.get());
    // The presenter's own fields follow the inherited ones, each from its own provider.
    injectContext(instance, detailsAppProvider.get());
    injectModel(instance, detailsHistoryModelProvider.get());
    injectPaymentHistoryApi(instance, detailsPaymentApiProvider.get());
  }

  /**
   * Only wraps the six providers in a new injector. Nothing is read until injectMembers runs.
   */
  public static MembersInjector<HistoryDetailsPresenter> create(
      Provider2<Logger2> detailsContextProvider,
      Provider2<AccountProvider> detailsModelProvider,
      Provider2<ContextProvider> detailsLifecycleProvider,
      Provider2<AuthenticatedApplication> detailsAppProvider,
      Provider2<HistoryDetailsModel> detailsHistoryModelProvider,
      Provider2<HistoryApi> detailsPaymentApiProvider) {
    return new HistoryDetailsPresenterMembersInjector(detailsContextProvider, detailsModelProvider, detailsLifecycleProvider, detailsAppProvider, detailsHistoryModelProvider, detailsPaymentApiProvider);
  }

  /**
   * Assigns the AuthenticatedApplication to the presenter's application field. The field is
   * reachable here because both classes share the ru.mw.history.presenter package.
   */
  @InjectedFieldSignature("ru.mw.history.presenter.HistoryDetailsPresenter.mContext")
  public static void injectContext(HistoryDetailsPresenter instance,
      AuthenticatedApplication context) {
    instance.application = context;
  }

  /**
   * Assigns the details model to the presenter's model field, with no checks on the value.
   */
  @InjectedFieldSignature("ru.mw.history.presenter.HistoryDetailsPresenter.mModel")
  public static void injectModel(HistoryDetailsPresenter instance,
      HistoryDetailsModel model) {
    instance.model = model;
  }

  /**
   * Assigns the history API to the presenter's historyApi field, with no checks on the value.
   */
  @InjectedFieldSignature("ru.mw.history.presenter.HistoryDetailsPresenter.mPaymentHistoryApi")
  public static void injectPaymentHistoryApi(HistoryDetailsPresenter instance,
      HistoryApi paymentHistoryApi) {
    instance.historyApi = paymentHistoryApi;
  }
}
