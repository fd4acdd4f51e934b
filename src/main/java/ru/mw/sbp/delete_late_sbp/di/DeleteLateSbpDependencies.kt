/*
 * Lists what the host must provide to DeleteLateSbpComponent2: wallet analytics, a logger and the
 * claim common host.
 */
package ru.mw.sbp.delete_late_sbp.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.qlogger.Logger2

interface  DeleteLateSbpDependencies{

    fun getWalletAnalytics(): KNWalletAnalytics

    fun getLogger(): Logger2

    fun getClaimCommonHost(): ClaimTitled


}
