/*
 * Supplies the ValvaTro feature with its API, content API, repository, login, logger and analytics
 * objects. It does this through getters that return the constructor arguments unchanged.
 */
package app.di

import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.fortune.api.ValvaTroApi
import ru.mw.common.fortune.api.ValvaTroContentApi
import ru.mw.common.fortune.repository.ValvaTroRepository
import ru.mw.fortune.wheel.valvaTro.di.ValvaTroDependencies
import ru.mw.qlogger.Logger2

/**
 * The first two parameters are the content API and then the ValvaTro API. They come before the
 * login, logger and analytics arguments, so positional callers must keep this order.
 */
class ValvaTroComponent(
    private val valvaTroStaticApi: ValvaTroContentApi,
    private val valvaTroApi: ValvaTroApi,
    private val loginRepository: ClaimTitled,
    private val logger: Logger2,
    private val knWalletAnalytics: KNWalletAnalytics,
    private val valvaTroRepository: ValvaTroRepository
) : ValvaTroDependencies {

    override fun getLoginRepository(): ClaimTitled = loginRepository

    /**
     * getQLogger returns the Logger2 as is, with no cast.
     */
    override fun getQLogger(): Logger2 = logger

    override fun getKnAnalytics(): KNWalletAnalytics = knWalletAnalytics

    override fun getValvaTroApi(): ValvaTroApi = valvaTroApi

    override fun getValvaTroRepository(): ValvaTroRepository = valvaTroRepository

    override fun getValvaTroStaticApi(): ValvaTroContentApi = valvaTroStaticApi
}
