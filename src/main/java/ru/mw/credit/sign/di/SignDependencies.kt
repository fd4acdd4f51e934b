/*
 * Services the signing component takes from outside: the ClaimTitled login repository, the logger,
 * wallet analytics, the credit status repository, the wished-condition flag and the signing API.
 * SignNetworkModule builds the implementation of this interface at account scope.
 */
package ru.mw.credit.sign.di

import flags2.CreditWishedConditionFlagKey
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.sign.api.SignContractApi
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.qlogger.Logger2

interface SignDependencies {

    fun getLoginRepository(): ClaimTitled

    fun getSignLogger(): Logger2

    fun getKnWalletAnalytics(): KNWalletAnalytics

    fun getStatusRepository(): CreditStatusRepository

    fun getWishedConditionFeatureModule(): CreditWishedConditionFlagKey

    fun getSignContractApi(): SignContractApi
}
