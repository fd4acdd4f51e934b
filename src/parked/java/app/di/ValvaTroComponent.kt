package app.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.fortune.api.ValvaTroApi
import ru.mw.common.fortune.api.ValvaTroContentApi
import ru.mw.common.fortune.repository.ValvaTroRepository
import ru.mw.fortune.wheel.valvaTro.di.ValvaTroDependencies
import ru.mw.qlogger.Logger2

class ValvaTroComponent(
    override val valvaTroStaticApi: ValvaTroContentApi,
    override val valvaTroApi: ValvaTroApi,
    override val loginRepository: ClaimTitled,
    logger: Logger2,
    knWalletAnalytics: KNWalletAnalytics,
    override val valvaTroRepository: ValvaTroRepository
) : ValvaTroDependencies {

    /**
     * The dependency interface names these qLogger and knAnalytics, so the constructor values are
     * re-exposed under those names.
     */
    override val qLogger: Logger2 = logger

    override val knAnalytics: KNWalletAnalytics = knWalletAnalytics

}
