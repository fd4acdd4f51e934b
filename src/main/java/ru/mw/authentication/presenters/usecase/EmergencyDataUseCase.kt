/*
 * Turns each trigger into one emergency check. The repository result becomes a PinViewState with
 * the emergency flag, title and message. Any error becomes a state with isEmergency false, so the
 * stream does not end on failure. switchMap drops a check still running when a new trigger
 * arrives.
 */
package ru.mw.authentication.presenters.usecase

import io.reactivex.Observable
import ru.mw.authentication.emergency.EmergencyData
import ru.mw.authentication.emergency.EmergencyRepositoryImpl
import ru.mw.authentication.presenters.mvi.PinViewState
import ru.mw.exchange.usecase.UseCase

class EmergencyDataUseCase(
    private val emergencyRepo: EmergencyRepositoryImpl
) : UseCase<Unit, PinViewState>() {
    override fun execute(input: Observable<Unit>): Observable<PinViewState> =
        input.switchMap {
            loadEmergency(it)
        }

    private fun loadEmergency(unit: Unit) =
        (emergencyRepo.checkEmergency2().toObservable())
            .map { mapEmergencyData(it) }
            .onErrorReturn { mapEmergencyError(it) }

    private fun mapEmergencyData(data: EmergencyData): PinViewState {
        return PinViewState(
            isEmergency = data.isEmergency,
            emergencyTitle = data.title,
            emergencyText = data.message
        )
    }

    private fun mapEmergencyError(error: Throwable): PinViewState {
        return PinViewState(isEmergency = false)
    }
}
