/*
 * Creates NicknamePresenter objects for injection. get() builds one with newInstance() and then
 * fills its fields from four Provider2 sources: the logger, the account provider, the context
 * provider and the view model. The fields are set after construction because the presenter is
 * built with a no-argument constructor. The last step reuses
 * NicknameChangePresenterMembersInjector.injectModel, so both classes write mModel the same way.
 */
package ru.mw.nickname.change.presenter;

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

/**
 * Builds a new NicknamePresenter on every get(). The activity scope is only recorded here;
 * this class keeps no instance itself.
 */
@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class NicknameChangePresenterFactory implements Factory<NicknamePresenter> {
  /**
   * Despite its name, this supplies the Logger2 that get() passes to
   * BasePresenterMembersInjector.injectMLogger. routerProvider and dataProvider likewise feed the
   * account storage wrapper and the application wrapper.
   */
  private final Provider2<Logger2> interactorProvider;

  private final Provider2<AccountProvider> routerProvider;

  private final Provider2<ContextProvider> dataProvider;

  private final Provider2<NicknameChangeViewModel> modelProvider;

  public NicknameChangePresenterFactory(Provider2<Logger2> interactorProvider,
      Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> dataProvider,
      Provider2<NicknameChangeViewModel> modelProvider) {
    this.interactorProvider = interactorProvider;
    this.routerProvider = routerProvider;
    this.dataProvider = dataProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public NicknamePresenter get() {
    NicknamePresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, interactorProvider.get());
    AuthorizedPresenterMembersInjector.injectMAccountStorageWrapper(instance, routerProvider.get());
    AuthorizedPresenterMembersInjector.injectMAuthenticatedApplicationWrapper(instance, dataProvider.get());
    // Each get() calls every provider once, so the presenter holds whatever those providers return
    // at that moment. These steps match NicknameChangePresenterMembersInjector.injectMembers and
    // must change together with it.
    NicknameChangePresenterMembersInjector.injectModel(instance, modelProvider.get());
    return instance;
  }

  public static NicknameChangePresenterFactory create(
      Provider2<Logger2> interactorProvider,
      Provider2<AccountProvider> routerProvider, Provider2<ContextProvider> dataProvider,
      Provider2<NicknameChangeViewModel> modelProvider) {
    return new NicknameChangePresenterFactory(interactorProvider, routerProvider, dataProvider, modelProvider);
  }

  public static NicknamePresenter newInstance() {
    return new NicknamePresenter();
  }
}
