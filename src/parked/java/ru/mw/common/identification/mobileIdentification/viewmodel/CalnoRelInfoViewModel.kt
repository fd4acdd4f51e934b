/*
 * Drives an information screen that opens in a loading state and dispatches an initial load as
 * soon as it starts. Each action class is routed to a use case that loads static content, confirms
 * through the identification API, or just signals the view to continue. States returned by those
 * use cases are merged into the current one by the reducer below.
 */
package ru.mw.common.identification.mobileIdentification.viewmodel

import kotlin.reflect.KClass
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.identification.megafon.IdentificationApi
import ru.mw.common.identification.mobileIdentification.api.CalnoRelStaticApi
import ru.mw.common.identification.mobileIdentification.viewmodel.usecase.ConfirmUseCase
import ru.mw.common.identification.mobileIdentification.viewmodel.usecase.LoadUseCase
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.FlowUseCase
import ru.mw.common.viewmodel.Reducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger

class CalnoRelInfoViewModel(
		private val loginRepository: LoginRepository,
		private val mobileIdentificationApi: IdentificationApi,
		private val staticApi: CalnoRelStaticApi,
		private val logger: Logger
) : CommonViewModel<CalnoRelAction2, CalnoRelState2, CalnoRelEffect>() {

	override fun initialViewState(): CalnoRelState2 = CalnoRelState2(isLoading = true)

	override fun onStart() {
		super.onStart()
		// Each call to onStart dispatches Load.Init again, so the content is requested from here
		// rather than by the view.
		dispatch(CalnoRelAction2.Load.Init)
	}

	override fun handleAction(action: CalnoRelAction2) {
		super.handleAction(action)
	}

	override fun getUseCases(): Map<KClass<out CalnoRelAction2>, UseCase<out CalnoRelAction2, out CalnoRelState2, out CalnoRelEffect>> =
			mapOf(
					CalnoRelAction2.Load.Init::class to LoadUseCase(staticApi, logger),
					CalnoRelAction2.Load.Refresh::class to LoadUseCase(staticApi, logger),
					CalnoRelAction2.Submit::class to FlowUseCase { state ,action ->
						postEffect(CalnoRelEffect.Continue)
					},
					CalnoRelAction2.Confirm::class to ConfirmUseCase(mobileIdentificationApi, loginRepository)
			)

	override fun createViewStateCombiner(): Reducer<CalnoRelState2> = Reducer { prevState: CalnoRelState2, newState: CalnoRelState2 -> mergeState(prevState, newState) }

	/**
	 * Content fields keep their previous value when the new state leaves them null. hint and
	 * errorText are copied as is, so any state that omits them clears a shown hint or error.
	 */
	private fun mergeState(prevState: CalnoRelState2, newState: CalnoRelState2) =
			CalnoRelState2(
					isLoading = newState.isLoading ?: prevState.isLoading,
					title = newState.title ?: prevState.title,
					subtitle = newState.subtitle ?: prevState.subtitle,
					description = newState.description?: prevState.description,
					button = newState.button?: prevState.button,
					hint = newState.hint,
					errorText = newState.errorText)

}
