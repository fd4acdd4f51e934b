/*
 * Turns each input signal into a stream of terminal status view states. The cached user is shown
 * first, and then the user is reloaded until its point of sale is no longer NEW. A DISABLED point
 * of sale gives the disabled state and anything else gives the waiting state, each built from the
 * payment config popup texts and reported to analytics. Errors that outlast the retries end in the
 * waiting state.
 */
package pelnelin.status

import app.pelnelin.model.PosUser
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import ru.mw.exchange.usecase.UseCase
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.data.PelneLinException
import ru.mw.pelnelin.data.entity.PointOfSaleStatusValue
import ru.mw.pelnelin.status.view.ViewState
import syrifen.PelneLinConfigProvider
import syrifen.PelneLinModel

class PelneLinStatusUseCase(
	private val model: PelneLinModel,
	private val configModel: PelneLinConfigProvider,
	private val analytics: PelneLinAnalytics,
) : UseCase<Unit, ViewState>() {

	override fun execute(input: Observable<Unit>): Observable<ViewState> {
		return input
			.switchMap {
				// switchMap drops any load still running for an earlier input. The startWith
				// argument is evaluated when this chain is built, so the cached user is resolved
				// and reported at once.
				model.loadUser()
					// A point of sale that is still new is treated as an error so that loading is retried
					.flatMap { if (it.pointOfSaleDTO?.status?.value == PointOfSaleStatusValue.NEW) Observable.error<PosUser>(PelneLinException("")) else Observable.just(it) }
					.retryWhen { retryWithBackoff(it) }
					.map { resolveViewState(it) }
					.startWith(resolveViewState(model.getUser()))
					.onErrorReturn { createWaitingState() }
			}
	}

	/**
	 * Only DISABLED maps to the disabled state. NEW, any other status, or a missing point of sale
	 * or status all map to waiting.
	 */
	private fun resolveViewState(posUser: PosUser): ViewState {
		return if (posUser.pointOfSaleDTO?.status?.value == PointOfSaleStatusValue.DISABLED) {
			createDisabledState()
		} else {
			createWaitingState()
		}
	}

	// Retries with a delay growing linearly with the attempt number, giving up after the last attempt
	private fun retryWithBackoff(throwable: Observable<Throwable>): Observable<Long> {
		// Errors pair with counts 1 to 10, so retries wait 2, 4, up to 18 seconds (90 in total),
		// and the tenth error passes on to onErrorReturn.
		return Observable.merge(throwable.zipWith(
			Observable.range(
				FIRST_RETRY_ATTEMPT,
				MAX_RETRY_COUNT
			)
		) { error: Throwable, retryCount: Int ->
			if (retryCount < MAX_RETRY_COUNT) {
				Observable.timer(
					RETRY_DELAY_MULTIPLIER * retryCount.toLong(),
					TimeUnit.SECONDS
				)
			} else {
				Observable.error<Long>(error)
			}
		})
	}

	/**
	 * Every call reports to analytics, so each emitted state, including the startWith one, is
	 * tracked.
	 */
	private fun createWaitingState(): ViewState {
		analytics.showTerminalStatus("Waiting")
		val statusPopup = configModel.getPaymentConfig().statusPopUp
		return ViewState.Waiting(
			statusPopup.title,
			statusPopup.subtitle,
			statusPopup.button.text
		)
	}

	private fun createDisabledState(): ViewState {
		analytics.showTerminalStatus("Disabled")
		val disabledPopup = configModel.getPaymentConfig().disabledPopUp
		return ViewState.Disabled(
			disabledPopup.title,
			disabledPopup.subtitle,
			disabledPopup.button.text
		)
	}

	companion object {
		private const val FIRST_RETRY_ATTEMPT = 1
		private const val MAX_RETRY_COUNT = 10
		private const val RETRY_DELAY_MULTIPLIER = 2L
	}
}
