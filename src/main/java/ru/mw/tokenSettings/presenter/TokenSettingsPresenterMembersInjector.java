/*
 * Injects dependencies into a TokenSettingsPresenter that already exists. It holds one Provider
 * per dependency. On each injectMembers call it pulls a value from every provider and hands it to
 * the matching static helper, in this order: logger, MVI model-source scheduler, account provider,
 * context provider, then the OAuth management service. Only the last helper lives here. It writes
 * the presenter's field directly, and TokenSettingsPresenterFactory calls it too.
 */
package ru.mw.tokenSettings.presenter;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import app.auth2.AccountProvider;
import app.auth2.ContextProvider;
import app.auth2.Logger2;

import dagger.MembersInjector;

import jalremex.BasePresenterMembersInjector;

import ru.mw.mvi.MviInjector;
import ru.mw.mvi.MviPresenterInjector;

import ru.mw.tokenSettings.model.OauthManagementService;

@QualifierMetadata
@DaggerGenerated
public final class TokenSettingsPresenterMembersInjector implements MembersInjector<TokenSettingsPresenter> {
  private final Provider<Logger2> interactor;

  private final Provider<Scheduler> scheduler;

  private final Provider<AccountProvider> router;

  private final Provider<ContextProvider> resourceProvider;

  private final Provider<OauthManagementService> oauthManagementService;

  public TokenSettingsPresenterMembersInjector(Provider<Logger2> interactor,
      Provider<Scheduler> scheduler, Provider<AccountProvider> router,
      Provider<ContextProvider> resourceProvider,
      Provider<OauthManagementService> oauthManagementService) {
    this.interactor = interactor;
    this.scheduler = scheduler;
    this.router = router;
    this.resourceProvider = resourceProvider;
    this.oauthManagementService = oauthManagementService;
  }

  /**
   * Calling this twice re-reads every provider and overwrites all five members with whatever the
   * providers return at that time.
   */
  @Override
  public void injectMembers(TokenSettingsPresenter instance) {
    BasePresenterMembersInjector.injectMLogger(instance, interactor.get());
    MviInjector.injectModelSource(instance, scheduler.get());
    MviPresenterInjector.injectAccountProvider(instance, router.get());
    MviPresenterInjector.injectContextProvider(instance, resourceProvider.get());
    injectOauthManagementServiceModel(instance, oauthManagementService.get());
  }

  public static MembersInjector<TokenSettingsPresenter> create(Provider<Logger2> interactor,
      Provider<Scheduler> scheduler, Provider<AccountProvider> router,
      Provider<ContextProvider> resourceProvider,
      Provider<OauthManagementService> oauthManagementService) {
    return new TokenSettingsPresenterMembersInjector(interactor, scheduler, router, resourceProvider, oauthManagementService);
  }

  /**
   * The annotation string must name the real field, so renaming oauthManagementServiceModel means
   * changing both this string and the assignment below.
   */
  @InjectedFieldSignature("ru.mw.tokenSettings.presenter.TokenSettingsPresenter.oauthManagementServiceModel")
  public static void injectOauthManagementServiceModel(TokenSettingsPresenter instance,
      OauthManagementService oauthManagementServiceModel) {
    // Direct assignment works only because the field is not private and this class shares the
    // presenter's package. No null check is made, so a null from the provider is stored as is.
    instance.oauthManagementServiceModel = oauthManagementServiceModel;
  }
}
