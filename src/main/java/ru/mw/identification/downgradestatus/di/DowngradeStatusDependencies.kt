/*
 * Contract the downgrade-status component reads its external bindings from;
 * DowngradeStatusScopeHolder resolves an implementation through the application context.
 */
package ru.mw.identification.downgradestatus.di

import app.downgrade.fragments.DowngradeStatusFragmentFactory
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi
import ru.mw.qlogger.Logger2

interface DowngradeStatusDependencies {

    /**
     * Bound as ClaimTitled, the type the view model providers request.
     */
    val loginRepository: ClaimTitled

    val logger: Logger2
    val knWalletAnalytics: KNWalletAnalytics

    val navigator: DowngradeStatusFragmentFactory

    val downgradeStatusApi: DowngradeStatusApi
}
