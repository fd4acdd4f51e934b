/*
 * Fills the injected fields of an already-built NicknamePresenter. injectMembers pulls one value
 * from each of its four providers, assigns the logger and the account storage and application
 * wrappers, and then assigns the view model. The static injectModel does that last assignment on
 * its own, and NicknameChangePresenterFactory calls it too, so both paths write mModel
 * identically.
 */
package ru.mw.nickname.change.presenter;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;
import app.di2.Provider2;

import dagger.internal.QualifierMetadata;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import jalremex.AuthorizedPresenterMembersInjector;
import jalremex.BasePresenterMembersInjector;

import ru.mw.nickname.change.model.NicknameChangeViewModel;

@QualifierMetadata
@DaggerGenerated
public final class NicknameChangePresenterMembersInjector implements MembersInjector<NicknamePresenter> {
  private final Provider2<Logger2> interactorProvider;

  private final Provider2<AccountProvider> routerProvider;

  private final Provider2<ContextProvider> dataProvider;

  private final Provider2<NicknameChangeViewModel> modelProvider;

  public NicknameChangePresenterMembersInjector(Provider2<Logger2> interactorProvider,
      Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> dataProvider,
      Provider2<NicknameChangeViewModel> modelProvider) {
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.dataProvider = dataProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public void injectMembers(NicknamePresenter instance) {
    // Every call reassigns all four fields with whatever the providers return then, so calling
    // injectMembers twice overwrites fields that were already set.
    BasePresenterMembersInjector.injectMLogger(instance, interactorProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, routerProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, dataProvider.get());
    injectModel(instance, modelProvider.get());
  }

  public static MembersInjector<NicknamePresenter> create(
      Provider2<Logger2> interactorProvider,
      Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> dataProvider,
      Provider2<NicknameChangeViewModel> modelProvider) {
    return new NicknameChangePresenterMembersInjector(interactorProvider, routerProvider, dataProvider, modelProvider);
  }

  @InjectedFieldSignature(
      value = "ru.mw.nickname.change.presenter.NicknamePresenter.mModel"
  )
  public static void injectModel(NicknamePresenter instance, NicknameChangeViewModel model) {
    // This is a plain field write, so mModel must be reachable from this package; it is the same
    // field that the @InjectedFieldSignature above names. A null model is stored without any
    // check.
    instance.mModel = model;
  }
}
