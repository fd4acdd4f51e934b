/*
 * Runs a banner screen for mobile identification. Each dispatched action is matched by its class
 * to one of three use cases, and each use case returns a flow of partial ViewState values. The
 * reducer merges each of these states with the previous one. Load fetches the banner, puts the
 * user's formatted phone number into it and publishes it. StartAction starts an identification
 * operation and sends an OpenUrl effect with its auth URL. ResolveErrorAction clears the error and
 * the alert. Failures in Load and StartAction are caught inside their flows and become error or
 * alert state.
 */
package ru.mw.common.identification.megafon.banner.viewModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlin.reflect.KClass
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.claim.screen.claim_common.InputMask
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.megafon.banner.MegafonStaticApi
import ru.mw.common.identification.megafon.banner.model.IdentificationOperation
import ru.mw.common.identification.megafon.banner.model.MegafonBanner
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import ru.mw.common.identification.megafon.common.edgeErrorCode
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.CommonAlert
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class MegafonBannerViewModel(
    val identificationApi: MobileIdentificationApi,
    val loginRepository: ClaimTitled,
    val staticApi: MegafonStaticApi,
    val logger: Logger2,
    val analytics: CalnoRelAnalytics?
) : CommonViewModel<MegafonBannerViewModel.ViewAction, MegafonBannerViewModel.ViewState, MegafonBannerViewModel.ViewEffect>() {

    /**
     * After Load fails, a later StartAction emission of isLoading = true keeps the banner and
     * clears the error text, because that emission carries no error.
     */
    override fun createViewStateCombiner(): StateReducer<ViewState> {
        // Loading flag and banner fall back to the previous state; error and alert are taken from the new state only
        return StateReducer { prev: ViewState, next: ViewState ->
            prev.copy(
                isLoading = next.isLoading ?: prev.isLoading,
                error = next.error,
                megafonBanner = next.megafonBanner ?: prev.megafonBanner,
                notAvailableForMobileOperatorAlert = next.notAvailableForMobileOperatorAlert
            )
        }
    }

    override fun initialViewState(): ViewState {
        return ViewState()
    }

    companion object {
        /**
         * Passed to startIdentification as the callback on every identification start.
         */
        const val AUTH_CALLBACK_URL = "https://wallet.example/mobile-ident/v1/auth-callback"
    }

    /**
     * Each call builds new use case instances that share the view model's dependencies.
     */
    override fun getUseCases(): Map<KClass<out ViewAction>, UseCase<out ViewAction, out ViewState, out ViewEffect>> {
        return mapOf(
            ViewAction.Load::class to DownloadingBannerUseCase(staticApi, loginRepository, analytics, logger),
            ViewAction.StartAction::class to StartingFlowUseCase(identificationApi, loginRepository, analytics),
            ViewAction.ResolveErrorAction::class to ErrorResolveUseCase()
        )
    }

    class DownloadingBannerUseCase(
        val staticApi: MegafonStaticApi,
        val loginRepository: ClaimTitled,
        val analytics: CalnoRelAnalytics?,
        val logger: Logger2
    ) : UseCase<ViewAction.Load, MegafonBannerViewModel.ViewState, ViewEffect>() {
        /**
         * On success this emits two states: loading on, then loading off with the banner. The
         * destination callback is not used here.
         */
        override fun process(action: ViewAction.Load, destination: (ViewEffect) -> Unit): Flow<ViewState> =
            flow {
                // With a null analytics object every tracking call is skipped, but the flow still
                // runs.
                analytics?.updateStartsFromMap(action.startsFromAnalyticsMap)
                emit(MegafonBannerViewModel.ViewState(isLoading = true))
                val banner: MegafonBanner = staticApi.getMegafonBanner()
                // The login title is formatted with this mask before it is put into the
                // description.
                val phoneMask = InputMask("+d ddd ddd-dd-dd")
                val formattedLogin = phoneMask.format(loginRepository.title, false)
                // A new banner is built rather than the fetched one being changed, and only the
                // description differs. Every placeholder occurrence is replaced, and a description
                // without one is kept as is.
                val bannerWithPhone = MegafonBanner(
                    banner.title,
                    banner.description.replace(
                        "{{phoneNumber}}",
                        formattedLogin
                    ),
                    banner.avgTime,
                    banner.price
                )
                analytics?.setScreenName("Требуется полная идентификация")
                analytics?.event(action = "Show", target = "Banner", label = "Megafon Identification")
                // The screen name and the Show event are sent only after the banner is ready, so a
                // failed load records neither.
                emit(
                    MegafonBannerViewModel.ViewState(
                        isLoading = false,
                        megafonBanner = bannerWithPhone
                    )
                )
            }
                .catch {
                    // A failure is logged and ends loading with its userMessage as the error text;
                    // the banner stays as the reducer last held it.
                    logger.logException(it)
                    // The catch sits after the flow builder, so it also handles exceptions from
                    // the analytics calls and the formatting, not only from the fetch.
                    emit(MegafonBannerViewModel.ViewState(isLoading = false, error = it.userMessage))
                }
    }

    class ErrorResolveUseCase : UseCase<ViewAction.ResolveErrorAction, ViewState, ViewEffect>() {
        override fun process(
            action: ViewAction.ResolveErrorAction,
            destination: (ViewEffect) -> Unit
        ): Flow<ViewState> =
            flow {
                // A default ViewState clears the error and the alert through the reducer. Its null
                // loading flag and null banner leave the previous values in place.
                emit(ViewState())
            }
    }

    class StartingFlowUseCase(
        val identificationApi: MobileIdentificationApi,
        val loginRepository: ClaimTitled,
        val analytics: CalnoRelAnalytics?
    ) : UseCase<ViewAction.StartAction, ViewState, ViewEffect>() {

        /**
         * On success this emits loading on, then loading off, and only then sends the OpenUrl
         * effect.
         */
        override fun process(action: ViewAction.StartAction, destination: (ViewEffect) -> Unit): Flow<ViewState> =
            flow {
                analytics?.event(action = "Click", target = "Banner", label = "Megafon Identification")
                emit(MegafonBannerViewModel.ViewState(isLoading = true))
                // The operation is started for the user's login title, and its authUrl is what the
                // screen opens.
                val identificationOperation: IdentificationOperation = identificationApi
                    .startIdentification(loginRepository.title, AUTH_CALLBACK_URL)
                emit(MegafonBannerViewModel.ViewState(isLoading = false))

                // The URL goes out through destination, so it is not part of ViewState and the
                // reducer never keeps it.
                destination(ViewEffect.OpenUrl(identificationOperation.authUrl))

            }
                .catch {
                    // Only this exact edge error code shows the operator alert. Any other value
                    // takes the else branch.
                    if (it.edgeErrorCode == "identification.applications.phone-number.not-available") {
                        analytics?.event(
                            action = "Error", target = "Banner", label = "Megafon Identification",
                            value = "Пока недоступно для вашего оператора"
                        )
                        // The state sets the alert and clears the loading flag.
                        emit(
                            MegafonBannerViewModel.ViewState(
                                isLoading = false,
                                notAvailableForMobileOperatorAlert = CommonAlert(
                                    title = "Пока недоступно для вашего оператора".teldevik(),
                                    subTitle = "Обратитесь в ближайший офис Payvia или партнеров с документами"
                                        .teldevik(),
                                    leftButton = "Найти офис рядом"
                                )
                            )
                        )
                    } else {
                        // The message is read once, so the analytics value and the shown error are
                        // the same text.
                        val userMessage = it.userMessage
                        analytics?.event(
                            action = "Error", target = "Banner", label = "Megafon Identification",
                            value = userMessage
                        )
                        emit(
                            MegafonBannerViewModel.ViewState(
                                isLoading = false,
                                error = userMessage
                            )
                        )
                    }

                }
    }

    sealed class ViewAction {
        /**
         * The map is handed to analytics before anything else happens in Load.
         */
        data class Load(val startsFromAnalyticsMap: HashMap<String, String>) : ViewAction()
        object StartAction : ViewAction()
        object ResolveErrorAction : ViewAction()
    }

    sealed class ViewEffect {
        data class OpenUrl(val url: String) : ViewEffect()
    }

    /**
     * Every field is nullable and defaults to null, so a use case can emit only the fields it
     * changes. The reducer decides whether a null keeps the old value or clears it.
     */
    data class ViewState(
        val isLoading: Boolean? = null,
        val error: String? = null,
        val megafonBanner: MegafonBanner? = null,
        val notAvailableForMobileOperatorAlert: CommonAlert? = null
    )

}
