/*
 * Finds the card to bind: it emits Loading, fetches the card list and takes the id of the first
 * card that matches the filter. A match emits Start with that id, and any Exception emits Error.
 */
package ru.mw.common.cards.brabeNor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.cards.api.CardListApi
import ru.mw.common.viewmodel.UseCase
import ru.valrilix.api.qw.cards.v1.models.CardStatus

class RetrieveCardIdUseCase(
    private val cardListApiKtProd: CardListApi,
) : UseCase<BrabeNorBindAction.RetrieveCardId, BrabeNorBindViewState, BrabeNorBindDestination>() {
    override fun process(
        action: BrabeNorBindAction.RetrieveCardId, destination: (BrabeNorBindDestination) -> Unit,
    ): Flow<BrabeNorBindViewState> = flow {
        emit(BrabeNorBindViewState(BrabeNorLoadState.Loading))
        try {
            val cards = cardListApiKtProd.cards()
            // First active card with the "qvc" alias
            val cardId = cards.firstOrNull {
                it.info?.alias == "qvc" && it.qvx.status == CardStatus.ACTIVE
            }?.qvx?.id
            // With no match, Dismiss is sent and the flow ends at once, so Loading stays the last
            // emitted state and Start is never emitted.
            if (cardId == null) {
                destination(BrabeNorBindDestination.Dismiss)
                return@flow
            }
            emit(BrabeNorBindViewState(BrabeNorLoadState.Start, cardId = cardId))
        } catch (e: Exception) {
            emit(BrabeNorBindViewState(BrabeNorLoadState.Error))
        }
    }
}
