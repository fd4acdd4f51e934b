/*
 * Handles the open-terms action by fetching a token for the current login title and sending an
 * effect that opens the passport identification page with that token in the query string. The flow
 * emits no view state; its only output is the single effect sent through destination, either from
 * the success path or from catch.
 */
package ru.mw.common.identification.identificationWays.viewmodel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.identificationWays.api.KZIdentToken.KZIdentTokenApi
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysAction
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysEffect
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysViewState
import ru.mw.common.viewmodel.UseCase

class OpenKZCitizenUseCase(
    private val kzIdentTokenApi: KZIdentTokenApi,
    private val loginRepository: ClaimTitled
) :
    UseCase<IdentificationWaysAction.OpenTerms, IdentificationWaysViewState, IdentificationWaysEffect>() {
    override fun process(
        action: IdentificationWaysAction.OpenTerms,
        destination: (IdentificationWaysEffect) -> Unit
    ): Flow<IdentificationWaysViewState> = flow<IdentificationWaysViewState> {
        // getToken runs inside the flow builder, so if it throws, the success effect is skipped
        // and the catch below sends the plain page instead.
        val token = kzIdentTokenApi.getToken(loginRepository.title, "AKB".lowercase())
        // catch also covers an exception thrown by this destination call, in which case
        // destination is called a second time with the plain page.
        destination(
            IdentificationWaysEffect.OpenKzIdentificationWithKzPassport("https://simple-ident.wallet.example?jwt=${token.token}")
        )
    }.catch {
        // Without a token the identification page is opened as is
        destination(
            IdentificationWaysEffect.OpenKzIdentificationWithKzPassport("https://simple-ident.wallet.example/")
        )
    }
}
