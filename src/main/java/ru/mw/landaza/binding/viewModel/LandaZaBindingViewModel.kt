/*
 * Runs a card-binding screen by routing each BindingEvent subclass to a use case whose flow emits
 * partial view states, while navigation leaves through the destination callback. The reducer
 * merges each emitted state into the current one, so use cases only send the fields they change.
 * The bind path reads SDK info, asks the tokenization API to encrypt the card, and navigates with
 * the resulting enrollment intent. The result path parses the returned intent, stores a successful
 * result in the shared holder and deletes the card by its reference id. All use cases that report
 * analytics share one analytics object.
 */
package ru.mw.landaza.binding.viewModel

import com.jaldaro.mirpaysdk.client.MirConnectionException
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.api.CardTokenizationApi
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.landaza.binding.analytics.LandaZaBindingAnalytics
import ru.mw.landaza.model.LandaZaModel
import ru.mw.landaza.model.LandaZaResultHolder
import ru.mw.landaza.model.exception.LandaZaNotInstalled
import ru.mw.qlogger.Logger2
import ru.mw.qlogger.model.EventLevel
import market.MarketConstProvider

/**
 * cardId and cardAlias identify the card being bound. loginRepository is used only for its title,
 * which the bind use case receives as personId. knAnalytic may be null and is passed straight to
 * the screen analytics.
 */
