/*
 * Produces MobileAuthCodeViewModelBase, the widest of these factories, with eight dependencies
 * pulled from Provider2s. They are a MobileIdentificationApi, a CalnoRelService, a ClaimTitled, a
 * CalnoRelBusinessLogic, a CalnoRelAnalytics, a Logger2, a CalnoRelFactory and an
 * AutomaticAnalytics. All of them go to CalnoRelModule.provideMobileAuthCodeViewModel.
 * Construction via the constructor or create() only records the module and providers. get() does
 * all fetching and keeps no result, so each call resolves the eight dependencies again and asks
 * the module for a view model.
 */
package calnorel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import ru.mw.common.analytics.automatic.AutomaticAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.megafon.MobileIdentificationApi;
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics;
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic;
import ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel.MobileAuthCodeViewModelBase;
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService;
import ru.mw.qlogger.Logger2;
import renlemex.CalnoRelFactory;
import app.di2.Provider2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class MobileAuthCodeViewModelBase_Factory implements Factory<MobileAuthCodeViewModelBase> {
  /**
   * Stored as an object since provideMobileAuthCodeViewModel is an instance method of the module.
   */
  private final CalnoRelModule module;

  private final Provider2<MobileIdentificationApi> megafonSourceProvider;

  private final Provider2<CalnoRelService> calnoRelApiProvider;

  private final Provider2<ClaimTitled> claimSourceProvider;

  private final Provider2<CalnoRelBusinessLogic> logicProvider;

  private final Provider2<CalnoRelAnalytics> analyticsProvider;

  /**
   * This factory and the business logic factory are the only ones here that inject a Logger2.
   */
  private final Provider2<Logger2> loggerProvider;

  private final Provider2<CalnoRelFactory> identityProvider;

  private final Provider2<AutomaticAnalytics> automaticAnalyticsProvider;

  /**
   * Takes providers in the same order as the module method's parameters and does no resolution, so
   * building this factory does not trigger any dependency.
   */
  public MobileAuthCodeViewModelBase_Factory(CalnoRelModule module,
      Provider2<MobileIdentificationApi> megafonSourceProvider,
      Provider2<CalnoRelService> calnoRelApiProvider,
      Provider2<ClaimTitled> claimSourceProvider,
      Provider2<CalnoRelBusinessLogic> logicProvider,
      Provider2<CalnoRelAnalytics> analyticsProvider, Provider2<Logger2> loggerProvider,
      Provider2<CalnoRelFactory> identityProvider,
      Provider2<AutomaticAnalytics> automaticAnalyticsProvider) {
    this.module = module;
    this.megafonSourceProvider = megafonSourceProvider;
    this.calnoRelApiProvider = calnoRelApiProvider;
    this.claimSourceProvider = claimSourceProvider;
    this.logicProvider = logicProvider;
    this.analyticsProvider = analyticsProvider;
    this.loggerProvider = loggerProvider;
    this.identityProvider = identityProvider;
    this.automaticAnalyticsProvider = automaticAnalyticsProvider;
  }

  /**
   * Same parameter order as the constructor. Adding a dependency means extending the fields, the
   * constructor, this method, the static provide method and get() together.
   */
  public static MobileAuthCodeViewModelBase_Factory create(CalnoRelModule module,
      Provider2<MobileIdentificationApi> megafonSourceProvider,
      Provider2<CalnoRelService> calnoRelApiProvider,
      Provider2<ClaimTitled> claimSourceProvider,
      Provider2<CalnoRelBusinessLogic> logicProvider,
      Provider2<CalnoRelAnalytics> analyticsProvider, Provider2<Logger2> loggerProvider,
      Provider2<CalnoRelFactory> identityProvider,
      Provider2<AutomaticAnalytics> automaticAnalyticsProvider) {
    return new MobileAuthCodeViewModelBase_Factory(module, megafonSourceProvider, calnoRelApiProvider, claimSourceProvider, logicProvider, analyticsProvider, loggerProvider, identityProvider, automaticAnalyticsProvider);
  }

  public static MobileAuthCodeViewModelBase provideMobileAuthCodeViewModel(
      CalnoRelModule module, MobileIdentificationApi megafonSource,
      CalnoRelService calnoRelApi, ClaimTitled claimSource, CalnoRelBusinessLogic logic,
      CalnoRelAnalytics analytics, Logger2 logger, CalnoRelFactory identity,
      AutomaticAnalytics automaticAnalytics) {
    // checkNotNullFromProvides throws a NullPointerException if the module yields null, so callers
    // never receive a null view model.
    return Preconditions.checkNotNullFromProvides(module.provideMobileAuthCodeViewModel(megafonSource, calnoRelApi, claimSource, logic, analytics, logger, identity, automaticAnalytics));
  }

  @Override
  public MobileAuthCodeViewModelBase get() {
    // Each Provider2 is queried once per call in left-to-right order. All eight parameter types
    // differ, so a swapped argument fails to compile instead of passing the wrong dependency.
    return provideMobileAuthCodeViewModel(module, megafonSourceProvider.get(), calnoRelApiProvider.get(), claimSourceProvider.get(), logicProvider.get(), analyticsProvider.get(), loggerProvider.get(), identityProvider.get(), automaticAnalyticsProvider.get());
  }
}
