/*
 * Dagger factory for PassportPhotoAttachmentViewModel: it keeps the module and six providers and,
 * on each get, pulls one value from every provider and passes them to the module's
 * providePassportPhotoAttachmentViewModel. The static method of the same name does that last step
 * for callers that already hold the values, and rejects a null result through
 * checkNotNullFromProvides. No view model is cached here, so each get yields whatever a fresh
 * module call returns.
 */
package identification.photo.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import evvivan.ClaimFormStore;
import ru.mw.common.analytics.automatic.AutomaticAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.identification.identificationKZ.full.claim.api.EvviVanClaimRepository;
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolder;
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentViewModel;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata( "ru.mw.authentication.di.scopes.ActivityScope" )
public final class PassportPhotoAttachmentViewModelFactory implements Factory<PassportPhotoAttachmentViewModel> {
  /**
   * Target of every build; only its providePassportPhotoAttachmentViewModel method is called, once
   * per get.
   */
  private final PassportPhotoAttachmentModule module;

  /**
   * The provider names do not follow the types: finalProvider yields ClaimFormStore and
   * finalScreenProvider yields EvviVanFinalReplicatedDataHolder.
   */
  private final Provider2<EvviVanClaimRepository> claimApiProvider;

  private final Provider2<ClaimFormStore> finalProvider;

  private final Provider2<EvviVanFinalReplicatedDataHolder> finalScreenProvider;

  private final Provider2<ClaimTitled> claimProvider;

  /**
   * Logger handed to the view model as its fifth argument.
   */
  private final Provider2<Logger2> qloggerProvider;

  private final Provider2<AutomaticAnalytics> analyticsProvider;

  public PassportPhotoAttachmentViewModelFactory(
      PassportPhotoAttachmentModule module,
      Provider2<EvviVanClaimRepository> claimApiProvider,
      Provider2<ClaimFormStore> finalProvider,
      Provider2<EvviVanFinalReplicatedDataHolder> finalScreenProvider,
      Provider2<ClaimTitled> claimProvider,
      Provider2<Logger2> qloggerProvider,
      Provider2<AutomaticAnalytics> analyticsProvider) {
    this.module = module;
    this.claimApiProvider = claimApiProvider;
    this.finalProvider = finalProvider;
    this.finalScreenProvider = finalScreenProvider;
    this.claimProvider = claimProvider;
    this.qloggerProvider = qloggerProvider;
    this.analyticsProvider = analyticsProvider;
  }

  /**
   * Providers are asked left to right in the module's parameter order; if any throws, the later
   * ones are not asked and the module is never called.
   */
  @Override
  public PassportPhotoAttachmentViewModel get() {
    return providePassportPhotoAttachmentViewModel(module, claimApiProvider.get(), finalProvider.get(), finalScreenProvider.get(), claimProvider.get(), qloggerProvider.get(), analyticsProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the same seven arguments in the same order.
   */
  public static PassportPhotoAttachmentViewModelFactory create(
      PassportPhotoAttachmentModule module,
      Provider2<EvviVanClaimRepository> claimApiProvider,
      Provider2<ClaimFormStore> finalProvider,
      Provider2<EvviVanFinalReplicatedDataHolder> finalScreenProvider,
      Provider2<ClaimTitled> claimProvider,
      Provider2<Logger2> qloggerProvider,
      Provider2<AutomaticAnalytics> analyticsProvider) {
    return new PassportPhotoAttachmentViewModelFactory(module, claimApiProvider, finalProvider, finalScreenProvider, claimProvider, qloggerProvider, analyticsProvider);
  }

  /** Proxies {@link PassportPhotoAttachmentModule#providePassportPhotoAttachmentViewModel(EvviVanClaimRepository, ClaimFormStore, EvviVanFinalReplicatedDataHolder, ClaimTitled, Logger2, AutomaticAnalytics)}. */
  public static PassportPhotoAttachmentViewModel providePassportPhotoAttachmentViewModel(
      PassportPhotoAttachmentModule instance,
      EvviVanClaimRepository claimApi,
      ClaimFormStore final_,
      EvviVanFinalReplicatedDataHolder finalScreenDataHolder,
      ClaimTitled claim,
      Logger2 qlogger,
      AutomaticAnalytics analytics) {
    // Values reach the module unchanged and in the order received; the parameter final_ carries
    // the ClaimFormStore, its trailing underscore keeping it clear of the final keyword.
    return Preconditions.checkNotNullFromProvides(
        instance.providePassportPhotoAttachmentViewModel(claimApi, final_, finalScreenDataHolder, claim, qlogger, analytics));
  }
}
