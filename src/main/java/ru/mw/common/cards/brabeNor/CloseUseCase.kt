/*
 * Handles any BrabeNor action by calling analytics and then sending the destination fixed at
 * construction. The flow emits no view state, so collecting it only triggers these two side
 * effects.
 */
package ru.mw.common.cards.brabeNor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.viewmodel.UseCase

class CloseUseCase<Action : BrabeNorBindAction>(
    private val bindingDestination: BrabeNorBindDestination,
    val analytics: () -> Unit,
) : UseCase<Action, BrabeNorBindViewState, BrabeNorBindDestination>() {
    override fun process(
        action: Action, destination: (BrabeNorBindDestination) -> Unit,
    ): Flow<BrabeNorBindViewState> = flow {
        analytics()
        destination(bindingDestination)
    }
}
