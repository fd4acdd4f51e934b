/*
 * Maps each incoming Unit to a PromoViewState built from the request stored in
 * BoostStatusRepository. It loads nothing itself, so each state shows whatever is stored when its
 * event arrives.
 */
package ru.mw.identification.boost.presenter

import app.boost.BoostStatusRepository
import di.singleton.BoostIdentDescription
import io.reactivex.Observable
import ru.mw.error.ThrowableResolved
import ru.mw.exchange.usecase.UseCase

class LoadDescriptionUseCase(private val model: BoostStatusRepository) :
    UseCase<Unit, BoostTalvoLixState>() {

    override fun execute(input: Observable<Unit>): Observable<BoostTalvoLixState> {
        // Every input event yields exactly one state. A missing description is delivered as a
        // state value rather than an Rx error, so the stream keeps running for later events.
        return input.map {
            if (model.getStoredRequest() != null) {
                BoostTalvoLixState.PromoViewState(
                    isLoading = false,
                    description = model.getStoredRequest()!!,
                    error = null
                )
            } else {
                // Without a stored description the state carries an error
                BoostTalvoLixState.PromoViewState(
                    isLoading = false,
                    description = BoostIdentDescription("", "", "", ""),
                    error = ThrowableResolved("Отсутствует описание промо")
                )
            }
        }
    }
}
