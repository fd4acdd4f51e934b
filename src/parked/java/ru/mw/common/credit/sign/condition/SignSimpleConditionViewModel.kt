/*
 * Builds the sign-conditions screen model on top of SignViewModel. It starts in a loading state
 * and folds each emitted partial state into the previous one field by field. It replaces the
 * inherited Load and Submit handlers with condition-specific use cases. The base SMS controller is
 * stopped on start and is also handed to the submit use case.
 */
package ru.mw.common.credit.sign.condition

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.sign.common.SignAction
import ru.mw.common.credit.sign.common.SignEffect
import ru.mw.common.credit.sign.common.SignViewModel
import ru.mw.common.credit.sign.condition.usecase.LoadConditionUseCase
import ru.mw.common.credit.sign.condition.usecase.SubmitUseCase
import ru.mw.common.credit.sign.logic.SignLogic
import ru.mw.common.viewmodel.Reducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger

class SignSimpleConditionViewModel(
	private val logic: SignLogic,
	val knAnalytic: KNWalletAnalytics?,
	override val logger: Logger,
) : SignViewModel<SignSimpleConditionState>(logic, knAnalytic, logger) {

	override fun createViewStateCombiner(): Reducer<SignSimpleConditionState> = Reducer { prevState: SignSimpleConditionState, newState: SignSimpleConditionState -> mergeState(prevState, newState) }

	/**
	 * Each nullable field falls back to the previous value when the new state leaves it null, so a
	 * state carrying only isLoading = false keeps every loaded sum. isApproved is instead taken
	 * from the new state as is.
	 */
	private fun mergeState(prevState: SignSimpleConditionState, newState: SignSimpleConditionState) =
		SignSimpleConditionState(
			isLoading = newState.isLoading ?: prevState.isLoading,
			totalSum = newState.totalSum ?: prevState.totalSum,
			overpay = newState.overpay ?: prevState.overpay,
			repaySum = newState.repaySum ?: prevState.repaySum,
			percentPerDay = newState.percentPerDay ?: prevState.percentPerDay,
			termDays = newState.termDays ?: prevState.termDays,
			dueDate = newState.dueDate ?: prevState.dueDate,
			isApproved = newState.isApproved,
		)

	override fun onStart() {
		super.onStart()
		smsController?.stop()
	}

	override fun initialViewState(): SignSimpleConditionState = SignSimpleConditionState(isLoading = true)
	override fun getUseCases(): Map<KClass<out SignAction>, UseCase<out SignAction, out SignSimpleConditionState, out SignEffect>> =
		super.createUseCases().toMutableMap().apply {
			put(SignAction.Load::class, LoadConditionUseCase(logic){ effect -> postEffect(effect)})
			put(SignAction.Submit::class, SubmitUseCase(logic, smsController))
		}
}
