/*
 * Lists everything the LandaZa component may take from outside; LandaZaScopeHolder resolves one
 * implementation from the application context and hands it to the component builder.
 */
package ru.mw.landaza.di

import market.MarketConstProvider
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.api.CardTokenizationApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.landaza.model.LandaZaModel
import ru.mw.qlogger.Logger2

/**
 * External dependencies for LandaZa feature.
 */
interface LandaZaDependencies {

    fun getPreferences(): MarketConstProvider

    fun getLandaZaModel(): LandaZaModel

    fun getLogger(): Logger2

    fun getCardsApi(): CardTokenizationApi

    fun getClaimScreenProvider(): ClaimTitled

    fun getWalletAnalytics(): KNWalletAnalytics
}
