/*
 * Drives a card-binding screen through an action, state and effect loop. Each BindingAction class
 * is mapped to a use case, which returns a cold Flow of partial BindingState values and sends
 * one-off BindingEffect values through a destination callback. The reducer merges each partial
 * state into the current one, so use cases emit only the fields they change, mostly the loading
 * flag. Binding runs in this order: client data is requested, encrypted card data is fetched from
 * CardTokenizationApi, and a bind intent is built and launched. A returned Intent is handled
 * separately as ParseResultAction.
 */
package ru.mw.cards.landaZa.binding.viewModel

import com.jaldaro.mirpaysdk.client.MirConnectionException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlin.reflect.KClass
import ru.mw.cards.landaZa.binding.analytics.LandaZaBindingAnalytics
import ru.mw.cards.landaZa.binding.viewModel.BindingAction.ClickBindAction
import ru.mw.cards.landaZa.binding.viewModel.BindingAction.ClickUpdateAction
import ru.mw.cards.landaZa.binding.viewModel.BindingAction.CloseAction
import ru.mw.cards.landaZa.binding.viewModel.BindingAction.MoreAboutAction
import ru.mw.cards.landaZa.binding.viewModel.BindingAction.ParseResultAction
import ru.mw.cards.landaZa.model.LandaZaModel
import ru.mw.cards.landaZa.model.LandaZaResultRepository
import ru.mw.cards.landaZa.model.exception.LandaZaNotInstalled
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.cards.api.CardTokenizationApi
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.LambdaUseCase
import ru.mw.common.viewmodel.Reducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.QLogger
import ru.mw.qlogger.model.EventLevel

