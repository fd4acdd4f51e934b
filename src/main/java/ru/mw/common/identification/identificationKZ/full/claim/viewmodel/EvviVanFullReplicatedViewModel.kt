/*
 * Drives a claim form screen that asks for employer name, work position and email. It reads these
 * three text fields from the ClaimFormStore's current state and builds a view state; the send
 * button is enabled only when all three are non-empty. The use cases from createUseCases and the
 * close and continue use cases are merged into one action-keyed map. Each state the use cases emit
 * is merged into the previous one by the reducer.
 */
package ru.mw.common.identification.identificationKZ.full.claim.viewmodel

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.FlowCollector
import evvivan.ClaimFormState
import evvivan.ClaimFormStore
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase.ClickCloseUseCase
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase.ClickContinueUseCase
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase.createUseCases
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase

class EvviVanFullReplicatedViewModel(
    private val evviVanReplicatedBL: ClaimFormStore,
    automaticAnalytics: AutomaticAnalytics?
) : CommonViewModel<EvviVanFullReplicatedAction, EvviVanFullReplicatedViewState, EvviVanFullReplicatedAction2>(automaticAnalytics) {

    // Looks up a claim field by name; yields null when it is missing or is not a text field
    private val fieldLookup: (String) -> Field.TextField? = { fieldName ->
        evviVanReplicatedBL.currentState.fields[fieldName] as? Field.TextField
    }

    //region init
    private fun buildViewState(): EvviVanFullReplicatedViewState {
        // Each lookup reads the store's current state at the moment it is called, so the view
        // state reflects the latest field values.
        val employmentOrganizationName =
            fieldLookup("employmentOrganizationName")
        val employmentWorkPosition =
            fieldLookup("employmentWorkPosition")
        val email =
            fieldLookup("email")

        // Error is set to null here, so after the reducer runs, any previously shown error is
        // cleared.
        return EvviVanFullReplicatedViewState(
            title = "Ещё немного о вас",
            isSendButtonEnabled = areAllFieldsFilled(
                employmentOrganizationName?.value,
                employmentWorkPosition?.value,
                email?.value
            ),
            organizationWorkName = employmentOrganizationName,
            employmentWorkPosition = employmentWorkPosition,
            email = email,
            error = null
        )
    }

    /**
     * Null and empty count alike. For example, ("Acme", "dev", "") gives false because email is
     * empty, and ("Acme", "dev", null) gives false too.
     */
    private fun areAllFieldsFilled(
        employmentOrganizationName: String?,
        employmentWorkPosition: String?,
        email: String?,
    ): Boolean {
        if (employmentOrganizationName.isNullOrEmpty()
            || employmentWorkPosition.isNullOrEmpty()
            || email.isNullOrEmpty()
        ) {
            return false
        }
        return true
    }
    //endregion init

    //region UseCases
    override fun getUseCases(): Map<KClass<out EvviVanFullReplicatedAction>, UseCase<out EvviVanFullReplicatedAction, out EvviVanFullReplicatedViewState, out EvviVanFullReplicatedAction2>> {
        // Destinations chosen inside these use cases are passed straight to sendDestination.
        val identProfileUseCases = createUseCases(
            businessLogic = evviVanReplicatedBL,
            stateConverter = evviVanClaimStateToViewState(),
            destinationCallBack = { evviVanReplicatedDestination -> sendDestination(evviVanReplicatedDestination) }
        )

        val otherUseCases = mapOf(
            EvviVanFullReplicatedAction.ClickClose::class to ClickCloseUseCase(),
            EvviVanFullReplicatedAction.ClickContinue::class to ClickContinueUseCase(
                evviVanReplicatedBL,
                evviVanClaimStateToViewState(),
                fieldLookup
            ),
        )

        // otherUseCases is added last, so a key it shares with identProfileUseCases takes its
        // entry from otherUseCases.
        return HashMap<KClass<out EvviVanFullReplicatedAction>, UseCase<out EvviVanFullReplicatedAction, out EvviVanFullReplicatedViewState, out EvviVanFullReplicatedAction2>>().apply {
            putAll(identProfileUseCases)
            putAll(otherUseCases)
        }
    }

    /**
     * The emitted ClaimFormState argument is not read; the view state is rebuilt from
     * evviVanReplicatedBL.currentState instead.
     */
    private fun evviVanClaimStateToViewState(): suspend FlowCollector<EvviVanFullReplicatedViewState>.(ClaimFormState) -> Unit =
        {
            emit(buildViewState())
        }
    //endregion UseCases

    override fun createViewStateCombiner(): StateReducer<EvviVanFullReplicatedViewState> {
        // Null fields in next keep their value from prev, but error is always taken from next. So
        // if prev has error E and next has error null, the result has no error.
        return StateReducer { prev, next ->
            EvviVanFullReplicatedViewState(
                title = next.title ?: prev.title,
                isSendButtonEnabled = next.isSendButtonEnabled ?: prev.isSendButtonEnabled,
                organizationWorkName = next.organizationWorkName ?: prev.organizationWorkName,
                employmentWorkPosition = next.employmentWorkPosition ?: prev.employmentWorkPosition,
                email = next.email ?: prev.email,
                error = next.error
            )
        }
    }

    /**
     * The first state comes from whatever the store holds when the view model asks for it.
     */
    override fun initialViewState(): EvviVanFullReplicatedViewState {
        return buildViewState()
    }
}
