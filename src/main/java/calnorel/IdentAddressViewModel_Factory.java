/*
 * Produces IdentAddressViewModel from six dependencies pulled from Provider2s, namely a
 * MobileIdentificationApi, a CalnoRelService, a ClaimTitled, a CalnoRelBusinessLogic, a
 * CalnoRelFactory and a CalnoRelAnalytics. It hands them to
 * CalnoRelModule.provideIdentAddressViewModel. The constructor and create() only record the module
 * and providers. All fetching happens in get(), which keeps no result, so each call resolves every
 * dependency afresh and builds through the module again.
 */
package calnorel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.megafon.MobileIdentificationApi;
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics;
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic;
import ru.mw.common.identification.megafon.updateAddress.viewModel.IdentAddressViewModel;
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService;
import renlemex.CalnoRelFactory;
import app.di2.Provider2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class IdentAddressViewModel_Factory implements Factory<IdentAddressViewModel> {
  /**
   * Stored as an object because provideIdentAddressViewModel is called on this module instance.
   */
  private final CalnoRelModule module;

  private final Provider2<MobileIdentificationApi> megafonSourceProvider;

  private final Provider2<CalnoRelService> calnoRelApiProvider;

  private final Provider2<ClaimTitled> claimSourceProvider;

  private final Provider2<CalnoRelBusinessLogic> logicProvider;

  /**
   * Supplies the CalnoRelFactory argument. The field name is kept in step with the module method's
   * parameter name.
   */
  private final Provider2<CalnoRelFactory> identityProvider;

  private final Provider2<CalnoRelAnalytics> analyticsProvider;

  /**
   * Stores the providers unresolved. Nothing is fetched until get(), so constructing this factory
   * has no side effects on the dependencies.
   */
  public IdentAddressViewModel_Factory(CalnoRelModule module,
      Provider2<MobileIdentificationApi> megafonSourceProvider,
      Provider2<CalnoRelService> calnoRelApiProvider,
      Provider2<ClaimTitled> claimSourceProvider,
      Provider2<CalnoRelBusinessLogic> logicProvider,
      Provider2<CalnoRelFactory> identityProvider,
      Provider2<CalnoRelAnalytics> analyticsProvider) {
    this.module = module;
    this.megafonSourceProvider = megafonSourceProvider;
    this.calnoRelApiProvider = calnoRelApiProvider;
    this.claimSourceProvider = claimSourceProvider;
    this.logicProvider = logicProvider;
    this.identityProvider = identityProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static IdentAddressViewModel_Factory create(CalnoRelModule module,
      Provider2<MobileIdentificationApi> megafonSourceProvider,
      Provider2<CalnoRelService> calnoRelApiProvider,
      Provider2<ClaimTitled> claimSourceProvider,
      Provider2<CalnoRelBusinessLogic> logicProvider,
      Provider2<CalnoRelFactory> identityProvider,
      Provider2<CalnoRelAnalytics> analyticsProvider) {
    return new IdentAddressViewModel_Factory(module, megafonSourceProvider, calnoRelApiProvider, claimSourceProvider, logicProvider, identityProvider, analyticsProvider);
  }

  public static IdentAddressViewModel provideIdentAddressViewModel(CalnoRelModule module,
      MobileIdentificationApi megafonSource, CalnoRelService calnoRelApi,
      ClaimTitled claimSource, CalnoRelBusinessLogic logic, CalnoRelFactory identity,
      CalnoRelAnalytics analytics) {
    // checkNotNullFromProvides turns a null result from the module into an immediate
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideIdentAddressViewModel(megafonSource, calnoRelApi, claimSource, logic, identity, analytics));
  }

  @Override
  public IdentAddressViewModel get() {
    // Each Provider2 is queried exactly once per call, left to right in the module's parameter
    // order. All seven arguments have different types, so reordering them breaks compilation
    // rather than wiring.
    return provideIdentAddressViewModel(module, megafonSourceProvider.get(), calnoRelApiProvider.get(), claimSourceProvider.get(), logicProvider.get(), identityProvider.get(), analyticsProvider.get());
  }
}
