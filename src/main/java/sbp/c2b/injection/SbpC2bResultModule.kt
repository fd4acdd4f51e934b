/*
 * Builds the SbpC2bResultViewModel from the named C2bPaymentResolution bound by
 * SbpC2bResultComponent, plus the transaction, PDF saving, logging and analytics services in the
 * graph.
 */
package sbp.c2b.injection

import javax.inject.Named
import app.marker2.RuntimeMarkerB
import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.sbp.c2bGetPayment.common.C2bPaymentResolution
import ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen.SbpC2bResultViewModel
import ru.mw.common.transaction.api.TransactionApi
import ru.mw.common.utils.PdfSaver
import ru.mw.qlogger.Logger2

@Module
internal class SbpC2bResultModule {

    /**
     * Dagger passes every argument itself, so the null default on analytics never applies.
     */
    @Provides
    @RuntimeMarkerB
    fun provideResultViewModel(
        @Named("c2bPaymentResolution") c2bPaymentResolution: C2bPaymentResolution,
        historyApi: TransactionApi,
        fileSaver: PdfSaver,
        logger: Logger2,
        analytics: KNWalletAnalytics? = null,
    ): SbpC2bResultViewModel {
        return SbpC2bResultViewModel(c2bPaymentResolution, historyApi, fileSaver, logger, analytics)
    }
}
