/*
 * Dagger module that builds the network APIs for the SBP flows and assembles them into the C2B,
 * outgoing and replenish dependency objects. Each API is built the same way: a new ClientFactory
 * or NetworkClientFactory creates a client tied to ExpiredTokenNotifier, KtorClientFactory wraps
 * that client with the shared edge base URL, and a Prod class is built on top. Every binding is
 * ReplenishScope, so within one SbpComponent each API is created once. The same instance, such as
 * SbpPullApi or BalanceApi, is then shared by every flow that asks for it.
 */
package app.sbp.di

import app.auth.retry.ExpiredTokenNotifier
import javax.inject.Named
import com.valrilix.featuretoggle.FeatureManager
import dagger.Module
import dagger.Provides
import redirecting.feature.RedirectingViewProvider
import ru.mw.authentication.objects.AuthSession
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.balance.api.BalanceApi
import ru.mw.common.balance.api.BalanceApiProd
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.network.KtorClientFactory
import ru.mw.common.sbp.api.SbpPullApi
import ru.mw.common.sbp.api.SbpPullApiProd
import ru.mw.common.sbp.c2bGetPayment.api.C2bApi
import ru.mw.common.sbp.c2bGetPayment.api.C2bApiProd
import ru.mw.common.sbp.c2bGetPayment.viewModel.Udid
import ru.mw.common.sbp.kzSbpReplenish.api.SelsaDexApiProd
import ru.mw.common.sbp.kzSbpReplenish.api.SelsaDexInvoiceRepository
import ru.mw.common.sbp.me2meOutgoing.api.SbpMe2meOutgoingApi
import ru.mw.common.sbp.me2meOutgoing.api.SbpMe2meOutgoingApiProd
import ru.mw.common.sbp.me2meReplenishment.api.SbpReplenishApi
import ru.mw.common.sbp.me2meReplenishment.api.SbpReplenishApiProd
import ru.mw.common.elmevik.ElmevikApi
import ru.mw.common.elmevik.ElmevikApiProd
import ru.mw.common.transaction.api.HistoryApiProd
import ru.mw.common.transaction.api.TransactionApi
import ru.mw.common.utils.PdfSaver
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory
import ru.mw.qlogger.QLogger
import ru.mw.sbp.c2b.di.SbpC2bDependencies
import ru.mw.sbp.metomepull.outgoing.di.SbpOutgoingDependencies
import ru.mw.sbp.metomepull.replenish.di.SbpReplenishDependencies
import sbp.C2bDependencies
import app.limits.repository.LimitsRepository

@Module
class SbpNetworkModule() {
    @Provides
    @ReplenishScope
    fun provideBalanceApi(expiredTokenNotifier: ExpiredTokenNotifier): BalanceApi {
        // The second getNativeClient argument is true here, as in the transaction, KZ replenish,
        // pull and elmevik_v1 clients; the C2B, outgoing and replenish clients pass false.
        return BalanceApiProd(
            KtorClientFactory(
                ClientFactory().getNativeClient(
                    expiredTokenNotifier, true
                ), "https://edge.wallet.example/"
            )
        )
    }

    @Provides
    @ReplenishScope
    fun provideC2bApi(expiredTokenNotifier: ExpiredTokenNotifier): C2bApi =
        C2bApiProd(
            KtorClientFactory(
                ClientFactory().getNativeClient(
                    expiredTokenNotifier,
                    false
                ), "https://edge.wallet.example/"
            )
        )

    @Provides
    @ReplenishScope
    fun provideRedirectingFeature(featureManager: FeatureManager): RedirectingViewProvider {
        return featureManager.getFeature(RedirectingViewProvider::class.java)
    }

    @Provides
    @ReplenishScope
    fun provideTransactionApi(expiredTokenNotifier: ExpiredTokenNotifier): TransactionApi {
        return HistoryApiProd(
            KtorClientFactory(
                ClientFactory().getNativeClient(
                    expiredTokenNotifier, true
                ), "https://edge.wallet.example/"
            )
        )
    }

    @Provides
    @ReplenishScope
    fun provideKzSbpReplenishApi(expiredTokenNotifier: ExpiredTokenNotifier): SelsaDexInvoiceRepository {
        return SelsaDexApiProd(
                KtorClientFactory(
            ClientFactory().getNativeClient(
                expiredTokenNotifier, true
            ), "https://edge.wallet.example/"))
    }

    @Provides
    @ReplenishScope
    fun provideSbpMe2meOutgoingApi(
        expiredTokenNotifier: ExpiredTokenNotifier
    ): SbpMe2meOutgoingApi {
        return SbpMe2meOutgoingApiProd(
                KtorClientFactory(
            ClientFactory().getNativeClient(
                expiredTokenNotifier,
                false
            ), "https://edge.wallet.example/"))
    }


    @Provides
    @ReplenishScope
    fun provideSbpApi(
            expiredTokenNotifier: ExpiredTokenNotifier
    ): SbpPullApi {
        return SbpPullApiProd(
            KtorClientFactory(
            ClientFactory().getNativeClient(
                expiredTokenNotifier, true
        ), "https://edge.wallet.example/"))
    }

