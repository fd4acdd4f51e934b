/*
 * Dagger module that builds the credit-status and claim-application objects, each annotated
 * `@CreditScope` so it is shared within that scope. The three network APIs are built the same way:
 * a new native client from `ClientFactory` is given the `ExpiredTokenNotifier`, then wrapped in a
 * `KtorClientFactory` with the same base URL. `CreditStatusApi` feeds `CreditStatusRepository`.
 * That repository is then consumed both by the `CreditStatusModel` and by the `ClaimDependencies`
 * bundle. The static claim API and the credit model are not constructed here; their
 * implementations come from feature objects returned by `FeatureManager`.
 */
package app.credit.di2

import app.auth.retry.ExpiredTokenNotifier
import app.credit.di.ClaimDependenciesImpl
import app.scope.CreditScope
import com.valrilix.featuretoggle.FeatureManager
import cyvelio.ClaimStaticApiProvider
import cyvelio.CreditFeatureFactory
import dagger.Module
import dagger.Provides
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.objects.AuthSession
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.api.DownloadFileApi
import ru.mw.common.api.DownloadFileApiProd
import ru.mw.common.credit.claim.api.ClaimApi
import ru.mw.common.credit.claim.api.ClaimApiProd
import ru.mw.common.credit.claim.api.ClaimStaticApi
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.credit.status.data.CreditStatusApi
import ru.mw.common.credit.status.data.CreditStatusApiProd
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.common.credit.status.data.CreditStatusRepositoryProd
import ru.mw.common.network.KtorClientFactory
import ru.mw.common.utils.PdfSaver
import ru.mw.credit.claim.di.ClaimDependencies
import ru.mw.credit.data.ClaimAccountLabelProvider
import ru.mw.credit.data.CreditStatusModel
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qlogger.Logger
import ru.mw.utils.PdfFileSaver

@Module
class CreditModule {

    @Provides
    @CreditScope
    fun provideCreditStatusApi(expiredTokenNotifier: ExpiredTokenNotifier): CreditStatusApi {
        // A new `ClientFactory` and native client are created on every call, so this API does not
        // share an HTTP client with the claim and download APIs.
        return CreditStatusApiProd(KtorClientFactory(ClientFactory().getNativeClient(expiredTokenNotifier, true), "https://edge.acme.example/"))
    }

    @CreditScope
    @Provides
    fun provideCreditService(repository: CreditStatusRepository, featureManager: FeatureManager, accountStorage: AuthSession): CreditStatusModel {
        // Which `CreditStatusModel` implementation is returned depends on the
        // `CreditFeatureFactory` that the feature manager supplies.
        val factory = featureManager.getFeature(CreditFeatureFactory::class.java)
        return factory.createCreditData(repository, accountStorage)
    }

    @Provides
    @CreditScope
    fun provideClaimApi(expiredTokenNotifier: ExpiredTokenNotifier): ClaimApi =
        ClaimApiProd(KtorClientFactory(ClientFactory().getNativeClient(expiredTokenNotifier, true), "https://edge.acme.example/"))

    /**
     * Resolved through the feature provider instead of being constructed, so the concrete
     * `ClaimStaticApi` follows the current feature setup.
     */
    @Provides
    @CreditScope
    fun provideClaimStaticApi(featureManager: FeatureManager): ClaimStaticApi = featureManager.getFeature(ClaimStaticApiProvider::class.java).resolve()

    @Provides
    @CreditScope
    fun provideDownloadFileApi(expiredTokenNotifier: ExpiredTokenNotifier): DownloadFileApi =
        DownloadFileApiProd(KtorClientFactory(ClientFactory().getNativeClient(expiredTokenNotifier, true), "https://edge.acme.example/"))

    @Provides
    @CreditScope
    fun provideClaimComponent(
        loginRepository: LoginRepository,
        logger: Logger,
        knWalletAnalytics: KNWalletAnalytics,
        claimApi: ClaimApi,
        downloadFileApi: DownloadFileApi,
        staticApi: ClaimStaticApi,
        fileSaver: PdfSaver,
        creditStatusRepository: CreditStatusRepository
    ): ClaimDependencies {
        // Arguments are passed by position, so their order must match the `ClaimDependenciesImpl`
        // constructor; the repository is the same scoped instance the credit model uses.
        return ClaimDependenciesImpl(loginRepository, logger, knWalletAnalytics, claimApi, downloadFileApi, staticApi, fileSaver, creditStatusRepository)
    }

    @Provides
    @CreditScope
    fun provideCreditStatusRepository(api: CreditStatusApi, accountStorage: AuthSession): CreditStatusRepository =
        CreditStatusRepositoryProd(api, ClaimAccountLabelProvider(accountStorage))

    @Provides
    @CreditScope
    fun provideFileSaver(context: AuthenticatedApplication): PdfSaver = PdfFileSaver(context)
}
