/*
 * Dagger module that builds the SBP objects for the replenish component: a Ktor-backed C2B
 * subscriptions list API, a bank repository over an SbpPullApi, a banks count loader, and two
 * dependency holders built on those. The repository feeds both the count loader and the Me2Me
 * dependencies, and the subscriptions API feeds the subscriptions list dependencies. An SbpPullApi
 * given to the constructor replaces the one Dagger would inject.
 */
package app.sbp.di

import app.auth.retry.ExpiredTokenNotifier
import app.marker2.RuntimeMarkerB
import dagger.Module
import dagger.Provides
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.network.KtorClientFactory
import ru.mw.common.sbp.api.SbpPullApi
import ru.mw.common.sbp.c2bSubscriptionsList.api.SbpC2bSubscriptionsListApi
import ru.mw.common.sbp.c2bSubscriptionsList.api.SbpC2bSubscriptionsListApiProd
import ru.mw.common.sbp.me2me.withdrawal.BankRepository
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MeBanksRepositoryProd
import ru.mw.common.sbp.me2me.withdrawal.SbpMe2MePullBanksCountLoader
import ru.mw.qiwiwallet.networking.network.ClientFactory
import ru.mw.sbp.c2b.subscriptionsList.di.SbpC2BSubscriptionsListDependencies
import ru.mw.sbp.metomepull.di.SbpMe2MePullBanksDependencies
import sbp.SubscriptionsListDependencies

@Module
class ReplenishModule(
    private val sbpPullApi: SbpPullApi? = null
) {

    @RuntimeMarkerB
    @Provides
    fun provideC2bSubscriptionsListApi(expiredTokenNotifier: ExpiredTokenNotifier): SbpC2bSubscriptionsListApi {
        // The injected notifier goes to the native HTTP client together with a false flag, and
        // that client is then wrapped for Ktor with the fixed API base address.
        val client = ClientFactory().getNativeClient(expiredTokenNotifier, false)
        val ktorClient = KtorClientFactory(client, "https://api.wallet.example/")
        val api = SbpC2bSubscriptionsListApiProd(ktorClient)
        return api
    }

    @RuntimeMarkerB
    @Provides
    fun provideMe2MeWithdrawal(sbpMe2MeBanksRepository: BankRepository): SbpMe2MePullBanksCountLoader {
        return SbpMe2MePullBanksCountLoader(sbpMe2MeBanksRepository)
    }

    @RuntimeMarkerB
    @Provides
    fun provideMe2MePullPresenter(
        repository: BankRepository,
        knWalletAnalytics: KNWalletAnalytics
    ): SbpMe2MePullBanksDependencies {
        return Me2MeDependencies(repository, knWalletAnalytics)
    }

    @RuntimeMarkerB
    @Provides
    fun provideMe2MeBanksRepository(
        loginRepository: ClaimTitled,
        commonSbpMe2MePullApi: SbpPullApi
    ): BankRepository {
        // The api passed to the module takes precedence over the injected one
        val sbpMe2MePullApi = sbpPullApi ?: commonSbpMe2MePullApi
        return SbpMe2MeBanksRepositoryProd(loginRepository, sbpMe2MePullApi)

    }

    @RuntimeMarkerB
    @Provides
    fun provideSubscriptionsListDeps(
        subscriptionsListApi: SbpC2bSubscriptionsListApi,
        loginRepository: ClaimTitled,
        knAnalytics: KNWalletAnalytics,
        automaticAnalytics: AutomaticAnalytics
    ): SbpC2BSubscriptionsListDependencies {
        // The arguments follow the SubscriptionsListDependencies constructor order, and the API
        // comes from provideC2bSubscriptionsListApi above.
        return SubscriptionsListDependencies(
            subscriptionsListApi,
            loginRepository,
            knAnalytics,
            automaticAnalytics
        )
    }
}
