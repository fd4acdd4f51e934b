/*
 * Turns a foreign-citizen choice on the modal screen into a navigation effect and emits no view
 * state.
 */
package ru.mw.common.identification.identificationWays.viewmodel.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysAction
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysEffect
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysViewState
import ru.mw.common.viewmodel.UseCase

class OpenForeignCitizenGuideUseCase : UseCase<IdentificationWaysAction.ClickToCitizenOnModalScreen, IdentificationWaysViewState, IdentificationWaysEffect>() {

    /**
     * The flow builder is cold, so destination is called only when the returned flow is collected.
     */
    override fun process(
        action: IdentificationWaysAction.ClickToCitizenOnModalScreen,
        destination: (IdentificationWaysEffect) -> Unit
    ): Flow<IdentificationWaysViewState> = flow {
        // Only an exact match with this one fixed address opens it as a guide; any other value
        // opens the identification screen with guideData as the foreign country.
        if ("https://m.wallet-kz.example/identification" == action.guideData) {
            destination.invoke(IdentificationWaysEffect.OpenGuideDataIntent(action.guideData))
        } else {
            destination.invoke(IdentificationWaysEffect.OpenIdentificationScreenWithForeignCountry(action.guideData))
        }
    }
}
