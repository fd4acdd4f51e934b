/*
 * Hands the LandaZa feature its dependencies through getter functions. Each getter returns a
 * constructor argument as given, without building or wrapping anything, so every call yields the
 * same instance.
 */
package app.di

import market.MarketConstProvider
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.api.CardTokenizationApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.landaza.di.LandaZaDependencies
import ru.mw.landaza.model.LandaZaModel
import ru.mw.qlogger.Logger2

/**
 * All parameters are private vals read only by the getters below, and the class holds no other
 * state.
 */
class LandaZaComponent(
    private val loginRepository: ClaimTitled,
    private val logger: Logger2,
    private val knAnalytics: KNWalletAnalytics,
    private val cardTokenizationApi: CardTokenizationApi,
    private val landaZaModel: LandaZaModel,
    private val marketConstProvider: MarketConstProvider
) : LandaZaDependencies {

    /**
     * Returns the Logger2 unchanged.
     */
    override fun getLogger(): Logger2 = logger

    /**
     * Returns the LandaZaModel passed in.
     */
    override fun getLandaZaModel(): LandaZaModel = landaZaModel

    /**
     * The parameters are renamed to the getters LandaZaDependencies requires: loginRepository
     * becomes claimScreenProvider, knAnalytics walletAnalytics, and marketConstProvider
     * preferences.
     */
    override fun getClaimScreenProvider(): ClaimTitled = loginRepository

    override fun getWalletAnalytics(): KNWalletAnalytics = knAnalytics

    /**
     * cardTokenizationApi is exposed as getCardsApi.
     */
    override fun getCardsApi(): CardTokenizationApi = cardTokenizationApi

    override fun getPreferences(): MarketConstProvider = marketConstProvider
}
