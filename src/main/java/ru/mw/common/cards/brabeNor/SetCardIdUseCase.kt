/*
 * Emits a single Start state with the card id taken from the action, without any network call. A
 * null id is passed on unchanged and does not lead to Dismiss.
 */
package ru.mw.common.cards.brabeNor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.viewmodel.UseCase

class SetCardIdUseCase(
) : UseCase<BrabeNorBindAction.SetCardId, BrabeNorBindViewState, BrabeNorBindDestination>() {
    override fun process(
        action: BrabeNorBindAction.SetCardId,
        destination: (BrabeNorBindDestination) -> Unit,
    ): Flow<BrabeNorBindViewState> = flow {
        emit(BrabeNorBindViewState(BrabeNorLoadState.Start, cardId = action.cardId))
    }
}
