/*
 * Builds the SbpC2bResultViewModel for the activity-scoped graph from SbpC2bResultModule and five
 * providers. get resolves the providers on each call and passes them, with the module, to the
 * static proxyProvideViewModel, which calls provideResultViewModel. The qualifier metadata records
 * that this binding carries a javax.inject.Named qualifier.
 */
package sbp.c2b.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.common.analytics.wallet.KNWalletAnalytics;
import ru.mw.common.sbp.c2bGetPayment.common.C2bPaymentResolution;
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.SbpC2bResultViewModel;
import ru.mw.common.transaction.api.TransactionApi;
import ru.mw.common.utils.PdfSaver;
import ru.mw.qlogger.Logger2;

@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata("javax.inject.Named")
public final class SbpC2bResultViewModelFactory implements Factory<SbpC2bResultViewModel> {
    /**
     * Its provideResultViewModel builds the result; the factory only reads it.
     */
    private final SbpC2bResultModule module;
    private final Provider2<C2bPaymentResolution> resolutionProvider;
    /**
     * Supplies the TransactionApi argument, which the proxy receives as api.
     */
    private final Provider2<TransactionApi> transactionProvider;
    /**
     * Supplies the PdfSaver argument, which is passed third.
     */
    private final Provider2<PdfSaver> utilsProvider;
    private final Provider2<Logger2> qloggerProvider;
    private final Provider2<KNWalletAnalytics> analyticsProvider;

    /**
     * The constructor stores references only; no provider is resolved until get runs.
     */
    public SbpC2bResultViewModelFactory(
            SbpC2bResultModule module,
            Provider2<C2bPaymentResolution> resolutionProvider,
            Provider2<TransactionApi> transactionProvider,
            Provider2<PdfSaver> utilsProvider,
            Provider2<Logger2> qloggerProvider,
            Provider2<KNWalletAnalytics> analyticsProvider) {
        this.module = module;
        this.resolutionProvider = resolutionProvider;
        this.transactionProvider = transactionProvider;
        this.utilsProvider = utilsProvider;
        this.qloggerProvider = qloggerProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public SbpC2bResultViewModel get() {
        // Providers resolve left to right in the order of the proxy's parameters, once per get
        // call, so each call may receive new dependency instances if the providers return new
        // ones.
        return proxyProvideViewModel(module,
                resolutionProvider.get(),
                transactionProvider.get(),
                utilsProvider.get(),
                qloggerProvider.get(),
                analyticsProvider.get());
    }

    /**
     * This is a static alternative to the constructor and takes the same module and providers.
     */
    public static SbpC2bResultViewModelFactory create(
            SbpC2bResultModule module,
            Provider2<C2bPaymentResolution> resolutionProvider,
            Provider2<TransactionApi> transactionProvider,
            Provider2<PdfSaver> utilsProvider,
            Provider2<Logger2> qloggerProvider,
            Provider2<KNWalletAnalytics> analyticsProvider) {
        return new SbpC2bResultViewModelFactory(
                module,
                resolutionProvider,
                transactionProvider,
                utilsProvider,
                qloggerProvider,
                analyticsProvider);
    }

    /**
     * Can be called directly with already resolved values, which skips the providers.
     */
    public static SbpC2bResultViewModel proxyProvideViewModel(
            SbpC2bResultModule instance,
            C2bPaymentResolution resolution,
            TransactionApi api,
            PdfSaver pdfSaver,
            Logger2 qlogger,
            KNWalletAnalytics analytics) {
        // checkNotNullFromProvides throws a NullPointerException if provideResultViewModel returns
        // null.
        return Preconditions.checkNotNullFromProvides(instance.provideResultViewModel(resolution, api, pdfSaver, qlogger, analytics));
    }
}