class LandaZaBindingViewModel(
        private val cardId: Long,
        private val cardAlias: String,
        private val loginRepository: LoginRepository,
        private val cardTokenizationApi: CardTokenizationApi,
        private val landaZaModel: LandaZaModel,
        private val landaZaResultRepository: LandaZaResultRepository,
        private val logger: QLogger,
        private val knAnalytic: KNWalletAnalytics? = null
) : CommonViewModel<BindingAction, BindingState, BindingEffect>() {
    /**
     * Built once in init from the optional knAnalytic and handed to the use cases that take it, so
     * the card alias set in onStarted lives on the same instance they report through.
     */
    private val analytics : LandaZaBindingAnalytics

    init {
        analytics = LandaZaBindingAnalytics(knAnalytic)
    }

    override fun onStarted() {
        super.onStarted()
        // Every onStarted call sets the alias again before screenShown is reported.
        analytics.setCardAlias(cardAlias)
        analytics.screenShown()
    }

    /**
     * Example: prev has loading=true and the texts from createInitialState, and next is
     * BindingState(loading = false). The result has loading=false and keeps all four texts.
     * Because null means "keep", no field can be cleared back to null through this reducer.
     */
    override fun createReducer(): Reducer<BindingState> {
        // Fields left null in the new state keep their previous values
        return Reducer<BindingState>{ prev, next ->
            BindingState(
                    next.loading ?: prev.loading,
                    next.buttonTitle ?: prev.buttonTitle,
                    next.firstParagraph ?: prev.firstParagraph,
                    next.secondParagraph ?: prev.secondParagraph,
                    next.thirdParagraph ?: prev.thirdParagraph
            )
        }
    }

    /**
     * Only the four text fields are set here, so loading keeps whatever default BindingState gives
     * it until a use case emits a value.
     */
    override fun createInitialState(): BindingState {
        return BindingState(
                buttonTitle = "Подключение\nкарты Мир к Mir Pay",
                firstParagraph = "Оплачивайте покупки\nсмартфоном в одно касание",
                secondParagraph = "Подключить",
                thirdParagraph = "А поподробнее"
        )
    }

    /**
     * Each action class maps to exactly one use case. loginRepository.personId() is read when this
     * map is built, not on each click, so ClickBindUseCase keeps the id it got then. CloseAction
     * emits no state and only sends CloseScreenEffect.
     */
    override fun createActions(): Map<KClass<out BindingAction>, UseCase<out BindingAction, out BindingState, out BindingEffect>> {
        return mapOf(
                ClickBindAction::class to ClickBindUseCase(loginRepository.personId(), cardId, logger,
                        cardTokenizationApi, landaZaModel, analytics),
                ClickUpdateAction::class to ClickUpdateUseCase(logger, landaZaModel, analytics),
                ParseResultAction::class to ParseResultUseCase(cardId, landaZaModel, landaZaResultRepository, logger, analytics),
                CloseAction::class to LambdaUseCase<BindingAction, BindingState, BindingEffect> { emitDestination(BindingEffect.CloseScreenEffect) },
                MoreAboutAction::class to MoreAboutUseCase(analytics)
        )
    }

    /**
     * Emits no state. When the flow is collected, it records the click and then sends
     * OpenPromoEffect with a fixed page address.
     */
    private class MoreAboutUseCase(
            val analytics: LandaZaBindingAnalytics
    ) : UseCase<MoreAboutAction, BindingState, BindingEffect>() {
        override fun process(action: MoreAboutAction,
                             destination: (BindingEffect) -> Unit): Flow<BindingState> {
            return flow {
                analytics.clickMoreAbout()
                destination(BindingEffect.OpenPromoEffect("https://promo.example/mir_pay/"))
            }
        }
    }


    /**
     * Handles the Intent carried by ParseResultAction for the cardId fixed when the view model
     * built this use case.
     */
    class ParseResultUseCase(
            var cardId: Long,
            val landaZaModel: LandaZaModel,
            val landaZaResultRepository: LandaZaResultRepository,
            val logger: QLogger,
            val analytics: LandaZaBindingAnalytics
    ) : UseCase<ParseResultAction, BindingState, BindingEffect>() {

        override fun process(action: ParseResultAction, destination: (BindingEffect) -> Unit): Flow<BindingState> {
            return flow {
                // Every failure, including a null intent, lands in the catch below, which logs it
                // and emits loading=false. The paths that don't fail emit no state and only send
                // an effect.
                try {
                    if (action.intent == null) {
                        throw Exception("LandaZa result Intent is null")
                    }

                    val result = landaZaModel.parseResult(action.intent)
                    // If result.g() is false, only UnknownErrorEffect is sent and nothing is
                    // saved. Otherwise the result is stored in landaZaResultRepository, and
                    // result.f() is saved as the binding for cardId before ShowErrorEffect is
                    // sent.
                    if (!result.g()) {
                        destination(BindingEffect.UnknownErrorEffect)
                    } else {
                        landaZaResultRepository.save(result)
                        val bindId = result.f()
                        landaZaModel.saveBinding(cardId, bindId ?: "")
                        destination(BindingEffect.ShowErrorEffect)
                    }
                } catch (th: Throwable) {
                    logger.log(EventLevel.ERROR, "Error with ParceResultUseCase with message: ${th.message}", emptyMap())
                    emit(BindingState(loading = false))
                }
            }
        }
    }

    /**
     * Builds an update intent through LandaZaModel and hands it to the screen in
     * UpdateIntentEffect, with the loading flag raised meanwhile.
     */
    private class ClickUpdateUseCase(
            val logger: QLogger,
            val landaZaModel: LandaZaModel,
            val analytics: LandaZaBindingAnalytics
    ) : UseCase<ClickUpdateAction, BindingState, BindingEffect>() {
        override fun process(action: ClickUpdateAction,
                             destination: (BindingEffect) -> Unit): Flow<BindingState> {
            return flow {
                try {
                    // loading is raised before createUpdateIntent runs. The normal path and the
                    // catch both emit loading=false, so a throw from that call still lowers the
                    // flag.
                    emit(BindingState(loading = true))
                    val updateIntent = landaZaModel.createUpdateIntent()
                    destination(BindingEffect.UpdateIntentEffect(updateIntent))
                    emit(BindingState(loading = false))
                } catch (exc: Throwable) {
                    // Uses the exception message when there is one, otherwise a fixed text. No
                    // effect is sent on failure.
                    logger.log(EventLevel.ERROR, exc.message ?: "Cannot get update Mir pay intent", emptyMap())
                    emit(BindingState(loading = false))
                }
            }
        }
    }

    /**
     * Runs the binding chain: client data from LandaZaModel, encrypted card data from the API,
     * then a bind intent built from that data.
     */
    private class ClickBindUseCase(
            val personId: String,
            var cardId: Long,
            val logger: QLogger,
            val api: CardTokenizationApi,
            val landaZaModel: LandaZaModel,
            val analytics: LandaZaBindingAnalytics
    ) : UseCase<ClickBindAction, BindingState, BindingEffect>() {
        override fun process(action: ClickBindAction,
                             destination: (BindingEffect) -> Unit): Flow<BindingState> {
            return flow {
                // Called before the try, so the click is recorded even when the steps below fail.
                analytics.clickBind()
                try {
                    emit(BindingState(loading = true))
                    val data = landaZaModel.requestClientData()
                    // cardId is sent as the cardNumber argument, together with values taken from
                    // the requestClientData result.
                    val response = api.getEncryptedCardData(personId = personId,
                            cardNumber = cardId,
                            ip = data.e(),
                            deviceId = data.f())
                    // Only the encryptedCardData field of the response goes into the intent, which
                    // the screen receives as LaunchIntentEffect.
                    val intent = landaZaModel.createBindIntent(response.encryptedCardData)
                    destination(BindingEffect.LaunchIntentEffect(intent))
                    emit(BindingState(loading = false))
                } catch (exc: Throwable) {
                    logger.log(EventLevel.ERROR, exc.message ?: "Cannot use Bind Mir card", emptyMap())
                    // handleError sends at most one effect, and loading is cleared afterwards in
                    // every case.
                    handleError(exc, destination)
                    emit(BindingState(loading = false))
                }
            }
        }

        /**
         * Only LandaZaNotInstalled and MirConnectionException produce an effect; any other failure
         * is just logged and the loading flag is cleared by the caller.
         */
        fun handleError(throwable: Throwable, destination: (BindingEffect) -> Unit) {
            // Example: a MirConnectionException whose type is CONFLICT_DATA records
            // bindError("CONFLICT_DATA") and sends ShowDetailsEffect. SECURITY_ISSUE leads to
            // OpenCardEffect, and APP_UPDATE_REQUIRED leads to ConflictEffect.
            when {
                throwable is LandaZaNotInstalled -> {
                    analytics.bindError("LandaZaNotInstalled")
                    destination(BindingEffect.NotInstalledEffect)
                }
                throwable is MirConnectionException -> {
                    analytics.bindError(throwable.getErrorType().name)
                    // Any other error type still reports its name to analytics first and ends in
                    // UnknownErrorEffect.
                    when (throwable.getErrorType()) {
                        MirConnectionException.ErrorType.SECURITY_ISSUE -> destination(BindingEffect.OpenCardEffect)
                        MirConnectionException.ErrorType.APP_UPDATE_REQUIRED -> destination(BindingEffect.ConflictEffect)
                        MirConnectionException.ErrorType.CONFLICT_DATA -> destination(BindingEffect.ShowDetailsEffect)
                        else -> destination(BindingEffect.UnknownErrorEffect)
                    }
                }
            }
        }
    }

}
