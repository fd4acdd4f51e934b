/*
 * Closed set of navigation targets. Four carry data (two Intents, a market provider and a URL),
 * and six are field-less singletons.
 */
package ru.mw.landaza.binding.viewModel

import android.content.Intent
import market.MarketConstProvider

sealed class BindingNavigation {

    data class GoToBindCardWith(val enrollmentIntent: Intent) : BindingNavigation()

    data class GoToUpdateApp(val updateIntent: Intent) : BindingNavigation()

    /**
     * Holds the provider itself rather than a prepared Intent, unlike the two Intent-carrying
     * cases.
     */
    data class LandaZaNotInstalledDialog(val marketConstProvider: MarketConstProvider) : BindingNavigation()

    data class OpenLandingMoreAbout(val url: String) : BindingNavigation()

    object Retry : BindingNavigation()

    object Done : BindingNavigation()

    object Back : BindingNavigation()

    object Loading : BindingNavigation()

    object Finish : BindingNavigation()

    object Close : BindingNavigation()
}
