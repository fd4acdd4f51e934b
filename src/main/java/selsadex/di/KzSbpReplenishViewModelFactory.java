/*
 * Builds the activity-scoped KzSbpReplenishViewModel from the module plus five provider values: a
 * claim, a SelsaDexInvoiceRepository, a KzLimitRepository, wallet analytics and a logger. get()
 * reads each provider at call time and forwards the values through provideInstance to the module's
 * provideKzSbpReplenishViewModel, which builds the view model. The KzLimitRepository it takes is
 * the type KzSbpReplenishApiFactory produces, and both bindings carry the same activity scope in
 * their metadata.
 */
package selsadex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.sbp.kzSbpReplenish.api.KzLimitRepository;
import ru.mw.common.sbp.kzSbpReplenish.api.SelsaDexInvoiceRepository;
import ru.mw.common.sbp.kzSbpReplenish.viewmodel.KzSbpReplenishViewModel;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class KzSbpReplenishViewModelFactory implements Factory<KzSbpReplenishViewModel> {
  private final KzSbpReplenishModule module;

  private final Provider2<ClaimTitled> claimProvider;

  /**
   * Field names differ from their types: sbpApiProvider holds the invoice repository and
   * sbpReplenishProvider holds the limit repository. Match them by type when editing.
   */
  private final Provider2<SelsaDexInvoiceRepository> sbpApiProvider;

  private final Provider2<KzLimitRepository> sbpReplenishProvider;

  private final Provider2<KNWalletAnalytics> analyticsProvider;

  private final Provider2<Logger2> qloggerProvider;

  public KzSbpReplenishViewModelFactory(KzSbpReplenishModule module,
      Provider2<ClaimTitled> claimProvider,
      Provider2<SelsaDexInvoiceRepository> sbpApiProvider,
      Provider2<KzLimitRepository> sbpReplenishProvider,
      Provider2<KNWalletAnalytics> analyticsProvider, Provider2<Logger2> qloggerProvider) {
    this.module = module;
    this.claimProvider = claimProvider;
    this.sbpApiProvider = sbpApiProvider;
    this.sbpReplenishProvider = sbpReplenishProvider;
    this.analyticsProvider = analyticsProvider;
    this.qloggerProvider = qloggerProvider;
  }

  @Override
  public KzSbpReplenishViewModel get() {
    // Values are read in the module method's parameter order. Swapping sbpApi and sbpReplenish
    // would not compile, since their types differ.
    return provideInstance(module, claimProvider.get(), sbpApiProvider.get(), sbpReplenishProvider.get(), analyticsProvider.get(), qloggerProvider.get());
  }

  public static KzSbpReplenishViewModelFactory create(KzSbpReplenishModule module,
      Provider2<ClaimTitled> claimProvider,
      Provider2<SelsaDexInvoiceRepository> sbpApiProvider,
      Provider2<KzLimitRepository> sbpReplenishProvider,
      Provider2<KNWalletAnalytics> analyticsProvider, Provider2<Logger2> qloggerProvider) {
    return new KzSbpReplenishViewModelFactory(module, claimProvider, sbpApiProvider, sbpReplenishProvider, analyticsProvider, qloggerProvider);
  }

  public static KzSbpReplenishViewModel provideInstance(KzSbpReplenishModule module,
      ClaimTitled claim,
      SelsaDexInvoiceRepository sbpApi,
      KzLimitRepository sbpReplenish,
      KNWalletAnalytics analytics, Logger2 qlogger) {
    // A null view model from the module causes a NullPointerException here rather than reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(module.provideKzSbpReplenishViewModel(claim, sbpApi, sbpReplenish, analytics, qlogger));
  }
}
