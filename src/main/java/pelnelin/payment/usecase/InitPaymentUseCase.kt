/*
 * Prepares the payment screen by loading the user's actual limits, keeping the refill limit for
 * later checks and setting up the card reader controller with the point of sale's credentials.
 * startInit requires a point of sale. loadLimitAndInit then emits isLoading, fetches limits on the
 * IO scheduler with a 10-second timeout, and either initialises the controller or emits an error
 * state. The limit is written into LimitHolder before the controller step, even when a payment is
 * already in progress.
 */
package pelnelin.payment.usecase

import android.content.Context
import ibox.pro.sdk.external.PaymentController
import io.reactivex.Observable
import io.reactivex.Observable.just
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.Unit
import limits.LimitsModel
import ru.mw.exchange.usecase.UseCase
import ru.mw.logger.getQLogger
import ru.mw.velteFen.model.limits.GetActualLimitsResponse
import ru.mw.velteFen.model.limits.LimitDto
import ru.mw.velteFen.model.limits.LimitType
import ru.mw.qlogger.model.EventLevel
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.data.PelneLinException
import ru.mw.pelnelin.data.entity.PointOfSaleDTO
import ru.mw.pelnelin.payment.presenter.LimitHolder
import ru.mw.pelnelin.payment.view.CommissionState
import ru.mw.pelnelin.payment.view.PelneLinPaymentViewState
import syrifen.PelneLinConfigProvider
import syrifen.PelneLinModel

/**
 * Key of the limits map in GetActualLimitsResponse under which the refill limit is looked up.
 */
private const val REFILL_CARD_LIMIT = "RU"
@Suppress("SameParameterValue")
class InitPaymentUseCase(
    private val model: PelneLinModel,
    private val configModel: PelneLinConfigProvider,
    private val limitsModel: LimitsModel,
    private val limitStorage: LimitHolder,
    private val paymentController: PaymentController,
    private val analytics: PelneLinAnalytics,
    private val context: Context
) : UseCase<Unit, PelneLinPaymentViewState>() {

    override fun execute(input: Observable<Unit>): Observable<PelneLinPaymentViewState> {
        return input.switchMap { startInit() }
    }

    private fun startInit(): Observable<PelneLinPaymentViewState> {
        val pointOfSale = model.getUser().pointOfSaleDTO
        return if (pointOfSale != null) {
            loadLimitAndInit(pointOfSale)
        } else {
            getQLogger().log(EventLevel.ERROR, "InitPaymentEmptyPosDto", emptyMap())
            just(unknownErrorViewState())
        }
    }

    /**
     * Sets the screen-level error field rather than popupError, and reports the message to
     * analytics.
     */
    private fun unknownErrorViewState(): PelneLinPaymentViewState {
        val exception = PelneLinException("Попробуйте еще раз")
        analytics.showAcceptPaymentServerError(exception.message)
        return PelneLinPaymentViewState(error = exception)
    }

    private fun getLimit(): Observable<LimitDto> {
        return limitsModel.getActualLimits()
            .map { findRefillLimit(it) }
            .doOnNext { limitStorage.limit = it }
    }

    /**
     * Both failure cases throw. A missing key raises IllegalStateException through error(), and a
     * list without a REFILL entry makes first throw NoSuchElementException; either one reaches
     * limitErrorState through onErrorReturn.
     */
    private fun findRefillLimit(response: GetActualLimitsResponse): LimitDto {
        return (response.limits[REFILL_CARD_LIMIT] ?: error("no RU limit found"))
            .first { it.type == LimitType.REFILL }
    }

    private fun loadLimitAndInit(pointOfSaleDTO: PointOfSaleDTO): Observable<PelneLinPaymentViewState> {
        return getLimit().subscribeOn(Schedulers.io())
            .timeout(10, TimeUnit.SECONDS)
            .map { limit: LimitDto -> initPaymentController(pointOfSaleDTO, limit) }
            .onErrorReturn { limitErrorState(pointOfSaleDTO, it) }
            .startWith(PelneLinPaymentViewState(isLoading = true))
    }

    private fun initPaymentController(
        pointOfSaleDTO: PointOfSaleDTO,
        limit: LimitDto
    ): PelneLinPaymentViewState {
        // When the controller reports a payment in progress, it is left untouched, so session ids
        // and the reader connection are set up only for a fresh start. The login is email plus
        // postfix, and a null postfix adds nothing: email "x" with postfix "y" gives "xy", and
        // with postfix null it gives "x".
        return if (!paymentController.isInProgress) {
            val postfix = configModel.getPaymentConfig().emailPostfix
            paymentController.setSessionIds(pointOfSaleDTO.email + (postfix ?: ""), pointOfSaleDTO.secret)
            paymentController.connectReaderWithoutConfig(context, PaymentController.ReaderType.PELNELIN, null)
            paymentController.resetRetries()
            paymentController.toggleConnection()
            analytics.showTopUpAvailable(limit.rest)
            PelneLinPaymentViewState(
                commission = CommissionState.Idle,
                limit = limit.rest,
            )
        } else {
            PelneLinPaymentViewState(paymentInProgress = true)
        }
    }

    /**
     * Logs the failure with the posUid and puts the throwable itself, timeouts included, into the
     * error field.
     */
    private fun limitErrorState(
        pointOfSaleDTO: PointOfSaleDTO,
        it: Throwable
    ): PelneLinPaymentViewState {
        getQLogger().logExceptionWithExtras("InitPaymentException", "Failed to init", it, mapOf("posUid" to pointOfSaleDTO.posUid))
        analytics.showAcceptPaymentServerError(it.message)
        return PelneLinPaymentViewState(error = it)
    }

}
