package ru.mw.common.credit.sign.logic

/**
 * Pairs a logic state with an optional error; force defaults to false.
 */
data class SignContractLogicStatePack(val state: SignContractLogic.SignContractLogicState,
                                      val exception: SignContractLogic.SignContractError?,
                                      val force: Boolean = false)
