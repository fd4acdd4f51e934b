/*
 * Lists what the host must supply to SbpOutgoingComponent: the APIs, login repository, logger and
 * analytics that SbpOutgoingModule passes into the view models.
 */
package ru.mw.sbp.metomepull.outgoing.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.sbp.api.SbpPullApi
import ru.mw.common.sbp.me2meOutgoing.api.SbpMe2meOutgoingApi
import ru.mw.common.elmevik.ElmevikApi
import ru.mw.qlogger.Logger2

interface SbpOutgoingDependencies {
    val banksApi: SbpPullApi
    val elmevikCommissionApi: ElmevikApi
    val outgoingApi: SbpMe2meOutgoingApi

    val loginRepository: ClaimTitled

    val logger: Logger2

    val analytics: KNWalletAnalytics
}
