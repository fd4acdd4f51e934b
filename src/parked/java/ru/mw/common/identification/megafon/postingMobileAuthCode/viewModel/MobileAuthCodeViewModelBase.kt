package ru.mw.common.identification.megafon.postingMobileAuthCode.viewModel

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.Serializable
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.identification.megafon.common.IdentException
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.common.CalnoRelState
import ru.mw.common.identification.megafon.common.useCase.navigationActions
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.UseCase

abstract class MobileAuthCodeViewModelBase(
    val businessLogic: CalnoRelBusinessLogic,
    val analytics: AutomaticAnalytics? = null) :
    CommonViewModel<CalnoRelAction, MobileAuthCodeViewModelBase.CalnoRelAuthAndLoadDataViewState, CalnoRelDestination>(analytics) {

    /**
     * Keyed by the action class each handler serves.
     */
    abstract val postingAuthCodeHandlers: Map<KClass<out CalnoRelAction.PostingAuthCode>, UseCase<out CalnoRelAction.PostingAuthCode, CalnoRelAuthAndLoadDataViewState, CalnoRelDestination>>

    // Subclass handlers merged with the shared navigation actions
    override fun getUseCases(): Map<KClass<out CalnoRelAction>, UseCase<out CalnoRelAction, out CalnoRelAuthAndLoadDataViewState, out CalnoRelDestination>> =
         HashMap<KClass<out CalnoRelAction>, UseCase<out CalnoRelAction, out CalnoRelAuthAndLoadDataViewState, out CalnoRelDestination>>()
            .also { map ->
                map.putAll(postingAuthCodeHandlers)
                // Added after the subclass handlers, so a navigation action with the same class
                // key replaces the subclass entry. The getter builds a new map on every read.
                map.putAll(
                    navigationActions(
                        businessLogic,
                        createIdentStateMapper(),
                        { action -> send(action) },
                        { calnoRelDestination -> sendDestination(calnoRelDestination) },
                        createShowLoadingFunction()
                    )
                )
            }

    /**
     * Each ident state becomes a new view state holding only its exception. isLoading is left
     * null, so a state emitted here no longer reports loading.
     */
    private fun createIdentStateMapper(): suspend FlowCollector<CalnoRelAuthAndLoadDataViewState>.(CalnoRelState) -> Unit =
        {
            emit(CalnoRelAuthAndLoadDataViewState(error = it.exception))
        }

    /**
     * A new instance on every read, with both fields null: neither loading nor error.
     */
    override fun initialViewState(): CalnoRelAuthAndLoadDataViewState =
         CalnoRelAuthAndLoadDataViewState()

    /**
     * The error is left null, so an earlier error is not carried into the loading state.
     */
    fun createShowLoadingFunction(): suspend FlowCollector<CalnoRelAuthAndLoadDataViewState>.() -> Unit =
        { emit(CalnoRelAuthAndLoadDataViewState(isLoading = true)) }

    @Serializable
    data class CalnoRelAuthAndLoadDataViewState(
        val isLoading: Boolean? = null,
        val error: IdentException? = null,
    ) {
        override fun toString(): String = "ViewState(isLoading=$isLoading, error=$error)"
    }

    companion object {
        const val FLOW_TYPE_KEY: String = "MOBILE_IDENT_FLOW_TYPE_KEY"
    }

}
