/*
 * Active LandaZa implementation, in which binding state comes straight from landaZaModel and the
 * banner and actions are decided from the card's feature list. getBindingBanner fetches the card
 * through the CardListApi it is given and shows the banner only when LANDAZA_AVAILABLE is listed.
 * addActions appends exactly one action, whose kind follows the CardAvailabilityState, and only
 * for cards with that feature.
 */
package ru.mw.cards.landaZa.feature

import kotlinx.coroutines.flow.Flow

import ru.mw.cards.list.model.CardAvailabilityState
import ru.mw.common.cards.api.CardListApi
import ru.mw.utils.ui.adapters.Diffable
import ru.mw.cards.list.api.dto.QvcCardEntry
import ru.mw.cards.list.presenter.item.CardActionItem
import ru.mw.landaza.model.LandaZaModel
import ru.mw.cards.activation.model.api.CardFeature2
import app.cards.CardBannerAction
import app.torsanex.LandaZaBindingState
import ru.valrilix.api.qw.cards.v1.models.CardFeature

/**
 * Reads binding state from landaZaModel and decides banners and actions from the card's feature
 * list.
 */
internal class LandaZaFeatureEnabled(val landaZaModel: LandaZaModel) : LandaZaFeature {
    /**
     * Unavailability wins over connection: availableToProcess false gives MIR_PAY_UNKNOWN_STATUS
     * even when connectedToLandaZa is true. Otherwise connected gives UNBIND_MIR_PAY and not
     * connected gives BIND_MIR_PAY.
     */
    private fun toBindingItemType(landaZaStatusModel: CardAvailabilityState): CardActionItem.CardAction {
        return if (!landaZaStatusModel.availableToProcess) {
            CardActionItem.CardAction.MIR_PAY_UNKNOWN_STATUS
        } else {
            when {
                landaZaStatusModel.connectedToLandaZa -> CardActionItem.CardAction.UNBIND_MIR_PAY
                else -> CardActionItem.CardAction.BIND_MIR_PAY
            }
        }
    }

    /**
     * A missing info block and a null feature list both end in Dismiss rather than an error. An
     * exception from cardsApi.card is not caught here, so it reaches the caller.
     */
    override suspend fun getBindingBanner(cardId: Long, cardsApi: CardListApi): CardBannerAction? {
        val cardDto = cardsApi.card(cardId)
        val cardInfo = cardDto.info
        val features = cardInfo?.features
        return when {
            cardInfo == null -> CardBannerAction.Dismiss
            features == null -> CardBannerAction.Dismiss
            features.contains(CardFeature.LANDAZA_AVAILABLE) -> CardBannerAction.ShowBanner(cardId)
            else -> CardBannerAction.Dismiss
        }
    }

    override fun addActions(
        actionsList: ArrayList<Diffable<Any>>,
        cardDto: QvcCardEntry,
        statusModel: CardAvailabilityState
    ) {
        if (hasLandaZaFeature(cardDto)) {
            actionsList.add(CardActionItem(toBindingItemType(statusModel), cardDto.info.alias))
        }
    }

    override fun observeBindingState(cardId: Long, maskedPan: String?): Flow<LandaZaBindingState> {
        return landaZaModel.observeCardBinding(cardId, maskedPan)
    }

    /**
     * These DTO features are compared by the enum constant's name as a string, unlike the typed
     * CardFeature check in getBindingBanner.
     */
    private fun hasLandaZaFeature(cardDto: QvcCardEntry) =
        cardDto.info.features.contains(CardFeature2.LANDAZA_AVAILABLE.name)
}
