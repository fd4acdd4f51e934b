/*
 * Adapts six constructor arguments to SbpOutgoingDependencies by storing each one in a public
 * property, which an override getter then returns under the interface's name. For example,
 * sessionRepository is served as loginRepository, and the QLogger is served as the ru.mw.qlogger
 * Logger2.
 */
package app.sbp.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.api.SbpPullApi
import ru.mw.common.sbp.me2meOutgoing.api.SbpMe2meOutgoingApi
import ru.mw.common.elmevik.ElmevikApi
import ru.mw.qlogger.Logger2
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
     * Plain constructor parameters are not visible inside getter bodies, so every name here
     * resolves to a property declared below, not to an argument.
     */
    override val loginRepository: ClaimTitled get() = sessionRepository
    override val logger: Logger2 get() = qLogger
    override val analytics: KNWalletAnalytics get() = kNWalletAnalytics
    override val banksApi: SbpPullApi get() = sbpPullApi
    override val elmevikCommissionApi: ElmevikApi get() = elmevikApi
    override val outgoingApi: SbpMe2meOutgoingApi get() = sbpOutgoingApi

    /**
     * In these initializers the constructor parameter of the same name shadows the property, so
     * each line stores the argument instead of reading the property itself.
     */
    val kNWalletAnalytics: KNWalletAnalytics = kNWalletAnalytics
    val sessionRepository: ClaimTitled = loginRepository
    val qLogger: QLogger = qLogger
    val elmevikApi: ElmevikApi = elmevikApi
    val sbpOutgoingApi: SbpMe2meOutgoingApi = sbpMe2meOutgoingApi
    val sbpPullApi: SbpPullApi = sbpPullApi
}
