package ru.mw.common.credit.sign.logic

/**
 * Pairs a logic state with an optional error; force defaults to false.
 */
data class SignContractLogicStatePack(val state: SignContractLogic.SignContractLogicState,
                                      val exception: SignContractLogic.SignContractError? = null,
                                      val force: Boolean = false) {

    // The screens read the same values under these names too.
    val currentState: SignContractLogic.SignContractLogicState = state
    val currentException: SignContractLogic.SignContractError? = exception
}
