/*
 * Turns each trigger on the input into a FAQ load from the config provider, passes the loaded FAQ
 * to the onUpdate callback, and emits payment view states: loading first, then not loading, or not
 * loading with a popup error if the load fails.
 */
package pelnelin.payment.usecase

import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.logger.getQLogger
import ru.mw.pelnelin.data.entity.PelneLinFaq
import ru.mw.pelnelin.payment.view.PelneLinPaymentViewState
import syrifen.PelneLinConfigProvider

class FaqUseCase(private val model: PelneLinConfigProvider,
                 private val onUpdate: (PelneLinFaq) -> Unit): UseCase<Unit, PelneLinPaymentViewState>() {


    override fun execute(input: Observable<Unit>): Observable<PelneLinPaymentViewState> {
        // switchMap drops an unfinished load when a new trigger arrives, so only the latest load
        // reaches the callback.
        return input.switchMap {
                model.getFaq()
                        .doOnNext { onUpdate(it) }
                        .map {
                            PelneLinPaymentViewState(isLoading = false)
                        }
                        // loading state is emitted first
                        .startWith(PelneLinPaymentViewState(isLoading = true))
                        .onErrorReturn {
                            // The error is caught on the inner stream, so a failed load ends as a
                            // view state and later triggers still start new loads.
                            getQLogger().logError("PelneLinPaymentFaqException", "Failed to load FAQ", it)
                            PelneLinPaymentViewState(isLoading = false, popupError = it)
                        }
                }
    }
}
