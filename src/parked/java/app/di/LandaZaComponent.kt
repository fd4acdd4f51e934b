package app.di

import market.MarketConstProvider
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.api.CardTokenizationApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.landaza.di.LandaZaDependencies
import ru.mw.landaza.model.LandaZaModel
import ru.mw.qlogger.Logger2

class LandaZaComponent(
    loginRepository: ClaimTitled,
    override val logger: Logger2,
    knAnalytics: KNWalletAnalytics,
    cardTokenizationApi: CardTokenizationApi,
    override val landaZaModel: LandaZaModel,
    marketConstProvider: MarketConstProvider
) : LandaZaDependencies {

    /**
     * The parameters are renamed to the properties LandaZaDependencies requires: loginRepository
     * becomes claimScreenProvider, knAnalytics walletAnalytics, and marketConstProvider
     * preferences.
     */
    override val claimScreenProvider: ClaimTitled = loginRepository

    override val walletAnalytics: KNWalletAnalytics = knAnalytics

    override val cardsApi: CardTokenizationApi = cardTokenizationApi

    override val preferences: MarketConstProvider = marketConstProvider
}
