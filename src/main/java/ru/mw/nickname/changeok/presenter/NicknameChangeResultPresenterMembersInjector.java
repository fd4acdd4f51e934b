/*
 * Injects the four fields of an existing NicknameChangeResultPresenter from its providers, the
 * same steps as NicknameChangeResultPresenterFactory.get() minus the construction. injectMembers
 * asks each provider for one value per call. create() and the public constructor build the same
 * injector.
 */
package ru.mw.nickname.changeok.presenter;

import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;

import dagger.MembersInjector;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.nickname.change.model.NicknameChangeViewModel;

@QualifierMetadata
@DaggerGenerated
public final class NicknameChangeResultPresenterMembersInjector implements MembersInjector<NicknameChangeResultPresenter> {
  private final Provider2<Logger2> interactorProvider;

  private final Provider2<AccountProvider> routerProvider;

  private final Provider2<ContextProvider> dataProvider;

  private final Provider2<NicknameChangeViewModel> modelProvider;

  public NicknameChangeResultPresenterMembersInjector(Provider2<Logger2> interactorProvider,
      Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> dataProvider,
      Provider2<NicknameChangeViewModel> modelProvider) {
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.dataProvider = dataProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(NicknameChangeResultPresenter instance) {
    // The three shared fields go through the Base and Authorized injectors, the same calls the
    // NicknamePresenter injectors make, before this class sets its own mModelChange.
    BasePresenterMembersInjector.injectMLogger(instance, interactorProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, routerProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, dataProvider.get());
    injectModelChange(instance, modelProvider.get());
  }

  public static MembersInjector<NicknameChangeResultPresenter> create(
      Provider2<Logger2> interactorProvider,
      Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> dataProvider,
      Provider2<NicknameChangeViewModel> modelProvider) {
    return new NicknameChangeResultPresenterMembersInjector(interactorProvider, routerProvider, dataProvider, modelProvider);
  }

  @InjectedFieldSignature(
      value = "ru.mw.nickname.changeok.presenter.NicknameChangeResultPresenter.mModelChange"
  )
  public static void injectModelChange(NicknameChangeResultPresenter instance,
      NicknameChangeViewModel modelChange) {
    // A plain assignment with no null check, so a null model from the provider is stored as it is.
    // mModelChange must be visible to this package for this write to compile.
    instance.mModelChange = modelChange;
  }
}
