/*
 * Collects the services the identification feature needs behind IdentificationDependencies. Most
 * constructor parameters become overriding properties directly. Five are plain parameters copied
 * into properties under the names the interface requires, so a parameter and the property it fills
 * can have unrelated names.
 */
package app.di

import app.identification.di.IdentificationDependencies
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.common.api.CommonIdentificationApi
import ru.mw.common.identification.identificationKZ.full.claim.api.EvviVanClaimRepository
import ru.mw.common.identification.identificationWays.api.IdentificationWaysApi
import ru.mw.common.identification.identificationWays.api.KZIdentToken.KZIdentTokenApi
import ru.mw.common.identification.identificationWays.repository.IdentificationWaysRepository
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysSideEffect
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.mobileIdentification.api.CalnoRelService
import ru.mw.common.identification.mobileIdentification.api.ScreenDescriptionSource
import ru.mw.qlogger.QLogger

/**
 * This class is internal, so it can only be built inside its module. Callers must pass the
 * arguments in this order, because the renamed parameters are easy to swap by position.
 */
internal class IdentificationComponent(
    override val loginRepository: ClaimTitled,
    override val identificationApi: CommonIdentificationApi,
    mobileIdentificationApi: MobileIdentificationApi,
    override val kzIdentTokenApi: KZIdentTokenApi,
    mobileIdentificationApiV2: CalnoRelService,
    override val staticApi: IdentificationWaysApi,
    override val identificationStaticRepository: IdentificationWaysRepository,
    calnoRelInfoStaticApi: ScreenDescriptionSource,
    override val logger: QLogger,
    override val knAnalytics: KNWalletAnalytics,
    aanalytics: AutomaticAnalytics,
    evviVanReplicatedApi: EvviVanClaimRepository,
    override val calnoRelFeatureSetting: IdentificationWaysSideEffect
) : IdentificationDependencies {

    /**
     * aanalytics is stored unchanged as automaticAnalytics.
     */
    override val automaticAnalytics: AutomaticAnalytics = aanalytics

    /**
     * In this initializer the bare name mobileIdentificationApi resolves to the constructor
     * parameter, which shadows the property below. So megafonApi gets the MobileIdentificationApi
     * instance, not the CalnoRelService.
     */
    override val megafonApi: MobileIdentificationApi = mobileIdentificationApi

    /**
     * The property named mobileIdentificationApi holds mobileIdentificationApiV2, a
     * CalnoRelService. Renaming either parameter changes which value the shadowing above delivers.
     */
    override val mobileIdentificationApi: CalnoRelService = mobileIdentificationApiV2

    /**
     * calnoRelInfoStaticApi is exposed as mobileIdentificationInfoApi.
     */
    override val mobileIdentificationInfoApi: ScreenDescriptionSource = calnoRelInfoStaticApi

    /**
     * The evviVanReplicatedApi parameter is exposed as identificationKzClaimApi.
     */
    override val identificationKzClaimApi: EvviVanClaimRepository = evviVanReplicatedApi

}
