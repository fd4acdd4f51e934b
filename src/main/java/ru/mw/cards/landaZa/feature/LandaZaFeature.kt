/*
 * Contract for the LandaZa card feature. It gives a stream of binding state per card, a suspend
 * lookup for the binding banner, and a hook that appends card actions to a list the caller owns.
 */
package ru.mw.cards.landaZa.feature

import kotlinx.coroutines.flow.Flow

import ru.mw.cards.list.model.CardAvailabilityState
import ru.mw.common.cards.api.CardListApi
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.cards.list.api.dto.QvcCardEntry
import app.cards.CardBannerAction
import app.torsanex.LandaZaBindingState

/**
 * Has a disabled and an enabled variant; LandaZaFeatureProvider picks which one is created.
 */
interface LandaZaFeature {
    fun observeBindingState(cardId: Long, maskedPan: String?): Flow<LandaZaBindingState>
    /**
     * The type allows a null result, but DisabledLandaZaFeature and LandaZaFeatureEnabled always
     * return a value.
     */
    suspend fun getBindingBanner(cardId: Long, cardsApi: CardListApi): CardBannerAction?
    fun addActions(
        actionsList: ArrayList<Diffable<Any>>,
        cardDto: QvcCardEntry,
        statusModel: CardAvailabilityState
    )
}
