package app.identification.di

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
import ru.mw.qlogger.Logger

/**
 * Objects an identification feature needs from outside. Several names do not match their types:
 * loginRepository is a ClaimTitled, and calnoRelFeatureSetting is an
 * IdentificationWaysSideEffect.
 */
interface IdentificationDependencies {
    val loginRepository: ClaimTitled
    val logger: Logger
    val knAnalytics: KNWalletAnalytics
    val identificationApi: CommonIdentificationApi
    val automaticAnalytics: AutomaticAnalytics
    val staticApi: IdentificationWaysApi
    val calnoRelFeatureSetting: IdentificationWaysSideEffect
    val identificationStaticRepository: IdentificationWaysRepository
    /**
     * This is the CalnoRelService used by the mobile ident modules. IdentificationWaysModule
     * instead takes MobileIdentificationApi, which is exposed here as megafonApi.
     */
    val mobileIdentificationApi: CalnoRelService
    val megafonApi: MobileIdentificationApi
    val kzIdentTokenApi: KZIdentTokenApi
    val identificationKzClaimApi: EvviVanClaimRepository
    val mobileIdentificationInfoApi: ScreenDescriptionSource
}
