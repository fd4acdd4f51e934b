package ru.mw.identification.view.identificationFull.viewModel

import com.valrilix.featuretoggle.FeatureManager
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase

class IdentificationFullModel(
        val featureManager: FeatureManager
) : CommonViewModel<IdentificationFullAction, IdentificationFullViewState, IdentificationFullEffect>() {

    /**
     * A fresh map is built on each call, and each action class routes to exactly one use case.
     */
    override fun getUseCases(): MutableMap<KClass<out IdentificationFullAction>, UseCase<out IdentificationFullAction, IdentificationFullViewState, IdentificationFullEffect>> =
            mutableMapOf(
                    IdentificationFullAction.Init::class to InitUseCase {
                        identificationSource = it
                    },
                    IdentificationFullAction.ChangeCountry::class to ChangeCountryUseCase()
            )

    /**
     * Kept outside the view state, so the reducer never merges it. It is null until Init runs, and
     * Init may also set it to null.
     */
    private var identificationSource: String? = null

    class InitUseCase(val identificationSource: (String?) -> Unit) : UseCase<IdentificationFullAction.Init,
            IdentificationFullViewState,
            IdentificationFullEffect>() {
        override fun process(
                action: IdentificationFullAction.Init,
                sendDestination: (IdentificationFullEffect) -> Unit
        ): Flow<IdentificationFullViewState> {
            return flow {
                // The flow is cold, so the source is recorded only when the flow is collected,
                // just before the state is emitted.
                identificationSource(action.identificationSource)
                emit(
                        IdentificationFullViewState(
                                alias = action.alias,
                                selectedCountry = action.selectedCountry,
                                identificationState = action.identificationState
                        )
                )
            }
        }
    }

    class ChangeCountryUseCase : UseCase<IdentificationFullAction.ChangeCountry, IdentificationFullViewState, IdentificationFullEffect>() {
        override fun process(
                action: IdentificationFullAction.ChangeCountry,
                sendDestination: (IdentificationFullEffect) -> Unit
        ): Flow<IdentificationFullViewState> {
            return flow {
                // Only the country is set, and the reducer keeps alias and identificationState.
                // For example, prev (a, X, s) merged with this gives (a, new country, s).
                emit(
                        IdentificationFullViewState(
                                selectedCountry = action.country
                        )
                )
            }
        }
    }

    // Fields left null in the new state keep their previous values
    override fun createViewStateCombiner(): StateReducer<IdentificationFullViewState> =
            StateReducer { prev, next ->
                IdentificationFullViewState(
                        alias = next.alias ?: prev.alias,
                        selectedCountry = next.selectedCountry ?: prev.selectedCountry,
                        identificationState = next.identificationState ?: prev.identificationState
                )
            }

    override fun initialViewState(): IdentificationFullViewState = IdentificationFullViewState()

}
