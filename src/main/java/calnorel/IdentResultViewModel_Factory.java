/*
 * Produces IdentResultViewModel by fetching six dependencies from Provider2s and passing them to
 * CalnoRelModule.provideIdentResultViewModel. The dependencies are a CalnoRelService, a
 * ClaimTitled, a CalnoRelBusinessLogic, a CalnoRelFactory, a CalnoRelAnalytics and an
 * AutomaticAnalytics. Unlike the address and data factories beside it, it takes no
 * MobileIdentificationApi. It adds AutomaticAnalytics instead. Nothing is cached here, so every
 * get() fetches all six and calls the module method anew.
 */
package calnorel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import ru.mw.common.analytics.automatic.AutomaticAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics;
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic;
import ru.mw.common.identification.megafon.resultScreen.viewModel.IdentResultViewModel;
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService;
import renlemex.CalnoRelFactory;
import app.di2.Provider2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class IdentResultViewModel_Factory implements Factory<IdentResultViewModel> {
  /**
   * Kept as an object because the provide method is invoked on this module instance.
   */
  private final CalnoRelModule module;

  private final Provider2<CalnoRelService> calnoRelApiProvider;

  private final Provider2<ClaimTitled> claimSourceProvider;

  private final Provider2<CalnoRelBusinessLogic> logicProvider;

  private final Provider2<CalnoRelFactory> identityProvider;

  private final Provider2<CalnoRelAnalytics> analyticsProvider;

  /**
   * The extra dependency that sets this factory apart from the address view model factory. It is
   * passed last, matching the module method's final parameter.
   */
  private final Provider2<AutomaticAnalytics> automaticAnalyticsProvider;

  /**
   * Stores references only, and all resolution is deferred to get().
   */
  public IdentResultViewModel_Factory(CalnoRelModule module,
      Provider2<CalnoRelService> calnoRelApiProvider,
      Provider2<ClaimTitled> claimSourceProvider,
      Provider2<CalnoRelBusinessLogic> logicProvider,
      Provider2<CalnoRelFactory> identityProvider,
      Provider2<CalnoRelAnalytics> analyticsProvider,
      Provider2<AutomaticAnalytics> automaticAnalyticsProvider) {
    this.module = module;
    this.calnoRelApiProvider = calnoRelApiProvider;
    this.claimSourceProvider = claimSourceProvider;
    this.logicProvider = logicProvider;
    this.identityProvider = identityProvider;
    this.analyticsProvider = analyticsProvider;
    this.automaticAnalyticsProvider = automaticAnalyticsProvider;
  }

  public static IdentResultViewModel_Factory create(CalnoRelModule module,
      Provider2<CalnoRelService> calnoRelApiProvider,
      Provider2<ClaimTitled> claimSourceProvider,
      Provider2<CalnoRelBusinessLogic> logicProvider,
      Provider2<CalnoRelFactory> identityProvider,
      Provider2<CalnoRelAnalytics> analyticsProvider,
      Provider2<AutomaticAnalytics> automaticAnalyticsProvider) {
    return new IdentResultViewModel_Factory(module, calnoRelApiProvider, claimSourceProvider, logicProvider, identityProvider, analyticsProvider, automaticAnalyticsProvider);
  }

  public static IdentResultViewModel provideIdentResultViewModel(CalnoRelModule module,
      CalnoRelService calnoRelApi, ClaimTitled claimSource, CalnoRelBusinessLogic logic,
      CalnoRelFactory identity, CalnoRelAnalytics analytics,
      AutomaticAnalytics automaticAnalytics) {
    // A null returned by the module method surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideIdentResultViewModel(calnoRelApi, claimSource, logic, identity, analytics, automaticAnalytics));
  }

  @Override
  public IdentResultViewModel get() {
    // Providers are queried once each, left to right. With one parameter per distinct type, any
    // misordering of arguments is a compile error.
    return provideIdentResultViewModel(module, calnoRelApiProvider.get(), claimSourceProvider.get(), logicProvider.get(), identityProvider.get(), analyticsProvider.get(), automaticAnalyticsProvider.get());
  }
}
