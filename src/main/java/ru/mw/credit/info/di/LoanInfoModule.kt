/*
 * Builds the LoanMainModel from the bindings in LoanInfoDependencies. ComponentScope makes Dagger
 * keep one model for the life of a component, so every view-model subcomponent created from the
 * same component receives that same instance.
 */
package ru.mw.credit.info.di

import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.api.DownloadFileApi
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.credit.info.api.CreditInfoApi
import ru.mw.common.credit.info.api.LoanStaticApi
import ru.mw.common.credit.info.screen.loan.LoanMainModel
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.utils.PdfSaver
import ru.mw.credit.info.loanInfo.FlagProvider
import ru.mw.qlogger.Logger2
import scopes.ComponentScope

@Module
class LoanInfoModule {

    @ComponentScope
    @Provides
    fun provideLoanMainModel(creditStatusRepository: CreditStatusRepository,
                             loanStaticApi: LoanStaticApi,
                             analytics: KNWalletAnalytics,
                             creditInfoApi: CreditInfoApi,
                             loginRepository: LoginRepository,
                             downloadFileApi: DownloadFileApi,
                             logger: Logger2,
                             fileSaver: PdfSaver,
                             identificationApi: CommonIdentificationApi,
                             payCreditUsePayinFeatureModule: FlagProvider): LoanMainModel {
        // Arguments follow LoanMainModel's constructor order, not this method's parameter order,
        // so check positions when adding one. The feature flag becomes a plain boolean here, so a
        // later change in the FlagProvider does not reach a model already built.
        return LoanMainModel(
                creditStatusRepository,
                loanStaticApi,
                creditInfoApi,
                loginRepository,
                downloadFileApi,
                fileSaver,
                analytics,
                logger,
                identificationApi,
                payCreditUsePayinFeatureModule.isEnabled()
        )
    }
}
