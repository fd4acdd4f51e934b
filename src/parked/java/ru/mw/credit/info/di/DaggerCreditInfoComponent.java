package ru.mw.credit.info.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.api.DownloadFileApi;
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled;
import ru.mw.common.credit.info.api.CreditInfoApi;
import ru.mw.common.credit.info.api.LoanStaticApi;
import ru.mw.common.credit.info.screen.loan.LoanMainModel;
import ru.mw.common.credit.status.data.CreditStatusRepository;
import ru.mw.common.identification.common.api.CommonIdentificationApi;
import ru.mw.common.utils.PdfSaver;
import ru.mw.credit.info.loanInfo.FlagProvider;
import ru.mw.qlogger.Logger2;

/**
 * Builds LoanInfoComponent instances through builder(). The private constructor means nothing else
 * creates this class.
 */
@DaggerGenerated
public final class DaggerCreditInfoComponent {
  private DaggerCreditInfoComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Component implementation. Every dependency except LoanMainModel is unscoped: each get() calls
   * the matching LoanInfoDependencies accessor again.
   */
  private static final class CreditInfoComponentImpl implements LoanInfoComponent {
    /**
     * Self reference handed to subcomponents so they can reach the parent's providers.
     */
    private final CreditInfoComponentImpl creditInfoComponentImpl = this;

    private Provider<CreditStatusRepository> creditStatusDataProvider;

    private Provider<LoanStaticApi> loanStaticApiProvider;

    private Provider<KNWalletAnalytics> walletAnalyticsProvider;

    private Provider<CreditInfoApi> creditInfoApiProvider;

    private Provider<ClaimTitled> claimCommonProvider;

    private Provider<DownloadFileApi> apiProvider;

    private Provider<Logger2> qloggerProvider;

    private Provider<PdfSaver> utilsProvider;

    private Provider<CommonIdentificationApi> identificationApiProvider;

    private Provider<FlagProvider> loanInfoHolderProvider;

    private Provider<LoanMainModel> loanMainModelProvider;

    /**
     * Order matters: the dependency providers must be assigned before LoanMainModel_Factory.create
     * runs, because create captures the provider references at that moment. A field still null
     * there would only fail at the first get().
     */
    private void initialize(final LoanInfoModule loanInfoModule,
        final LoanInfoDependencies loanInfoDependenciesParam) {
      this.creditStatusDataProvider = new CreditStatusDataProvider(loanInfoDependenciesParam);
      this.loanStaticApiProvider = new LoanStaticApiProvider(loanInfoDependenciesParam);
      this.walletAnalyticsProvider = new WalletAnalyticsProvider(loanInfoDependenciesParam);
      this.creditInfoApiProvider = new CreditInfoApiProvider(loanInfoDependenciesParam);
      this.claimCommonProvider = new ClaimCommonProvider(loanInfoDependenciesParam);
      this.apiProvider = new DownloadFileApiProvider(loanInfoDependenciesParam);
      this.qloggerProvider = new QloggerProvider(loanInfoDependenciesParam);
      this.utilsProvider = new UtilsProvider(loanInfoDependenciesParam);
      this.identificationApiProvider = new IdentificationApiProvider(loanInfoDependenciesParam);
      this.loanInfoHolderProvider = new LoanInfoHolderProvider(loanInfoDependenciesParam);
      // Scoped binding: one LoanMainModel per component instance
      this.loanMainModelProvider = DoubleCheck.provider(LoanMainModel_Factory.create(loanInfoModule, creditStatusDataProvider, loanStaticApiProvider, walletAnalyticsProvider, creditInfoApiProvider, claimCommonProvider, apiProvider, qloggerProvider, utilsProvider, identificationApiProvider, loanInfoHolderProvider));
    }

    private CreditInfoComponentImpl(LoanInfoModule loanInfoModule,
        LoanInfoDependencies loanInfoDependenciesParam) {

      initialize(loanInfoModule, loanInfoDependenciesParam);
    }

    /**
     * Each call makes a new LoanMainComponentImpl, but all of them read the same scoped
     * LoanMainModel from this component.
     */
    @Override
    public LoanInfoViewModelComponent viewModelComponent() {
      return new LoanMainComponentImpl(creditInfoComponentImpl);
    }

    /**
     * Adapts one LoanInfoDependencies accessor to Provider. A null returned by the accessor
     * becomes a NullPointerException from checkNotNullFromComponent instead of being injected.
     */
    private static final class CreditStatusDataProvider implements Provider<CreditStatusRepository> {
      private final LoanInfoDependencies dependencies;

