/*
 * Authenticates the stored point of sale through the payment SDK and turns the outcome into
 * AuthViewState values. Each Unit on the input restarts authenticate() through switchMap, which
 * drops any attempt still running. A run emits Loading(true) first and then an AuthResult from
 * handleAuthStatus, which also stores the status in the model and sends an install action when the
 * status is Completed. A missing point of sale or any error becomes a single PopUpError with a
 * fixed message.
 */
package alsanor

import app.single.EventSource
import ibox.pro.sdk.external.PaymentController
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import ru.mw.exchange.usecase.UseCase
import ru.mw.logger.getLogger
import ru.mw.qlogger.model.EventLevel
import ru.mw.pelnelin.auth.view.AuthViewState
import ru.mw.pelnelin.auth.view.AlsaNorView
import ru.mw.pelnelin.data.PelneLinException
import ru.mw.pelnelin.data.entity.PointOfSaleDTO
import ru.mw.pelnelin.util.PelneLinAuthenticator
import app.pelnelin.model.PosStatus
import syrifen.PelneLinConfigProvider
import syrifen.PelneLinModel

class AlsaNorUseCase(
    private val model: PelneLinModel,
    private val configModel: PelneLinConfigProvider,
    private val paymentController: PaymentController,
    private val pelneLinAuthenticator: PelneLinAuthenticator,
    private val onAction: (EventSource<*>) -> Unit
) : UseCase<Unit, AuthViewState>() {

    override fun execute(input: Observable<Unit>): Observable<AuthViewState> {
        return input.switchMap {
            authenticate()
        }
    }

    private fun authenticate(): Observable<AuthViewState> =
        model.user.value?.pointOfSaleDTO?.let {
            // A null postfix becomes an empty string, so the login is the bare email; for example,
            // email "a@b" with postfix "x" gives "a@bx".
            val emailPostfix = configModel.getPaymentConfig().emailPostfix ?: ""

            pelneLinAuthenticator
                .authenticate(paymentController, "${it.email}$emailPostfix", it.secret, true)
                .subscribeOn(Schedulers.io())
                .map(::handleAuthStatus)
                .startWith(AuthViewState.Loading(true))
                .onErrorReturn { error -> handleAuthError(it, error) }

        } ?: run {
            // This branch runs when there is no user or the user has no point of sale, so no SDK
            // call is made.
            getLogger().logEvent(EventLevel.ERROR, "AlsaNorEmptyPos", emptyMap())
            Observable.just<AuthViewState>(errorState())
        }

    private fun handleAuthStatus(status: PosStatus): AuthViewState {
        if (status is PosStatus.Completed) {
            onAction.invoke(AlsaNorView.InstallAction())
        }
        // The status is stored before the result is returned, and authError is true only for
        // PosStatus.Failure.
        model.setAuthStatus(status)
        return AuthViewState.AuthResult(status is PosStatus.Failure)
    }

    /**
     * The posUid in the extras ties the logged error to the point of sale that failed.
     */
    private fun handleAuthError(pos: PointOfSaleDTO, error: Throwable): AuthViewState {
        getLogger().logErrorWithExtras("AlsaNorException", "Failed to auth", error, mapOf(
            "posUid" to pos.posUid
        ))

        return errorState()
    }

    private fun errorState(): AuthViewState = AuthViewState.PopUpError(
        PelneLinException("Произошла ошибка. Попробуйте еще раз")
    )
}
