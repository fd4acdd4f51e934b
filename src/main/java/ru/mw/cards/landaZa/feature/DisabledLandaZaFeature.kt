/*
 * Fallback LandaZaFeature with fixed answers: every card reads as bound, the binding banner is
 * dismissed, and no card actions are added.
 */
package ru.mw.cards.landaZa.feature

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

import ru.mw.cards.list.model.CardAvailabilityState
import ru.mw.common.cards.api.CardListApi
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.cards.list.api.dto.QvcCardEntry
import app.cards.CardBannerAction
import app.torsanex.LandaZaBindingState

internal class DisabledLandaZaFeature : LandaZaFeature {
    /**
     * flowOf emits BOUND once and then completes, so collectors never see a later change.
     */
    override fun observeBindingState(cardId: Long, maskedPan: String?): Flow<LandaZaBindingState> {
        return flowOf(LandaZaBindingState.BOUND)
    }

    override suspend fun getBindingBanner(cardId: Long, cardsApi: CardListApi): CardBannerAction? {
        return CardBannerAction.Dismiss
    }

    override fun addActions(
        actionsList: ArrayList<Diffable<Any>>,
        cardDto: QvcCardEntry,
        statusModel: CardAvailabilityState
    ) {
        //no actions intentionally
    }
}
