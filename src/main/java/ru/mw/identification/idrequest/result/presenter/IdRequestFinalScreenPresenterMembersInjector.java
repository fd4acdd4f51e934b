/*
 * Fills the injectable fields of a presenter that has already been constructed: the inherited
 * logger, account and application wrappers through shared injectors, then the presenter's own
 * model field. Each injectMembers call takes a value from every provider, so the result depends on
 * how those providers are scoped.
 */
package ru.mw.identification.idrequest.result.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import javax.inject.Provider;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;
import ru.mw.identification.idrequest.result.model.IdRequestResultModule;

@QualifierMetadata
@DaggerGenerated
public final class IdRequestFinalScreenPresenterMembersInjector implements MembersInjector<IdRequestFinalScreenPresenter> {
  /**
   * Providers are kept rather than values, so each injection gets whatever the provider supplies
   * at that moment.
   */
  private final Provider<Logger2> serviceProvider;

  private final Provider<AccountProvider> helperProvider;

  private final Provider<ContextProvider> storageProvider;

  private final Provider<IdRequestResultModule> modelProvider;

  public IdRequestFinalScreenPresenterMembersInjector(
      Provider<Logger2> serviceProvider,
      Provider<AccountProvider> helperProvider,
      Provider<ContextProvider> storageProvider,
      Provider<IdRequestResultModule> modelProvider) {
    this.serviceProvider = serviceProvider;
    this.helperProvider = helperProvider;
    this.storageProvider = storageProvider;
    this.modelProvider = modelProvider;
  }

  /**
   * The model is written last, replacing whatever the constructor stored in that field.
   */
  @Override
  public void injectMembers(IdRequestFinalScreenPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, serviceProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, helperProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, storageProvider.get());
    injectModel(instance, modelProvider.get());
  }

  /**
   * Wraps the four providers without calling any of them.
   */
  public static MembersInjector<IdRequestFinalScreenPresenter> create(
      Provider<Logger2> serviceProvider,
      Provider<AccountProvider> helperProvider,
      Provider<ContextProvider> storageProvider,
      Provider<IdRequestResultModule> modelProvider) {
    return new IdRequestFinalScreenPresenterMembersInjector(serviceProvider, helperProvider, storageProvider, modelProvider);
  }

  /**
   * Writes the package-private field directly, so this injector must live in the presenter's
   * package; the factory also calls this method after construction.
   */
  @InjectedFieldSignature("ru.mw.identification.idrequest.result.presenter.IdRequestFinalScreenPresenter.mIdRequestFinalScreenModel")
  public static void injectModel(IdRequestFinalScreenPresenter instance, IdRequestResultModule model) {
    instance.mIdRequestFinalScreenModel = model;
  }
}
