/*
 * Builds a LoanMainModel from a LoanInfoModule and ten providers. The constructor or create only
 * stores the providers, and nothing is resolved until get(). get() asks every provider for a
 * value, in the order the parameters are declared, and passes the results to the static
 * provideLoanMainModel. That method delegates to the module's own provideLoanMainModel and rejects
 * a null result.
 */
package ru.mw.credit.info.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
 * ScopeMetadata records the scope name only. The component applies the single-instance behaviour
 * by wrapping this factory in DoubleCheck.
 */
@ScopeMetadata("ru.mw.authentication.di.scopes.FeatureModuleScope")
@QualifierMetadata
@DaggerGenerated
public final class LoanMainModel_Factory implements Factory<LoanMainModel> {
  /**
   * The module instance whose provideLoanMainModel actually constructs the model; the component
   * never passes null here, because its builder defaults it.
   */
  private final LoanInfoModule module;

  /**
   * Fields hold providers rather than values, so each dependency is obtained at the moment get()
   * runs, not when the factory is built.
   */
  private final Provider<CreditStatusRepository> statusRepositoryProvider;

  private final Provider<LoanStaticApi> loanStaticApiProvider;

  private final Provider<KNWalletAnalytics> analyticsProvider;

  private final Provider<CreditInfoApi> creditInfoApiProvider;

  private final Provider<ClaimTitled> loginRepositoryProvider;

  private final Provider<DownloadFileApi> downloadFileApiProvider;

  private final Provider<Logger2> loggerProvider;

  private final Provider<PdfSaver> pdfSaverProvider;

  private final Provider<CommonIdentificationApi> identificationApiProvider;

  private final Provider<FlagProvider> flagProviderProvider;

  public LoanMainModel_Factory(LoanInfoModule module,
      Provider<CreditStatusRepository> statusRepositoryProvider,
      Provider<LoanStaticApi> loanStaticApiProvider,
      Provider<KNWalletAnalytics> analyticsProvider,
      Provider<CreditInfoApi> creditInfoApiProvider,
      Provider<ClaimTitled> loginRepositoryProvider,
      Provider<DownloadFileApi> downloadFileApiProvider, Provider<Logger2> loggerProvider,
      Provider<PdfSaver> pdfSaverProvider,
      Provider<CommonIdentificationApi> identificationApiProvider,
      Provider<FlagProvider> flagProviderProvider) {
    this.module = module;
    this.statusRepositoryProvider = statusRepositoryProvider;
    this.loanStaticApiProvider = loanStaticApiProvider;
    this.analyticsProvider = analyticsProvider;
    this.creditInfoApiProvider = creditInfoApiProvider;
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.downloadFileApiProvider = downloadFileApiProvider;
    this.loggerProvider = loggerProvider;
    this.pdfSaverProvider = pdfSaverProvider;
    this.identificationApiProvider = identificationApiProvider;
    this.flagProviderProvider = flagProviderProvider;
  }

  /**
   * Calls every provider's get() on each invocation and builds a new model each time. Under
   * DoubleCheck in DaggerCreditInfoComponent this method runs only once per component. If the
   * module returns null, NullPointerException is thrown.
   */
  @Override
  public LoanMainModel get() {
    return provideLoanMainModel(module, statusRepositoryProvider.get(), loanStaticApiProvider.get(), analyticsProvider.get(), creditInfoApiProvider.get(), loginRepositoryProvider.get(), downloadFileApiProvider.get(), loggerProvider.get(), pdfSaverProvider.get(), identificationApiProvider.get(), flagProviderProvider.get());
  }

  /**
   * Parameter order must match the constructor exactly. Several parameters share no type, but
   * swapping two providers of the same type would compile and wire the wrong object.
   */
  public static LoanMainModel_Factory create(LoanInfoModule module,
      Provider<CreditStatusRepository> statusRepositoryProvider,
      Provider<LoanStaticApi> loanStaticApiProvider,
      Provider<KNWalletAnalytics> analyticsProvider,
      Provider<CreditInfoApi> creditInfoApiProvider,
      Provider<ClaimTitled> loginRepositoryProvider,
      Provider<DownloadFileApi> downloadFileApiProvider, Provider<Logger2> loggerProvider,
      Provider<PdfSaver> pdfSaverProvider,
      Provider<CommonIdentificationApi> identificationApiProvider,
      Provider<FlagProvider> flagProviderProvider) {
    return new LoanMainModel_Factory(module, statusRepositoryProvider, loanStaticApiProvider, analyticsProvider, creditInfoApiProvider, loginRepositoryProvider, downloadFileApiProvider, loggerProvider, pdfSaverProvider, identificationApiProvider, flagProviderProvider);
  }

  /**
   * Usable without a factory instance: the caller supplies the module and ready values.
   * checkNotNullFromProvides throws NullPointerException if instance.provideLoanMainModel returns
   * null.
   */
  public static LoanMainModel provideLoanMainModel(LoanInfoModule instance,
      CreditStatusRepository statusRepository, LoanStaticApi loanStaticApi,
      KNWalletAnalytics analytics, CreditInfoApi creditInfoApi, ClaimTitled loginRepository,
      DownloadFileApi downloadFileApi, Logger2 logger, PdfSaver pdfSaver,
      CommonIdentificationApi identificationApi, FlagProvider flagProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoanMainModel(statusRepository, loanStaticApi, analytics, creditInfoApi, loginRepository, downloadFileApi, logger, pdfSaver, identificationApi, flagProvider));
  }
}
