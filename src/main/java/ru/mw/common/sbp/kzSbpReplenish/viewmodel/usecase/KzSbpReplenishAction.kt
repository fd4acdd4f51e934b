/*
 * User events for the replenishment flow. Only Input carries data: the raw typed text that
 * KzSbpReplenishInputUseCase turns into a validated KZT amount.
 */
package ru.mw.common.sbp.kzSbpReplenish.viewmodel.usecase

sealed class KzSbpReplenishAction {
    object Opened : KzSbpReplenishAction()

    data class Input(
        val text: String
    ) : KzSbpReplenishAction()

    object Close : KzSbpReplenishAction()
    object Cancel : KzSbpReplenishAction()
    object Retry : KzSbpReplenishAction()
    object Submit : KzSbpReplenishAction()
}
