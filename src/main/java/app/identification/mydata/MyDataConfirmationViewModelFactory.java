/*
 * Dagger factory that builds a MyDataConfirmationViewModel by giving the module plus one instance
 * from each of five providers to the module's provideMyDataConfirmationViewModel. get() asks the
 * providers in a fixed order: claim, identification API, final-screen holder, logger, analytics.
 * It then delegates to the static newInstance, which the static create path and direct callers
 * share. Nothing is cached here, so every get() asks each provider again and calls the module once
 * more. A null from the module is rejected by checkNotNullFromProvides.
 */
package app.identification.mydata;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.common.analytics.automatic.AutomaticAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.common.api.CommonIdentificationApi;
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolder;
import ru.mw.common.identification.identificationKZ.full.myDataConfirmation.MyDataConfirmationViewModel;
import ru.mw.qlogger.QLogger;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.identification.identificationKZ.full.mydata.di.IdentificationDataConfirmationScope")
public final class MyDataConfirmationViewModelFactory implements Factory<MyDataConfirmationViewModel> {
  private final MyDataConfirmationModule module;

  private final Provider<ClaimTitled> claimProvider;

  private final Provider<CommonIdentificationApi> identificationApiProvider;

  private final Provider<EvviVanFinalReplicatedDataHolder> finalScreenProvider;

  private final Provider<QLogger> qloggerProvider;

  private final Provider<AutomaticAnalytics> analyticsProvider;

  public MyDataConfirmationViewModelFactory(MyDataConfirmationModule module,
      Provider<ClaimTitled> claimProvider,
      Provider<CommonIdentificationApi> identificationApiProvider,
      Provider<EvviVanFinalReplicatedDataHolder> finalScreenProvider,
      Provider<QLogger> qloggerProvider, Provider<AutomaticAnalytics> analyticsProvider) {
    this.module = module;
    this.claimProvider = claimProvider;
    this.identificationApiProvider = identificationApiProvider;
    this.finalScreenProvider = finalScreenProvider;
    this.qloggerProvider = qloggerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Providers are resolved per call, not at construction, so whether a dependency is shared
   * depends on the provider passed in.
   */
  @Override
  public MyDataConfirmationViewModel get() {
    return newInstance(module, claimProvider.get(), identificationApiProvider.get(), finalScreenProvider.get(), qloggerProvider.get(), analyticsProvider.get());
  }

  public static MyDataConfirmationViewModelFactory create(MyDataConfirmationModule module,
      Provider<ClaimTitled> claimProvider,
      Provider<CommonIdentificationApi> identificationApiProvider,
      Provider<EvviVanFinalReplicatedDataHolder> finalScreenProvider,
      Provider<QLogger> qloggerProvider, Provider<AutomaticAnalytics> analyticsProvider) {
    return new MyDataConfirmationViewModelFactory(module, claimProvider, identificationApiProvider, finalScreenProvider, qloggerProvider, analyticsProvider);
  }

  /**
   * Usable without a factory instance when all five dependencies are already at hand.
   */
  public static MyDataConfirmationViewModel newInstance(MyDataConfirmationModule instance,
      ClaimTitled claim, CommonIdentificationApi identificationApi,
      EvviVanFinalReplicatedDataHolder finalScreen, QLogger qlogger,
      AutomaticAnalytics analytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideMyDataConfirmationViewModel(claim, identificationApi, finalScreen, qlogger, analytics));
  }
}
