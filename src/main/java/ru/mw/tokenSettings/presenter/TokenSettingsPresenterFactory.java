/*
 * Supplies TokenSettingsPresenter objects by building one with the no-argument constructor and
 * then filling its dependencies through five static injector helpers, each fed from its own
 * Provider. Every get() call creates a new presenter and reads each provider once. The
 * ScopeMetadata names an activity scope, but the surrounding component applies that scope, not
 * this class. The injection steps match TokenSettingsPresenterMembersInjector.injectMembers one
 * for one: base-presenter and MVI fields are set before the token-specific service.
 */
package ru.mw.tokenSettings.presenter;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

import ru.mw.tokenSettings.model.OauthManagementService;

@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@DaggerGenerated
public final class TokenSettingsPresenterFactory implements Factory<TokenSettingsPresenter> {
  /**
   * Field names don't match their types: interactor supplies the Logger2, router the
   * AccountProvider and resourceProvider the ContextProvider, so keep this positional order when
   * calling the constructor or create.
   */
  private final Provider<Logger2> interactor;

  private final Provider<Scheduler> scheduler;

  private final Provider<AccountProvider> router;

  private final Provider<ContextProvider> resourceProvider;

  private final Provider<OauthManagementService> oauthManagementService;

  public TokenSettingsPresenterFactory(Provider<Logger2> interactor,
      Provider<Scheduler> scheduler, Provider<AccountProvider> router,
      Provider<ContextProvider> resourceProvider,
      Provider<OauthManagementService> oauthManagementService) {
    this.interactor = interactor;
    this.scheduler = scheduler;
    this.router = router;
    this.resourceProvider = resourceProvider;
    this.oauthManagementService = oauthManagementService;
  }

  @Override
  public TokenSettingsPresenter get() {
    // The presenter is only partly set up until the five injections below finish, and this method
    // does not read it before they do.
    TokenSettingsPresenter instance = newInstance();
    BasePresenterMembersInjector.injectMLogger(instance, interactor.get());
    MviInjector.injectModelSource(instance, scheduler.get());
    MviPresenterInjector.injectAccountProvider(instance, router.get());
    MviPresenterInjector.injectContextProvider(instance, resourceProvider.get());
    TokenSettingsPresenterMembersInjector.injectOauthManagementServiceModel(instance, oauthManagementService.get());
    return instance;
  }

  public static TokenSettingsPresenterFactory create(Provider<Logger2> interactor,
      Provider<Scheduler> scheduler, Provider<AccountProvider> router,
      Provider<ContextProvider> resourceProvider,
      Provider<OauthManagementService> oauthManagementService) {
    return new TokenSettingsPresenterFactory(interactor, scheduler, router, resourceProvider, oauthManagementService);
  }

  /**
   * Builds the presenter with no dependencies set, so a caller using this directly must inject
   * them itself, for example through TokenSettingsPresenterMembersInjector.
   */
  public static TokenSettingsPresenter newInstance() {
    return new TokenSettingsPresenter();
  }
}
