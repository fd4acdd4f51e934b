/*
 * View model for the phone-number step of contract signing. It seeds the screen from the shared
 * SignContractLogic's current state plus fixed help texts, adds three phone-specific use cases to
 * the base ones, and folds each partial state a use case emits into the previous one. Because the
 * merge keeps old values for null fields, a field that has been set cannot be cleared back to null
 * through this reducer.
 */
package ru.mw.common.credit.sign.phone

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.sign.common.ContractState
import ru.mw.common.credit.sign.common.SbpHelpTexts
import ru.mw.common.credit.sign.common.ScreenAction
import ru.mw.common.credit.sign.common.SignViewModel
import ru.mw.common.credit.sign.logic.SignContractLogic
import ru.mw.common.credit.sign.phone.usecase.ChangePhoneSwitchUseCase
import ru.mw.common.credit.sign.phone.usecase.ChangePhoneUseCase
import ru.mw.common.credit.sign.phone.usecase.CreateContractUseCase
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class SignPhoneViewModel(
    private val logic: SignContractLogic,
    val knAnalytic: KNWalletAnalytics?,
    override val logger: Logger2
) : SignViewModel<SignPhoneViewState>(logic, knAnalytic, logger) {

    // Fields that are null in the next state keep their previous value.
    private fun mergeStates(prev: SignPhoneViewState, next: SignPhoneViewState): SignPhoneViewState =
        SignPhoneViewState(
            isLoading = next.isLoading ?: prev.isLoading,
            phoneSwitchField = next.phoneSwitchField ?: prev.phoneSwitchField,
            phoneField = next.phoneField ?: prev.phoneField,
            bank = next.bank ?: prev.bank,
            warningText = next.warningText ?: prev.warningText,
            warningLink = next.warningLink ?: prev.warningLink,
            warningLinkUrl = next.warningLinkUrl ?: prev.warningLinkUrl,
            title = next.title ?: prev.title,
            text = next.text ?: prev.text,
            screenTitle = next.screenTitle ?: prev.screenTitle
        )

    /**
     * Every field gets a value here, so later partial states only need to carry what changed.
     * Phone fields and bank may still be null if the logic has none yet.
     */
    override fun initialViewState(): SignPhoneViewState {
        return SignPhoneViewState(
            isLoading = false,
            phoneField = logic.currentState.phoneField,
            phoneSwitchField = logic.currentState.phoneSwitchField,
            bank = logic.currentState.selectedBank,
            warningText = SbpHelpTexts.loanTransferHint,
            warningLink = SbpHelpTexts.learnMoreLabel,
            warningLinkUrl = SbpHelpTexts.sbpHelpUrl,
            text = teldevik("Займ будет зачислен на ваш счет в банке по номеру телефона"),
            title = teldevik("Номер телефона счета"),
            screenTitle = "Проверьте номер"
        )
    }

    override fun getUseCases(): Map<KClass<out ScreenAction>, UseCase<out ScreenAction, out SignPhoneViewState, out ContractState>> {
        // The base map is copied, so these entries replace any base use case for the same action
        // class, while all other actions keep their base handlers.
        return super.getUseCases().toMutableMap().apply {
            this[ScreenAction.ChangePhone::class] = ChangePhoneUseCase(logic)
            this[ScreenAction.ChangePhoneSwitch::class] = ChangePhoneSwitchUseCase(logic, smsSender)
            // The trailing lambda reports the OtpSent destination through the same logic instance
            // that the other use cases share.
            this[ScreenAction.CreateContract::class] = CreateContractUseCase(logic, smsSender) {
                logic.sendDestination(SignContractLogic.Companion.Destination.OtpSent)
            }
        }
    }


    override fun createViewStateCombiner(): StateReducer<SignPhoneViewState> {
        // For example, if prev has isLoading=false and title "A" and next has only isLoading=true,
        // the result has isLoading=true and title "A".
        return StateReducer { prev, next -> mergeStates(prev, next) }
    }

}
