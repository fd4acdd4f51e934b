/*
 * Base view model for the contract-signing screens. It builds the agreement document shown to the
 * user, chooses an SMS action handler depending on whether analytics were supplied, and maps three
 * screen actions to use cases that every subclass inherits. Subclasses provide only the initial
 * view state.
 */
package ru.mw.common.credit.sign.common

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.model.response.DocumentsItemDto
import ru.mw.common.credit.sign.common.usecase.CloseUseCase
import ru.mw.common.credit.sign.common.usecase.OpenHelpUseCase
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.sms.NoOpSmsSender
import ru.mw.common.credit.sign.sms.SmsActions
import ru.mw.common.credit.sign.sms.SmsAnalyticsTracker
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

abstract class SignViewModel<ViewState : Any>(
    private val logic: SignContractLogic,
    knAnalytic: KNWalletAnalytics?,
    open val logger: Logger2,
) : CommonViewModel<ScreenAction, ViewState, ContractState>() {

    /**
     * Display texts pass through teldevik, while the link is used unchanged.
     */
    val contractDocument = DocumentsItemDto(
        title = teldevik("Нажимая «Подписать договор», вы соглашаетесь с общими условиями договора займа"),
        urlTitlePart = teldevik("с общими условиями договора займа"),
        url = "https://files.example/docs/loan-terms.pdf",
    )

    /**
     * With no analytics object a NoOpSmsSender is used, so the use cases below can call smsSender
     * without a null check.
     */
    val smsSender: SmsActions = if (knAnalytic == null) NoOpSmsSender() else SmsAnalyticsTracker(knAnalytic)

    /**
     * Keyed by action class. Each use case gets the shared smsSender, and the ones that navigate
     * send through this view model's sendDestination.
     */
    override fun actions(): Map<KClass<out ScreenAction>, UseCase<out ScreenAction, out ViewState, out ContractState>> {
        return mapOf(
            ScreenAction.CloseAction::class to OpenHelpUseCase(this::sendDestination, smsSender),
            ScreenAction.BackAction::class to CloseUseCase(logic, smsSender),
            ScreenAction.OpenUrl::class to SimpleUseCase<ScreenAction.OpenUrl, ViewState, ContractState> { _, it ->
                sendDestination(ContractState.OpenUrlState(it.url))
                // The URL destination is sent first, and only then is the click reported to
                // smsSender.
                smsSender.onLinkClicked(it.url)
            }
        )
    }

    abstract override fun initialViewState(): ViewState
}
