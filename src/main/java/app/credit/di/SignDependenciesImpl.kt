/*
 * Gives the contract-signing feature its collaborators through SignDependencies: login source,
 * logger, analytics, the sign-contract API, credit status and a wished-condition flag key. Each
 * getter returns the constructor argument unchanged, so one instance always hands out the same
 * objects.
 */
package app.credit.di

import flags2.CreditWishedConditionFlagKey
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.sign.api.SignContractApi
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.credit.sign.di.SignDependencies
import ru.mw.qlogger.Logger2

class SignDependenciesImpl(
    private val loginRepository: ClaimTitled,
    private val logger: Logger2,
    private val knWalletAnalytics: KNWalletAnalytics,
    private val signContractApi: SignContractApi,
    private val statusRepository: CreditStatusRepository,
    private val wishedConditionFeatureModule: CreditWishedConditionFlagKey
) : SignDependencies {

    override fun getLoginRepository(): ClaimTitled = loginRepository

    /**
     * The getter is named getSignLogger, but it returns the same Logger2 passed in as logger.
     */
    override fun getSignLogger(): Logger2 = logger

    override fun getKnWalletAnalytics(): KNWalletAnalytics = knWalletAnalytics

    override fun getStatusRepository(): CreditStatusRepository = statusRepository

    /**
     * The flag key is passed through without being read, so whatever value it carries is
     * interpreted by the sign feature.
     */
    override fun getWishedConditionFeatureModule(): CreditWishedConditionFlagKey =
        wishedConditionFeatureModule

    override fun getSignContractApi(): SignContractApi = signContractApi

}
