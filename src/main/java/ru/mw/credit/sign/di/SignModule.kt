/*
 * Wires the contract-signing flow inside SignComponent. SignContractApi feeds two objects:
 * RemoteSignContractLogic, built with the ClaimTitled login repository, and
 * SbpBanksRepositoryImpl. Those two, together with the status repository and the logger, build one
 * SignContractLogic. Every step view model and the SMS SignContractModel receives that same logic
 * instance plus analytics, so any state the logic holds is seen by all steps. All bindings are
 * FeatureScope, so each lives as long as the SignComponent that made it.
 */
package ru.mw.credit.sign.di

import scopes.FeatureScope
import dagger.Module
import dagger.Provides
import flags2.CreditWishedConditionFlagKey
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.sign.api.SignContractApi
import ru.mw.common.credit.sign.banks.SignBanksViewModel
import ru.mw.common.credit.sign.condition.SignConditionViewModel
import ru.mw.common.credit.sign.issuingType.SbpBanksRepository
import ru.mw.common.credit.sign.issuingType.SbpBanksRepositoryImpl
import ru.mw.common.credit.sign.issuingType.SignContractIssuingTypeViewModel
import ru.mw.common.credit.sign.logic.RemoteSignContractLogic
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.logic.SignContractLogic2
import ru.mw.common.credit.sign.phone.SignPhoneViewModel
import ru.mw.common.credit.sign.retry.SignRetryViewModel
import ru.mw.common.credit.sign.sms.SignContractModel
import ru.mw.common.credit.sign.success.SignConditionFinalScreenViewModel
import ru.mw.common.credit.status.data.CreditStatusRepository
import ru.mw.qlogger.Logger2

@Module
class SignModule {

    /**
     * Within this module, only provideSignLogic consumes this repository.
     */
    @FeatureScope
    @Provides
    fun provideIssuingTypeRepository(
        api: SignContractApi,
    ): SbpBanksRepository = SbpBanksRepositoryImpl(api)

    @FeatureScope
    @Provides
    fun provideSignBanksViewModel(
        logic: SignContractLogic,
        knAnalytics: KNWalletAnalytics,
        logger: Logger2,
    ) = SignBanksViewModel(
        logic,
        knAnalytics,
        logger
    )

    /**
     * Unlike the other step view models, the final screen takes no logger.
     */
    @FeatureScope
    @Provides
    fun provideSignFinalScreenViewModel(
        logic: SignContractLogic,
        knAnalytics: KNWalletAnalytics,
    ) = SignConditionFinalScreenViewModel(
        logic,
        knAnalytics,
    )

    /**
     * The flag is read through isEnabled() once, when this FeatureScope view model is first built.
     * The resulting Boolean is fixed for the life of the component, and later flag changes do not
     * reach it.
     */
    @FeatureScope
    @Provides
    fun provideSignConditionViewModel(
        logic: SignContractLogic,
        knAnalytics: KNWalletAnalytics,
        logger: Logger2,
        wishedConditionFeatureModule: CreditWishedConditionFlagKey,
    ) = SignConditionViewModel(
        logic,
        knAnalytics,
        logger,
        wishedConditionFeatureModule.isEnabled()
    )

    @FeatureScope
    @Provides
    fun provideSignIssuingTypeViewModel(
        logic: SignContractLogic,
        knAnalytics: KNWalletAnalytics,
        logger: Logger2,
    ) = SignContractIssuingTypeViewModel(
        logic,
        knAnalytics,
        logger
    )

    /**
     * One instance per component, and every view model provider here depends on it. Removing the
     * scope would give each screen its own logic instead of a shared one.
     */
    @FeatureScope
    @Provides
    fun provideSignLogic(
        repo: SignContractLogic2,
        statusRepository: CreditStatusRepository,
        logger: Logger2,
        banksRepo: SbpBanksRepository
    ): SignContractLogic = SignContractLogic(
        repo,
        statusRepository,
        logger,
        banksRepo
    )

    @FeatureScope
    @Provides
    fun provideSignContractModel(
        logic: SignContractLogic,
        knAnalytics: KNWalletAnalytics,
        logger: Logger2,
    ) = SignContractModel(
        logic,
        knAnalytics,
        logger
    )

    /**
     * Binds SignContractLogic2 to the remote implementation, which is built on SignContractApi and
     * the login repository.
     */
    @FeatureScope
    @Provides
    fun provideSignRepository(
        api: SignContractApi,
        loginRepository: ClaimTitled
    ): SignContractLogic2 = RemoteSignContractLogic(api, loginRepository)

    @FeatureScope
    @Provides
    fun providePhoneViewModel(
        logic: SignContractLogic,
        knAnalytics: KNWalletAnalytics,
        logger: Logger2,
    ) = SignPhoneViewModel(
        logic,
        knAnalytics,
        logger,
    )

    @FeatureScope
    @Provides
    fun provideRetryViewModel(
        logic: SignContractLogic,
        knAnalytics: KNWalletAnalytics,
        logger: Logger2,
    ) = SignRetryViewModel(
        logic,
        knAnalytics,
        logger
    )
}
