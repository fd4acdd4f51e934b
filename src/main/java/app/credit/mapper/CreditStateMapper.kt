/*
 * Builds the view state for the loan sign-conditions screen from the sign-contract logic state.
 * The current figures come from the active condition and the upper limits from the max condition.
 * The condition list and the additional-conditions flag pass through unchanged.
 */
package app.credit.mapper

import ru.mw.common.base.formatFloatWithComma
import ru.mw.common.credit.info.screen.loan.LoanDateFormats
import ru.mw.common.credit.sign.condition.SignConditionViewState
import ru.mw.common.credit.sign.logic.SignContractLogic

object CreditStateMapper {
fun toUiState(
    state: SignContractLogic.SignContractLogicState,
    isLoading: Boolean = false,
): SignConditionViewState {

    // When activeCondition is null, the ?. chains leave amount, rateValue, paymentValue,
    // procentString and termValue null; dateText then depends on how formatDate treats null.
    val dto = state.activeCondition
    val conditions = state.conditions

    val amount = dto?.amount
    val rateValue = dto?.interestAmount
    val paymentValue = dto?.creditPlusInterestAmountLastDay
    val procentString = dto?.interestRateDay?.formatFloatWithComma()
    val termValue = dto?.period?.value
    val dateText = LoanDateFormats.formatDate(dto?.planCloseDate)

    val maxAmount = state.maxCondition?.amount
    val maxTerm = state.maxCondition?.period?.value

    val hasAdditionalConditions = state.hasAdditionalConditions

    // Names shift here: interestAmount feeds overSum and creditPlusInterestAmountLastDay feeds
    // fullCost.
    return SignConditionViewState(
        isLoading = isLoading,
        loanSum = amount,
        overSum = rateValue,
        fullCost = paymentValue,
        bankInterest = procentString,
        creditTime = termValue,
        lastDate = dateText,
        conditions = conditions,
        maxLoanSum = maxAmount,
        maxCreditTime = maxTerm,
        hasAdditionalConditions = hasAdditionalConditions,
    )
}
}
