/*
 * Declares a stream of card state and a refresh call whose flag defaults to true.
 */
package ru.mw.cards.webmaster.model

import io.reactivex.Observable
import webmaster.WebMasterCardsState

interface WebmasterModel {

    fun observeState(): Observable<WebMasterCardsState>

    fun updateCards(positive: Boolean = true)
}