      CreditStatusDataProvider(LoanInfoDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CreditStatusRepository get() {
        return Preconditions.checkNotNullFromComponent(dependencies.creditStatusRepository());
      }
    }

    private static final class LoanStaticApiProvider implements Provider<LoanStaticApi> {
      private final LoanInfoDependencies dependencies;

      LoanStaticApiProvider(LoanInfoDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public LoanStaticApi get() {
        return Preconditions.checkNotNullFromComponent(dependencies.loanStaticApi());
      }
    }

    private static final class WalletAnalyticsProvider implements Provider<KNWalletAnalytics> {
      private final LoanInfoDependencies dependencies;

      WalletAnalyticsProvider(LoanInfoDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public KNWalletAnalytics get() {
        return Preconditions.checkNotNullFromComponent(dependencies.analytics());
      }
    }

    private static final class CreditInfoApiProvider implements Provider<CreditInfoApi> {
      private final LoanInfoDependencies dependencies;

      CreditInfoApiProvider(LoanInfoDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CreditInfoApi get() {
        return Preconditions.checkNotNullFromComponent(dependencies.creditInfoApi());
      }
    }

    /**
     * Binds ClaimTitled to dependencies.loginRepository().
     */
    private static final class ClaimCommonProvider implements Provider<ClaimTitled> {
      private final LoanInfoDependencies dependencies;

      ClaimCommonProvider(LoanInfoDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public ClaimTitled get() {
        return Preconditions.checkNotNullFromComponent(dependencies.loginRepository());
      }
    }

    private static final class DownloadFileApiProvider implements Provider<DownloadFileApi> {
      private final LoanInfoDependencies dependencies;

      DownloadFileApiProvider(LoanInfoDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public DownloadFileApi get() {
        return Preconditions.checkNotNullFromComponent(dependencies.downloadFileApi());
      }
    }

    private static final class QloggerProvider implements Provider<Logger2> {
      private final LoanInfoDependencies dependencies;

      QloggerProvider(LoanInfoDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public Logger2 get() {
        return Preconditions.checkNotNullFromComponent(dependencies.logger());
      }
    }

    private static final class UtilsProvider implements Provider<PdfSaver> {
      private final LoanInfoDependencies dependencies;

      UtilsProvider(LoanInfoDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public PdfSaver get() {
        return Preconditions.checkNotNullFromComponent(dependencies.fileSaver());
      }
    }

    private static final class IdentificationApiProvider implements Provider<CommonIdentificationApi> {
      private final LoanInfoDependencies dependencies;

      IdentificationApiProvider(LoanInfoDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public CommonIdentificationApi get() {
        return Preconditions.checkNotNullFromComponent(dependencies.identificationApi());
      }
    }

    /**
     * Binds FlagProvider to dependencies.payinFeatureModule().
     */
    private static final class LoanInfoHolderProvider implements Provider<FlagProvider> {
      private final LoanInfoDependencies dependencies;

      LoanInfoHolderProvider(LoanInfoDependencies dependencies) {
        this.dependencies = dependencies;
      }

      @Override
      public FlagProvider get() {
        return Preconditions.checkNotNullFromComponent(dependencies.payinFeatureModule());
      }
    }

    /**
     * Stateless subcomponent. loanMainModel() goes through the parent's DoubleCheck provider, so
     * the first call builds the model and later calls return that same instance.
     */
    private static final class LoanMainComponentImpl implements LoanInfoViewModelComponent {
      private final LoanMainComponentImpl loanMainComponentImpl = this;

      private final CreditInfoComponentImpl creditInfoComponentImpl;

      private LoanMainComponentImpl(CreditInfoComponentImpl creditInfoComponentImpl) {
        this.creditInfoComponentImpl = creditInfoComponentImpl;
      }

      @Override
      public LoanMainModel provideViewModel() {
        return creditInfoComponentImpl.loanMainModelProvider.get();
      }
    }
  }

  /**
   * module is optional and gets a default at build(). dependencies is required.
   */
  public static final class Builder {
    private LoanInfoModule module;

    private LoanInfoDependencies dependencies;

    private Builder() {
    }

    public Builder module(LoanInfoModule module) {
      // A null argument is rejected here with NullPointerException, not deferred to build().
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder dependencies(LoanInfoDependencies dependencies) {
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public LoanInfoComponent build() {
      // A fresh LoanInfoModule is used when module() was never called.
      if (module == null) {
        this.module = new LoanInfoModule();
      }
      // Throws IllegalStateException if dependencies() was never set. No component is created
      // without them.
      Preconditions.checkBuilderRequirement(dependencies, LoanInfoDependencies.class);
      return new CreditInfoComponentImpl(module, dependencies);
    }
  }
}
