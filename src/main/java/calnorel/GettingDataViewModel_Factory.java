/*
 * Produces GettingDataViewModel by passing four dependencies to
 * CalnoRelModule.provideGettingDataViewModel. Those dependencies are a MobileIdentificationApi, a
 * ClaimTitled, a CalnoRelBusinessLogic and a CalnoRelAnalytics. The constructor or create() only
 * stores the module and the four Provider2s. Nothing is fetched until get(), which pulls one value
 * from each Provider2 and calls the module method. No built view model is kept here, so every
 * get() repeats the whole chain.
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
import ru.mw.common.identification.megafon.gettingData.viewModel.GettingDataViewModel;
import app.di2.Provider2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class GettingDataViewModel_Factory implements Factory<GettingDataViewModel> {
  /**
   * The module's instance method does the actual construction, so the module object itself is
   * stored.
   */
  private final CalnoRelModule module;

  private final Provider2<MobileIdentificationApi> megafonSourceProvider;

  private final Provider2<ClaimTitled> claimSourceProvider;

  private final Provider2<CalnoRelBusinessLogic> logicProvider;

  private final Provider2<CalnoRelAnalytics> analyticsProvider;

  /**
   * Only stores references and does no work. Providers are resolved lazily in get(), so they may
   * be wired before their own dependencies are ready.
   */
  public GettingDataViewModel_Factory(CalnoRelModule module,
      Provider2<MobileIdentificationApi> megafonSourceProvider,
      Provider2<ClaimTitled> claimSourceProvider,
      Provider2<CalnoRelBusinessLogic> logicProvider,
      Provider2<CalnoRelAnalytics> analyticsProvider) {
    this.module = module;
    this.megafonSourceProvider = megafonSourceProvider;
    this.claimSourceProvider = claimSourceProvider;
    this.logicProvider = logicProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static GettingDataViewModel provideGettingDataViewModel(CalnoRelModule module,
      MobileIdentificationApi megafonSource, ClaimTitled claimSource, CalnoRelBusinessLogic logic,
      CalnoRelAnalytics analytics) {
    // A null from the module method becomes a NullPointerException here rather than a null view
    // model at the injection site.
    return Preconditions.checkNotNullFromProvides(module.provideGettingDataViewModel(megafonSource, claimSource, logic, analytics));
  }

  public static GettingDataViewModel_Factory create(CalnoRelModule module,
      Provider2<MobileIdentificationApi> megafonSourceProvider,
      Provider2<ClaimTitled> claimSourceProvider,
      Provider2<CalnoRelBusinessLogic> logicProvider,
      Provider2<CalnoRelAnalytics> analyticsProvider) {
    return new GettingDataViewModel_Factory(module, megafonSourceProvider, claimSourceProvider, logicProvider, analyticsProvider);
  }

  @Override
  public GettingDataViewModel get() {
    // Arguments follow the module method's parameter order. Because each parameter has a distinct
    // type, a swapped pair fails to compile instead of silently miswiring.
    return provideGettingDataViewModel(module, megafonSourceProvider.get(), claimSourceProvider.get(), logicProvider.get(), analyticsProvider.get());
  }
}
