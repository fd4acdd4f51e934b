/*
 * Builds the account-scoped inputs for loan info: two Ktor-based APIs and a feature flag. It then
 * bundles them with other injected services into one LoanInfoDependencies object. The credit info
 * API uses an authorized client built with ExpiredTokenNotifier. The static API uses a simple
 * error client against a separate host. Each binding is AccountScope, so clients and flag are
 * created once per account scope, not per screen.
 */
package ru.mw.credit.loanInfo.di

import app.auth.retry.ExpiredTokenNotifier
import app.credit.di.CreditInfoDependenciesImpl
import scopes.AccountScope
import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.api.DownloadFileApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.info.api.CreditInfoApi
import ru.mw.common.credit.info.api.CreditInfoApiProd
import ru.mw.common.credit.info.api.LoanStaticApi
import ru.mw.common.credit.info.api.LoanStaticApiProd
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.network.KtorClientFactory
import ru.mw.common.utils.PdfSaver
import ru.mw.credit.info.di.LoanInfoDependencies
import ru.mw.credit.info.loanInfo.FlagProvider
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qlogger.Logger

@Module
class LoanInfoNetworkModule {

    @AccountScope
    @Provides
    fun provideCreditInfoApi(
        expiredTokenNotifier: ExpiredTokenNotifier,
    ): CreditInfoApi {
        // Authorized client, which gets the injected ExpiredTokenNotifier; the static API below is
        // built without it.
        val client = NetworkClientFactory().createDefaultAuthorizedClient(expiredTokenNotifier)
        val apiFactory = KtorClientFactory(client, "https://edge.wallet.example/")
        return CreditInfoApiProd(apiFactory)
    }

    @AccountScope
    @Provides
    fun provideLoanInfoInteractor(
        loanStaticApi: LoanStaticApi,
        creditInfoApi: CreditInfoApi,
        creditStatusRepository: CreditStatusRepository,
        analytics: KNWalletAnalytics,
        loginRepository: ClaimTitled,
        logger: Logger,
        downloadFileApi: DownloadFileApi,
        fileSaver: PdfSaver,
        commonIdentificationApi : CommonIdentificationApi,
        payCreditUsePayinFeatureModule: FlagProvider
    ): LoanInfoDependencies = CreditInfoDependenciesImpl(
        loanStaticApi,
        creditInfoApi,
        creditStatusRepository,
        analytics,
        loginRepository,
        logger,
        downloadFileApi,
        fileSaver,
        commonIdentificationApi,
        payCreditUsePayinFeatureModule
    )

    @AccountScope
    @Provides
    fun provideLoanStaticApi(): LoanStaticApi {
        // Built without the token notifier, unlike the credit info client.
        val client = NetworkClientFactory().createSimpleErrorClient()
        val apiFactory = KtorClientFactory(client, "https://static.wallet.example/")
        return LoanStaticApiProd(apiFactory)
    }

    @AccountScope
    @Provides
    fun provideLoanInfoFeature(featureManager: com.valrilix.featuretoggle.FeatureManager): FlagProvider {
        // The flag object is fetched from FeatureManager by its class when the account scope first
        // needs it, then cached for that scope.
        return featureManager.getFeature(FlagProvider::class.java)
    }
}
