/*
 * Turns each input signal into a stream of host screen states. It first loads the identification
 * type and stops with an Identification state unless that type is FULL. Otherwise it loads the
 * config and the user, then authorizes an active point of sale or logs out. After that it follows
 * the user and the auth status together. switchMap drops the chain in flight when a new input
 * arrives. The auth status stored while loading is what combineState later reads. Any error in the
 * chain becomes a single final Error state.
 */
package pelnelin

import ibox.pro.sdk.external.PaymentController
import app.pelnelin.model.PosStatus
import app.pelnelin.model.PosUser
import ru.mw.pelnelin.data.entity.PointOfSaleDTO
import ru.mw.pelnelin.data.entity.PointOfSaleStatusValue
import ru.mw.pelnelin.data.entity.PelneLinPaymentConfig
import io.reactivex.Observable
import ru.mw.exchange.usecase.UseCase
import ru.mw.identification.model.IdentificationRepository
import ru.mw.identification.model.IdentificationRepository.IdentificationTypeInfo
import ru.mw.logger.qLogger
import ru.mw.pelnelin.analytics.PelneLinAnalytics
import ru.mw.pelnelin.host.presenter.HostViewState
import ru.mw.pelnelin.util.PelneLinAuthenticator
import syrifen.PelneLinConfigProvider
import syrifen.PelneLinModel
import java.util.concurrent.TimeUnit

internal class PelneLinStatusUseCase(
        private val model: PelneLinModel,
        private val configModel: PelneLinConfigProvider,
        private val identificationStorage: IdentificationRepository,
        private val paymentController: PaymentController,
        private val pelneLinAuthenticator: PelneLinAuthenticator,
        private val analytics: PelneLinAnalytics
) : UseCase<Unit, HostViewState>() {

    override fun execute(input: Observable<Unit>): Observable<HostViewState> =
            input.switchMap(::onInput)

    /**
     * Loading is emitted before identification resolves. onErrorReturn wraps the whole chain, so
     * an error anywhere is logged, reported to analytics and ends the stream with one Error state.
     */
    private fun onInput(it: Unit) =
            loadIdentification()
                    .flatMap(::onIdentification)
                    .startWith(HostViewState.Loading)
                    .onErrorReturn(::onUserError)

    /**
     * Only the exact type string FULL goes on to status loading. Any other value, for example an
     * empty type, yields one Identification state, and then the chain completes.
     */
    private fun onIdentification(it: IdentificationTypeInfo) =
            it.type.let {
                if (isNotFull(it)) {
                    Observable.just(HostViewState.Identification(it))
                } else {
                    loadStatus()
                            .flatMap { observeUser(it) }
                }
            }

    private fun onUserError(error: Throwable): HostViewState {
        qLogger().error("PelneLinLoadUserException", "Failed to load user", error)
        analytics.showFormLoadingServerError(error.message)
        return HostViewState.Error(error)
    }

    /**
     * zip pairs each config emission with a user emission, but passUser keeps only the user, so
     * the config only gates timing. If a pair takes more than 5 seconds, a timeout error reaches
     * onUserError.
     */
    private fun loadStatus(): Observable<PosStatus> = Observable
            .zip(configModel.observePaymentConfig(), model.loadUser(), ::passUser)
            .timeout(5L, TimeUnit.SECONDS)
            .flatMap(::resolveStatus)

    /**
     * A failed lookup is retried once, and the whole attempt is limited to 1 second. Any remaining
     * error falls back to type FULL, so identification problems never block status loading.
     */
    private fun loadIdentification() =
            identificationStorage
                    .fetchTypeInfo(false)
                    .retry(1)
                    .timeout(1, TimeUnit.SECONDS)
                    .onErrorReturn(::defaultIdentification)

    // Falls back to full identification when it can't be loaded
    private fun defaultIdentification(error: Throwable): IdentificationTypeInfo {
        qLogger().error("PelneLinLoadIdentificationException", "Failed to load identification",error)
        return IdentificationTypeInfo("FULL", false)
    }

    /**
     * The resolved status is ignored here. The screen state comes from the model streams, which
     * authorize or emitUnavailable have already updated.
     */
    private fun observeUser(it: PosStatus): Observable<HostViewState> = observeUserState()

    /**
     * A missing or inactive point of sale goes to emitUnavailable. Only an active one is
     * authorized.
     */
    private fun resolveStatus(user: PosUser): Observable<PosStatus> =
            user.pointOfSaleDTO
                    ?.takeIf { it.isActive() }
                    ?.let { authorize(it) }
                    ?: emitUnavailable()

    private fun passUser(config: PelneLinPaymentConfig, user: PosUser) = user

    /**
     * Logs out and stores Idle in the model, so combineState will not see a Completed status.
     */
    private fun emitUnavailable(): Observable<PosStatus> {
        pelneLinAuthenticator.logout()
        return PosStatus.Idle
                .also { model.setAuthStatus(it) }
                .let { Observable.just(it) }
    }

    private fun isNotFull(statusType: String): Boolean = statusType != "FULL"

    /**
     * Authenticates only when the configured package passes the trust check; otherwise it behaves
     * like an unavailable point of sale. The login is the point of sale email followed by the
     * configured postfix, or by nothing when the postfix is null. Each status the authenticator
     * emits is stored in the model.
     */
    private fun authorize(pointOfSale: PointOfSaleDTO): Observable<PosStatus> {
        return if (pelneLinAuthenticator.isPackageTrusted(configModel.getPaymentConfig().packageName)) {
            pelneLinAuthenticator.authenticate(paymentController, pointOfSale.email + (configModel.getPaymentConfig().emailPostfix
                    ?: ""), pointOfSale.secret, false)
                    .doOnNext {
                        model.setAuthStatus(it)
                    }
        } else emitUnavailable()
    }

    /**
     * Emits again whenever the user or the auth status changes, but skips a state equal to the
     * previous one.
     */
    private fun observeUserState(): Observable<HostViewState> =
            Observable.combineLatest(model.user, model.observeAuthStatus(), ::combineState)
                    .distinctUntilChanged()

    /**
     * Sets the analytics session id to the point of sale uid, which becomes null when there is no
     * point of sale. No point of sale gives AuthState. An active one gives PaymentState only once
     * auth is Completed, and AuthState before that. Any other status gives StatusState.
     */
    private fun combineState(user: PosUser, authorizationStatus: PosStatus): HostViewState {
        val pointOfSale = user.pointOfSaleDTO
        analytics.sessionId = pointOfSale?.posUid
        return when {
            pointOfSale == null -> HostViewState.AuthState
            pointOfSale.isActive() -> when {
                authorizationStatus is PosStatus.Completed -> HostViewState.PaymentState
                else -> HostViewState.AuthState
            }
            else -> HostViewState.StatusState
        }
    }

    private fun PointOfSaleDTO.isActive() = status.value == PointOfSaleStatusValue.ACTIVE

}
