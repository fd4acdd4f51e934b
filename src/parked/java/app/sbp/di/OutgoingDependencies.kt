package app.sbp.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.api.SbpPullApi
import ru.mw.common.sbp.me2meOutgoing.api.SbpMe2meOutgoingApi
import ru.mw.common.elmevik.ElmevikApi
import ru.mw.qlogger.QLogger
import ru.mw.sbp.metomepull.outgoing.di.SbpOutgoingDependencies

/**
 * Created by SbpNetworkModule.provideOutgoingFlow, where the ElmevikApi is the elmevik_v1 instance.
 */
class OutgoingDependencies(
    sbpPullApi: SbpPullApi,
    elmevikApi: ElmevikApi,
    sbpMe2meOutgoingApi: SbpMe2meOutgoingApi,
    loginRepository: ClaimTitled,
    kNWalletAnalytics: KNWalletAnalytics,
    qLogger: QLogger
) : SbpOutgoingDependencies {

    /**
     * Getters return the public properties below, which are assigned in the constructor before any
     * call can happen.
     */
    override fun getLoginRepository(): ClaimTitled = sessionRepository
    override fun getLogger(): QLogger = qLogger
    override fun getAnalytics(): KNWalletAnalytics = kNWalletAnalytics
    override fun getBanksApi(): SbpPullApi = sbpPullApi
    override fun getElmevikCommissionApi(): ElmevikApi = elmevikApi
    override fun getOutgoingApi(): SbpMe2meOutgoingApi = sbpOutgoingApi

    val kNWalletAnalytics: KNWalletAnalytics = kNWalletAnalytics
    val sessionRepository: ClaimTitled = loginRepository
    val qLogger: QLogger = qLogger
    val elmevikApi: ElmevikApi = elmevikApi
    val sbpOutgoingApi: SbpMe2meOutgoingApi = sbpMe2meOutgoingApi
    val sbpPullApi: SbpPullApi = sbpPullApi
}
