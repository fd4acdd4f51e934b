/*
 * Builds the screen state for choosing how a signed loan is paid out, and maps each screen action
 * to the use case that handles it. The initial state and the state emitted on a tap are both read
 * from the shared SignContractLogic's current state. The combiner then merges each emitted partial
 * state into the previous one field by field, so use cases can emit only the fields that changed.
 * Actions not registered here keep the handlers inherited from SignViewModel.
 */
package ru.mw.common.credit.sign.issuingType

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.sign.api.IssuingType
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.common.SbpHelpTexts
import ru.mw.common.credit.sign.common.SignViewModel
import ru.mw.common.credit.sign.issuingType.usecase.ContractLoadedUseCase
import ru.mw.common.credit.sign.issuingType.usecase.CreateContractUseCase
import ru.mw.common.credit.sign.issuingType.usecase.GoToSignUseCase
import ru.mw.common.credit.sign.issuingType.usecase.OpenDialogUseCase
import ru.mw.common.credit.sign.issuingType.usecase.ShowBanksUseCase
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * logic stays private here so the state builders and use cases below can use it, and it is also
 * passed to SignViewModel together with the analytics and the logger.
 */
class SignContractIssuingTypeViewModel(
    private val logic: SignContractLogic,
    val knAnalytic: KNWalletAnalytics?,
    override val logger: Logger2
) : SignViewModel<SignContractIssuingTypeViewState>(logic, knAnalytic, logger) {

    /**
     * A read-only alias that returns logger on every access instead of storing a second reference.
     */
    val jLogger: Logger2
        get() = logger

    /**
     * Recomputed from logic.state on every read. isTitleDisplayed is true only when both amount and
     * period value are present, and the warning shows only for SBP_MFO.
     */
    override fun initialViewState(): SignContractIssuingTypeViewState =
        SignContractIssuingTypeViewState(
            loanSum = logic.currentState.activeCondition?.amount,
            creditTime = logic.currentState.activeCondition?.period?.value,
            isTitleDisplayed = logic.currentState.activeCondition?.amount != null &&
                    logic.currentState.activeCondition?.period?.value != null,
            bankField = logic.currentState.sbpBankField,
            issuingType = logic.currentState.issuingType,
            linkUrl = SbpHelpTexts.sbpHelpUrl,
            hintText = logic.currentState.bankHint,
            warningText = SbpHelpTexts.loanTransferHint,
            warningLink = SbpHelpTexts.learnMoreLabel,
            isWarningVisible = logic.currentState.issuingType == IssuingType.SBP_MFO,
            phoneField = logic.currentState.phoneField
        )

    override fun actions(): Map<KClass<out ScreenAction>, UseCase<out ScreenAction, out SignContractIssuingTypeViewState, out ContractState>> {
        // The parent's map is copied into a mutable map, so each put below replaces any parent
        // handler for the same action class and leaves all other handlers in place.
        return super.actions().toMutableMap().apply {
            // The bound reference to sendDestination lets this use case call back into this view
            // model's sendDestination.
            put(
                ScreenAction.DoneAction::class,
                ContractLoadedUseCase(logic, this@SignContractIssuingTypeViewModel::sendDestination, smsSender)
            )
            put(
                ScreenAction.StartAction::class,
                GoToSignUseCase(logic, smsSender)
            )
            put(
                ScreenAction.NextAction::class,
                OpenDialogUseCase()
            )
            put(
                ScreenAction.RefreshAction::class,
                ShowBanksUseCase(logic, smsSender)
            )
            put(
                ScreenAction.CreateContract::class,
                CreateContractUseCase(logic, smsSender)
            )
            // Unlike initialViewState, this state leaves linkUrl, warningText and warningLink
            // null. Because the combiner falls back to the previous value for null fields, a tap
            // refreshes the bank, hint, phone and issuing type but keeps the help link and warning
            // texts that were already shown.
            put(
                ScreenAction.TapAction::class,
                SimpleUseCase { collector, _ ->
                    val state = SignContractIssuingTypeViewState(
                        loanSum = logic.currentState.activeCondition?.amount,
                        creditTime = logic.currentState.activeCondition?.period?.value,
                        isTitleDisplayed = logic.currentState.activeCondition?.amount != null &&
                                logic.currentState.activeCondition?.period?.value != null,
                        bankField = logic.currentState.sbpBankField,
                        hintText = logic.currentState.bankHint,
                        issuingType = logic.currentState.issuingType,
                        isWarningVisible = logic.currentState.issuingType == IssuingType.SBP_MFO,
                        phoneField = logic.currentState.phoneField
                    )
                    // Each tap emits exactly one state. isLoading and pdfRaw are also left null
                    // here, so after merging they keep whatever values they held before the tap.
                    collector.emit(state)
                }
            )
        }
    }

    // Fields absent in the new state keep their previous values
    override fun createViewStateCombiner(): StateReducer<SignContractIssuingTypeViewState> =
        StateReducer { prev, next ->
            SignContractIssuingTypeViewState(
                isLoading = next.isLoading ?: prev.isLoading,
                loanSum = next.loanSum ?: prev.loanSum,
                creditTime = next.creditTime ?: prev.creditTime,
                pdfRaw = next.pdfRaw ?: prev.pdfRaw,
                isTitleDisplayed = next.isTitleDisplayed ?: prev.isTitleDisplayed,
                bankField = next.bankField ?: prev.bankField,
                issuingType = next.issuingType ?: prev.issuingType,
                linkUrl = next.linkUrl ?: prev.linkUrl,
                hintText = next.hintText ?: prev.hintText,
                warningText = next.warningText ?: prev.warningText,
                warningLink = next.warningLink ?: prev.warningLink,
                isWarningVisible = next.isWarningVisible ?: prev.isWarningVisible,
                phoneField = next.phoneField ?: prev.phoneField,
            )
        }

}