    @Provides
    @ReplenishScope
    fun provideSbpReplenishApi(
            expiredTokenNotifier: ExpiredTokenNotifier
    ): SbpReplenishApi {
        return SbpReplenishApiProd(
            KtorClientFactory(
            ClientFactory().getNativeClient(
                expiredTokenNotifier,
                false
        ), "https://edge.wallet.example/"))
    }

    /**
     * This is the unqualified ElmevikApi used by the C2B flow. The account is read from AuthSession
     * on first provision, and the scoped client keeps it.
     */
    @Provides
    @ReplenishScope
    fun provideElmevikApi(
            expiredTokenNotifier: ExpiredTokenNotifier,
            accountStorage: AuthSession
    ): ElmevikApi {
        // Unlike the other providers, this client comes from
        // NetworkClientFactory.createDefaultAccountClient, which takes the session account along
        // with the token notifier.
        return ElmevikApiProd(
            KtorClientFactory(
            NetworkClientFactory().createDefaultAccountClient(
                expiredTokenNotifier,
                accountStorage.account
            ), "https://edge.wallet.example/"))
    }

    /**
     * Second ElmevikApi, built without the account; provideOutgoingFlow asks for it by this name.
     * Dropping the qualifier leaves two ElmevikApi bindings, which Dagger rejects.
     */
    @Named("elmevik_v1")
    @Provides
    @ReplenishScope
    fun provideElmevikV1Api(expiredTokenNotifier: ExpiredTokenNotifier): ElmevikApi {
        // Uses the same ClientFactory path and true flag as the balance client, and involves no
        // AuthSession.
        return ElmevikApiProd(
            KtorClientFactory(
            ClientFactory().getNativeClient(expiredTokenNotifier, true),
        "https://edge.wallet.example/"))
    }

    /**
     * Assembles C2bDependencies from the balance, transaction, C2B and account-bound elmevik
     * clients built in this module, plus injected collaborators such as Udid, PdfSaver and
     * RedirectingViewProvider.
     */
    @Provides
    @ReplenishScope
    fun provideC2bFlow(
        historyApi: TransactionApi,
        limitRepository: LimitsRepository,
        balanceApi: BalanceApi,
        elmevikApi: ElmevikApi,
        c2bApi: C2bApi,
        identificationApi: CommonIdentificationApi,
        udid: Udid,
        fileSaver: PdfSaver,
        loginRepository: ClaimTitled,
        logger: QLogger,
        knAnalytics: KNWalletAnalytics,
        redirectingFeature: RedirectingViewProvider
    ): SbpC2bDependencies {
        // Named arguments map LimitsRepository onto limitsApi and the unqualified ElmevikApi onto
        // elmevikCommissionApi.
        return C2bDependencies(
            historyApi = historyApi,
            limitsApi = limitRepository,
            balanceApi = balanceApi,
            elmevikCommissionApi = elmevikApi,
            c2bGetPaymentApi = c2bApi,
            identificationApi = identificationApi,
            udid = udid,
            pdfSave = fileSaver,
            sessionRepository = loginRepository,
            qLogger = logger,
            knAnalytics = knAnalytics,
            redirectingFeature = redirectingFeature
        )
    }


    /**
     * Every parameter has a distinct type, so passing the arguments in the wrong order to the
     * positional OutgoingDependencies constructor fails to compile instead of wiring the wrong
     * dependency.
     */
    @Provides
    @ReplenishScope
    fun provideOutgoingFlow(
        sbpPullApi: SbpPullApi,
        @Named("elmevik_v1") elmevikApi: ElmevikApi,
        sbpMe2meOutgoingApi: SbpMe2meOutgoingApi,
        loginRepository: ClaimTitled,
        kNWalletAnalytics: KNWalletAnalytics,
        qLogger: QLogger,
    ): SbpOutgoingDependencies {
        return OutgoingDependencies(
            sbpPullApi,
            elmevikApi,
            sbpMe2meOutgoingApi,
            loginRepository,
            kNWalletAnalytics,
            qLogger
        )
    }

    /**
     * Unlike the C2B flow, limits arrive here as CommonLimitsApi rather than LimitsRepository. The
     * first eight arguments are positional and only balanceApi is named, so their order must
     * follow ReplenishDependencies' parameter order.
     */
    @Provides
    @ReplenishScope
    fun provideReplenishFlow(
        sbpReplenishApi: SbpReplenishApi,
        sbpPullApi: SbpPullApi,
        limitsApi: CommonLimitsApi,
        identificationApi: CommonIdentificationApi,
        loginRepository: ClaimTitled,
        logger: QLogger,
        knAnalytics: KNWalletAnalytics,
        selsaDexApi: SelsaDexInvoiceRepository,
        balanceApi: BalanceApi
    ): SbpReplenishDependencies {
        return ReplenishDependencies(
            sbpReplenishApi,
            sbpPullApi,
            limitsApi,
            identificationApi,
            loginRepository,
            logger,
            knAnalytics,
            selsaDexApi,
            balanceApi = balanceApi
        )
    }

}
