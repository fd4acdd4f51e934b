/*
 * Runs the bind request for the Bind action as a flow of view states: it calls analytics, emits
 * Loading, then calls bindBrabeNor with loginRepository.title and the card id from cardIdGetter as
 * a decimal string. Only a CREATED alias status gives Ok; any other status or any thrown Exception
 * gives Error.
 */
package ru.mw.common.cards.brabeNor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.cards.brabeNor.api.AliasStatus
import ru.mw.common.cards.brabeNor.api.BrabeNorBindApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.viewmodel.UseCase

class BindingUseCase(
        val brabeNorApi: BrabeNorBindApi,
        val loginRepository: ClaimTitled,
        val analytics: () -> Unit,
        val cardIdGetter: () -> Long,
) : UseCase<BrabeNorBindAction.Bind, BrabeNorBindViewState, BrabeNorBindDestination>() {
    override fun process(
            action: BrabeNorBindAction.Bind, destination: (BrabeNorBindDestination) -> Unit,
    ): Flow<BrabeNorBindViewState> = flow {
        analytics()
        emit(BrabeNorBindViewState(BrabeNorLoadState.Loading))
        try {
            // cardIdGetter is called when the flow is collected, not when the use case is built,
            // so it reads the id current at that moment.
            val response = brabeNorApi.bindBrabeNor(
                    loginRepository.title,
                    cardIdGetter().toString()
            )
            when (response.status) {
                AliasStatus.CREATED ->
                    emit(BrabeNorBindViewState(BrabeNorLoadState.Ok))
                else ->
                    emit(BrabeNorBindViewState(BrabeNorLoadState.Error))
            }
        } catch (e: Exception) {
            emit(BrabeNorBindViewState(BrabeNorLoadState.Error))
        }
    }
}