class LandaZaBindingViewModel(
        private val cardId: Long,
        private val cardAlias: String,
        private val loginRepository: ClaimTitled,
        private val cardTokenizationApi: CardTokenizationApi,
        private val landaZaModel: LandaZaModel,
        private val landaZaResultRepository: LandaZaResultHolder,
        private val marketConstProvider: MarketConstProvider,
        private val logger: Logger2,
        private val knAnalytic: KNWalletAnalytics? = null
        ) : CommonViewModel<BindingEvent, LandaZaBindingViewState, BindingNavigation>() {

    /**
     * The bind, result and more-about use cases all receive this one instance, so the alias set in
     * onSetup is held by the object every one of them reports through.
     */
    private val analytics = LandaZaBindingAnalytics(knAnalytic)

    override fun onSetup() {
        super.onSetup()
        // The alias is set before the page-open event is reported.
        analytics.updateCardAlias(cardAlias)
        analytics.onPageOpened()
    }

    /**
     * Every state a use case emits goes through mergeState before it reaches the screen.
     */
    override fun createViewStateCombiner(): StateReducer<LandaZaBindingViewState> {
        return StateReducer { prevState, nextState ->
            mergeState(prevState, nextState)
        }
    }

    // Fields left null in the new state keep their previous values
    private fun mergeState(prevState: LandaZaBindingViewState,
                           nextState: LandaZaBindingViewState): LandaZaBindingViewState {
        // Example: prev holds all four texts and isLoading = false, next is
        // LandaZaBindingViewState(isLoading = true). The result keeps the four texts and sets
        // isLoading to true. This is why the use cases can emit only the loading flag without
        // clearing the screen texts.
        return LandaZaBindingViewState(
                bindingTitle = nextState.bindingTitle ?: prevState.bindingTitle,
                bindingSubtitle = nextState.bindingSubtitle ?: prevState.bindingSubtitle,
                bindButtonTitle = nextState.bindButtonTitle ?: prevState.bindButtonTitle,
                moreAboutButtonTitle = nextState.moreAboutButtonTitle ?: prevState.moreAboutButtonTitle,
                isLoading = nextState.isLoading ?: prevState.isLoading
        )
    }

    /**
     * All four texts are set here and isLoading is left unset. Later emissions carry null texts,
     * so the merge keeps these texts for the life of the screen.
     */
    override fun initialViewState(): LandaZaBindingViewState {
        return LandaZaBindingViewState(
                bindingTitle = "\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435\n\u043a\u0430\u0440\u0442\u044b \u041c\u0438\u0440 \u043a Mir Pay",
                bindingSubtitle = "\u041e\u043f\u043b\u0430\u0447\u0438\u0432\u0430\u0439\u0442\u0435 \u043f\u043e\u043a\u0443\u043f\u043a\u0438\n\u0441\u043c\u0430\u0440\u0442\u0444\u043e\u043d\u043e\u043c \u0432 \u043e\u0434\u043d\u043e \u043a\u0430\u0441\u0430\u043d\u0438\u0435",
                bindButtonTitle = "\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0438\u0442\u044c",
                moreAboutButtonTitle = "\u0410 \u043f\u043e\u043f\u043e\u0434\u0440\u043e\u0431\u043d\u0435\u0435"
        )
    }

    /**
     * An event is routed by its class to exactly one use case. The map is rebuilt on each call, so
     * each call creates new use case instances. Unbound only navigates Back and emits no state.
     */
    override fun getUseCases(): Map<KClass<out BindingEvent>, UseCase<out BindingEvent, out LandaZaBindingViewState, out BindingNavigation>> = mapOf(
            BindingEvent.Cancelled::class to ClickBindUseCase(loginRepository.title,
                    cardId,
                    logger,
                    cardTokenizationApi,
                    landaZaModel,
                    analytics,
                    marketConstProvider),
            BindingEvent.Completed::class to ClickUpdateUseCase(logger,
                    landaZaModel,
                    analytics),
            BindingEvent.EnrollmentResultReceived::class to ParseResultUseCase(cardId,
                    landaZaModel,
                    landaZaResultRepository,
                    logger,
                    analytics),
            BindingEvent.Unbound::class to SimpleUseCase { _, _ ->
                sendDestination(BindingNavigation.Back)
            },
            BindingEvent.Dismissed::class to MoreAboutUseCase(analytics)
    )

    /**
     * personId is the login title passed in from the view model.
     */
    private class ClickBindUseCase(
            val personId: String,
            var cardId: Long,
            val logger: Logger2,
            val api: CardTokenizationApi,
            val landaZaModel: LandaZaModel,
            val analytics: LandaZaBindingAnalytics,
            val marketConstProvider: MarketConstProvider
    ) : UseCase<BindingEvent.Cancelled, LandaZaBindingViewState, BindingNavigation>() {
        override fun process(action: BindingEvent.Cancelled,
                             destination: (BindingNavigation) -> Unit): Flow<LandaZaBindingViewState> {

            // The flow is cold, so nothing below runs until it is collected. The click is reported
            // before the loading state, so it is counted even when a later step fails.
            return flow {
                analytics.onPrimaryButtonClicked()
                try {
                    emit(LandaZaBindingViewState(isLoading = true))

                    // sdkInfo may be null. In that case encryptMir receives null for both deviceId
                    // and walletId.
                    val sdkInfo = landaZaModel.getSdkInfo()
                    val encryptCard = api.encryptMir(personId, cardId,
                            sdkInfo?.deviceId, sdkInfo?.walletId)

                    val intent = landaZaModel.getEnrollmentIntent(encryptCard.encryptedCardData)
                    // Navigation happens before loading is cleared. Both steps are skipped if
                    // intent creation throws, and control goes to the catch block.
                    destination(BindingNavigation.GoToBindCardWith(intent))
                    emit(LandaZaBindingViewState(isLoading = false))
                } catch (t: Throwable) {
                    // Failures from SDK info, encryption or intent creation all arrive here. The
                    // fixed text is logged only when the throwable has no message.
                    logger.logWithLevel(EventLevel.ERROR, t.message
                            ?: "Cannot use Bind Mir card", emptyMap())
                    handleError(t, destination)
                    // Loading is cleared after handleError in every failure, so the spinner stops
                    // whether or not navigation happened.
                    emit(LandaZaBindingViewState(isLoading = false))
                }
            }

        }

        // Only LandaZaNotInstalled and MirConnectionException lead to navigation. For any other
        // throwable the caller has already logged it, and the screen only leaves the loading
        // state.
        fun handleError(throwable: Throwable, destination: (BindingNavigation) -> Unit) {
            when (throwable) {
                is LandaZaNotInstalled -> {
                    analytics.onAlertShown("LandaZaNotInstalled")
                    destination(BindingNavigation.LandaZaNotInstalledDialog(marketConstProvider))

                }

                is MirConnectionException -> {
                    // The alert is reported under the enum constant's name. Example: a
                    // CONFLICT_DATA error reports CONFLICT_DATA and then navigates to Loading.
                    analytics.onAlertShown(throwable.getErrorType().name)
                    // Error types other than the three listed below navigate to Done.
                    when (throwable.getErrorType()) {
                        MirConnectionException.ErrorType.SECURITY_ISSUE -> {
                            destination(BindingNavigation.Retry)
                        }
                        MirConnectionException.ErrorType.APP_UPDATE_REQUIRED -> {
                            destination(BindingNavigation.Finish)
                        }
                        MirConnectionException.ErrorType.CONFLICT_DATA -> {
                            destination(BindingNavigation.Loading)
                        }
                        else -> destination(BindingNavigation.Done)
                    }
                }
            }
        }
    }


    /**
     * Handles Completed events by requesting an update intent and navigating with it. On failure
     * it only logs the error and clears loading, with no navigation and no analytics.
     */
    private class ClickUpdateUseCase(
            val logger: Logger2,
            val landaZaModel: LandaZaModel,
            val analytics: LandaZaBindingAnalytics
    ) : UseCase<BindingEvent.Completed, LandaZaBindingViewState, BindingNavigation>() {

        override fun process(action: BindingEvent.Completed,
                             destination: (BindingNavigation) -> Unit): Flow<LandaZaBindingViewState> {
            return flow {
                try {
                    emit(LandaZaBindingViewState(isLoading = true))
                    val intent = landaZaModel.getUpdateIntent()

                    destination(BindingNavigation.GoToUpdateApp(intent))
                    emit(LandaZaBindingViewState(isLoading = false))
                } catch (t: Throwable) {
                    logger.logWithLevel(EventLevel.ERROR, t.message
                            ?: "Cannot get update Mir pay intent", emptyMap())
                    emit(LandaZaBindingViewState(isLoading = false))
                }
            }
        }
    }

    /**
     * Handles the intent returned after enrollment. This path never emits a loading state except
     * when it fails.
     */
    internal class ParseResultUseCase(
            var cardId: Long,
            val landaZaModel: LandaZaModel,
            val landaZaResultRepository: LandaZaResultHolder,
            val logger: Logger2,
            val analytics: LandaZaBindingAnalytics
    ) : UseCase<BindingEvent.EnrollmentResultReceived, LandaZaBindingViewState, BindingNavigation>() {

        override fun process(action: BindingEvent.EnrollmentResultReceived,
                             destination: (BindingNavigation) -> Unit
        ): Flow<LandaZaBindingViewState> {
            return flow {
                try {
                    // A null resultIntent throws inside the try block. It is therefore logged like
                    // any other failure, loading is cleared, and there is no navigation.
                    val parceResult = landaZaModel.parseResultIntent(action.resultIntent
                            ?: throw Exception("LandaZa result Intent is null"))
                    // An unsuccessful result navigates to Done without storing anything or
                    // deleting the card.
                    if (!parceResult.isSuccess()) {
                        destination(BindingNavigation.Done)
                    } else {
                        // The result is stored before deleteCard runs. If deleteCard throws, the
                        // holder still keeps it, the Close navigation is skipped and the error is
                        // logged.
                        landaZaResultRepository.result = parceResult
                        landaZaModel.deleteCard(cardId = cardId, referenceId = parceResult.referenceId
                                ?: "")
                        destination(BindingNavigation.Close)
                    }
                } catch (t: Throwable) {

                    // The message is embedded in the log text. A throwable without a message still
                    // produces a log entry, with that part left as null.
                    logger.logWithLevel(EventLevel.ERROR, "Error with ParceResultUseCase with message: ${t.message}", emptyMap())
                    emit(LandaZaBindingViewState(isLoading = false))
                }
            }
        }


    }

    /**
     * Reports the secondary button click, then navigates to a fixed landing page. It emits no view
     * state, so the screen state is left unchanged.
     */
    private class MoreAboutUseCase(
            val analytics: LandaZaBindingAnalytics
    ) : UseCase<BindingEvent.Dismissed, LandaZaBindingViewState, BindingNavigation>() {

        override fun process(action: BindingEvent.Dismissed,
                             destination: (BindingNavigation) -> Unit): Flow<LandaZaBindingViewState> {
            return flow {
                analytics.onSecondaryButtonClicked()
                destination(BindingNavigation.OpenLandingMoreAbout("https://promo.example/mir_pay/"))
            }
        }
    }

}
