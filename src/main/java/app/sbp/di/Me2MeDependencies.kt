/*
 * Implements SbpMe2MePullBanksDependencies by keeping both constructor arguments in private
 * properties and returning them from the getters. No initializer calls the getters, so declaring
 * the properties after them is harmless.
 */
package app.sbp.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.sbp.me2me.withdrawal.BankRepository
import ru.mw.sbp.metomepull.di.SbpMe2MePullBanksDependencies

class Me2MeDependencies(
    sbpMe2MeBanksRepository: BankRepository,
    knWalletAnalytics: KNWalletAnalytics
) : SbpMe2MePullBanksDependencies {

    override fun getBanksRepository(): BankRepository = banksRepository
    override fun getWalletAnalytics(): KNWalletAnalytics = analytics

    private val banksRepository = sbpMe2MeBanksRepository
    private val analytics = knWalletAnalytics
}
