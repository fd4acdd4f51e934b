/*
 * Creates NicknameChangeResultPresenter objects. get() builds one with newInstance() and then sets
 * its logger, account storage wrapper, application wrapper and change model from four Provider2
 * sources, in that order. The model is the same NicknameChangeViewModel type the nickname change
 * presenter receives, and it is written through
 * NicknameChangeResultPresenterMembersInjector.injectModelChange.
 */
package ru.mw.nickname.changeok.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;

import dagger.internal.QualifierMetadata;
import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;
import dagger.internal.ScopeMetadata;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.nickname.change.model.NicknameChangeViewModel;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class NicknameChangeResultPresenterFactory implements Factory<NicknameChangeResultPresenter> {
  private final Provider2<Logger2> interactorProvider;

  private final Provider2<AccountProvider> routerProvider;

  private final Provider2<ContextProvider> dataProvider;

  private final Provider2<NicknameChangeViewModel> modelProvider;

  public NicknameChangeResultPresenterFactory(Provider2<Logger2> interactorProvider,
      Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> dataProvider,
      Provider2<NicknameChangeViewModel> modelProvider) {
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.dataProvider = dataProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public NicknameChangeResultPresenter get() {
    NicknameChangeResultPresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, interactorProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, routerProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, dataProvider.get());
    // Reuses the members injector's static setter, so the field name mModelChange is handled in
    // one place. A new injected field must be added both here and in injectMembers.
    NicknameChangeResultPresenterMembersInjector.injectModelChange(instance, modelProvider.get());
    return instance;
  }

  public static NicknameChangeResultPresenterFactory create(
      Provider2<Logger2> interactorProvider,
      Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> dataProvider,
      Provider2<NicknameChangeViewModel> modelProvider) {
    return new NicknameChangeResultPresenterFactory(interactorProvider, routerProvider, dataProvider, modelProvider);
  }

  public static NicknameChangeResultPresenter newInstance() {
    return new NicknameChangeResultPresenter();
  }
}
