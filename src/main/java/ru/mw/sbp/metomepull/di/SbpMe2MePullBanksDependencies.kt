/*
 * Lists what the host must supply to the pull-banks component: the bank repository and the wallet
 * analytics.
 */
package ru.mw.sbp.metomepull.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.sbp.me2me.withdrawal.BankRepository

interface SbpMe2MePullBanksDependencies {
    fun getBanksRepository(): BankRepository
    fun getWalletAnalytics(): KNWalletAnalytics
}
