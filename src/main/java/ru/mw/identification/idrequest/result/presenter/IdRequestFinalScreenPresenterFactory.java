/*
 * Builds the result-screen presenter for dependency injection. It constructs the presenter with
 * one model, then fills the inherited logger, account and application fields, and finally the
 * presenter's own model field. Each get call creates a new presenter, because this class keeps no
 * instance of its own.
 */
package ru.mw.identification.idrequest.result.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;
import javax.inject.Provider;
import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;
import ru.mw.identification.idrequest.result.model.IdRequestResultModule;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class IdRequestFinalScreenPresenterFactory implements Factory<IdRequestFinalScreenPresenter> {
  private final Provider<IdRequestResultModule> modelProvider;

  private final Provider<Logger2> serviceProvider;

  private final Provider<AccountProvider> helperProvider;

  private final Provider<ContextProvider> storageProvider;

  /**
   * A second provider of the same model type, used only for field injection after construction.
   */
  private final Provider<IdRequestResultModule> presenterModelProvider;

  public IdRequestFinalScreenPresenterFactory(
      Provider<IdRequestResultModule> modelProvider,
      Provider<Logger2> serviceProvider,
      Provider<AccountProvider> helperProvider,
      Provider<ContextProvider> storageProvider,
      Provider<IdRequestResultModule> presenterModelProvider) {
    this.modelProvider = modelProvider;
    this.serviceProvider = serviceProvider;
    this.helperProvider = helperProvider;
    this.storageProvider = storageProvider;
    this.presenterModelProvider = presenterModelProvider;
  }

  @Override
  public IdRequestFinalScreenPresenter get() {
    // Construction must come first, because the member injectors write into the new instance.
    IdRequestFinalScreenPresenter instance = newInstance(modelProvider.get());
    BasePresenterMembersInjector.injectMLogger(instance, serviceProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, helperProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, storageProvider.get());
    // Overwrites the model the constructor stored, so if the two model providers return different
    // objects, getModel returns the one from presenterModelProvider.
    IdRequestFinalScreenPresenterMembersInjector.injectModel(instance, presenterModelProvider.get());
    return instance;
  }

  /**
   * Static entry point that only wraps the five providers; none of them is called until get.
   */
  public static IdRequestFinalScreenPresenterFactory create(
      Provider<IdRequestResultModule> modelProvider,
      Provider<Logger2> serviceProvider,
      Provider<AccountProvider> helperProvider,
      Provider<ContextProvider> storageProvider,
      Provider<IdRequestResultModule> presenterModelProvider) {
    return new IdRequestFinalScreenPresenterFactory(modelProvider, serviceProvider, helperProvider, storageProvider, presenterModelProvider);
  }

  /**
   * Plain construction without any member injection; callers must inject the fields themselves.
   */
  public static IdRequestFinalScreenPresenter newInstance(IdRequestResultModule model) {
    return new IdRequestFinalScreenPresenter(model);
  }
}
