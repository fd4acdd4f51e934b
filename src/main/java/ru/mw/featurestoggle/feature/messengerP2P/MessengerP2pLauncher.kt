/*
 * Single-call contract that applies the messenger P2P toggle state to a Context.
 */
package ru.mw.featurestoggle.feature.messengerP2P

import android.content.Context

interface MessengerP2pLauncher {

    fun launch(context: Context)
}
