/*
 * Drives the birth-place and address step of an identification flow: each action is routed through
 * the map from getUseCases to a use case, and the ViewState values that use case emits are merged
 * into the screen state by the reducer. Most use cases read or advance the shared
 * CalnoRelBusinessLogic and turn its CalnoRelState into a ViewState through identStateToViewState.
 * That converter picks typed fields out of the state's field map by key and builds an error alert.
 * Partial ViewState emissions work because a null field means "keep the previous value" in the
 * reducer.
 */
package ru.mw.common.identification.megafon.updateAddress.viewModel

import identification2.UpdatePersonAddressService
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transform
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.identification.megafon.common.IdentException
import ru.mw.common.identification.megafon.common.IdentField
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelAction.Address.ClearAlerts
import ru.mw.common.identification.megafon.common.CalnoRelAction.Address.GetAddressData
import ru.mw.common.identification.megafon.common.CalnoRelAction.Navigation.ClickExitConsidered
import ru.mw.common.identification.megafon.common.CalnoRelAction.Navigation.ClickProceed
import ru.mw.common.identification.megafon.common.CalnoRelAction.Navigation.ClickStayConfirmed
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.common.CalnoRelState
import ru.mw.common.identification.megafon.common.CalnoRelStep
import ru.mw.common.identification.megafon.common.getAddresses
import ru.mw.common.identification.megafon.common.toIdentException
import ru.mw.common.identification.megafon.common.useCase.navigationActions
import ru.mw.common.identification.megafon.common.useCase.userInputActions
import ru.mw.common.viewmodel.CommonAlert
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase

class IdentAddressViewModel(
    val identificationApi: UpdatePersonAddressService,
    val businessLogic: CalnoRelBusinessLogic,
    val loginRepository: LoginRepository,
    val analytics: CalnoRelAnalytics?

) : CommonViewModel<CalnoRelAction, IdentAddressViewModel.ViewState, CalnoRelDestination>() {

    // Fields fall back to the previous state; loading flag and alerts always come from the new one.
    override fun createViewStateCombiner(): StateReducer<ViewState> = StateReducer { oldState: ViewState, newState: ViewState ->
        ViewState(
            birthPlace = newState.birthPlace ?: oldState.birthPlace,
            addressRegistration = newState.addressRegistration ?: oldState.addressRegistration,
            addressRegistrationApartment = newState.addressRegistrationApartment
                ?: oldState.addressRegistrationApartment,
            addressRegistrationEqualsLiving = newState.addressRegistrationEqualsLiving
                ?: oldState.addressRegistrationEqualsLiving,
            addressLiving = newState.addressLiving ?: oldState.addressLiving,
            addressLivingApartment = newState.addressLivingApartment ?: oldState.addressLivingApartment,
            isLoading = newState.isLoading,
            errorAlert = newState.errorAlert,
            closeAlert = newState.closeAlert
        )
    }

    /**
     * Passed to navigationActions as its loading hook; the emitted state carries only the flag, so
     * the reducer keeps every field and drops any open alert.
     */
    fun showLoadingFunction(): suspend FlowCollector<ViewState>.() -> Unit = {
        emit(ViewState(isLoading = true))
    }

    override fun initialViewState(): ViewState = ViewState()

    override fun send(action: CalnoRelAction) {
        // The base class dispatches first, then analytics records the action; with no analytics
        // object both calls are skipped.
        super.send(action)
        analytics?.setScreenName("Введите место рождения и адреса")
        analytics?.logAction(action)
    }

    override fun getUseCases(): Map<KClass<out CalnoRelAction>, UseCase<out CalnoRelAction, out ViewState, out CalnoRelDestination>> {
        // These entries are put in last below, so they replace any use case that the shared helper
        // maps register for the same action class.
        val additionalCases = mapOf<KClass<out CalnoRelAction>, UseCase<out CalnoRelAction, out ViewState, out CalnoRelDestination>>(
            ClickProceed::class to UpdateAddressUseCase(identificationApi, loginRepository, businessLogic, identStateToViewState()) {
                // Called only after the address update request returns; the step passed is the one
                // returned by businessLogic.next().
                sendDestination(CalnoRelDestination.Navigation.NextStep(it))
            },
            GetAddressData::class to GetAddressDataUseCase(businessLogic, analytics, identStateToViewState()),
            ClickExitConsidered::class to ExitConsideredUseCase(analytics),
            ClickStayConfirmed::class to StayConfirmedUseCase(analytics),
            ClearAlerts::class to ClearAlertsUseCase()
        )

        // putAll overwrites equal keys, so for an action class in both helper maps the navigation
        // entry wins, and additionalCases override both.
        return HashMap<KClass<out CalnoRelAction>, UseCase<out CalnoRelAction, out ViewState, out CalnoRelDestination>>().apply {
            putAll(userInputActions(businessLogic, identStateToViewState()) { sendDestination(it) })
            putAll(navigationActions(businessLogic, identStateToViewState(), { send(it) }, { sendDestination(it) }, showLoadingFunction()))
            putAll(additionalCases)
        }
    }

    /**
     * Each field is looked up by key and cast with as?, so a missing key or a field of another
     * type gives null and the reducer keeps the old value; for example, a state without
     * "addressLiving" leaves the living address on screen unchanged.
     */
    fun identStateToViewState(): suspend FlowCollector<ViewState>.(CalnoRelState) -> Unit = {
        val alert: CommonAlert? = if (it.exception !is IdentException.Validation) {
            // Runs whenever the exception is not a Validation one, including when it is null.
            businessLogic.logger.logWithTag("ident address execption", it.exception.toString())
            it.exception?.let { exception ->
                CommonAlert(
                    title = "Ошибка",
                    subTitle = exception.message,
                    leftButton = null,
                    rightButton = "Ок"
                )
            }
        } else null

        analytics?.logErrorsIfNeeded(it.fields)

        emit(
            ViewState(
                birthPlace = it.fields["birthPlace"] as? IdentField.TextField,
                addressRegistration = it.fields["addressRegistration"] as? IdentField.AddressField,
                addressRegistrationApartment = it.fields["addressRegistrationApartment"] as? IdentField.TextField,
                addressRegistrationEqualsLiving = it.fields["addressRegistrationEqualsLiving"] as? IdentField.SwitchField,
                addressLiving = it.fields["addressLiving"] as? IdentField.AddressField,
                addressLivingApartment = it.fields["addressLivingApartment"] as? IdentField.TextField,
                isLoading = false,
                errorAlert = alert
            )
        )
    }

    /**
     * Fills the screen when it opens: it records the page view, then emits businessLogic.state
     * once, which stateConverter maps to fields and an alert.
     */
    class GetAddressDataUseCase(
        val businessLogic: CalnoRelBusinessLogic,
        val analytics: CalnoRelAnalytics?,
        val stateConverter: suspend FlowCollector<ViewState>.(CalnoRelState) -> Unit
    ) : UseCase<GetAddressData, ViewState, CalnoRelDestination>() {

        override fun process(
            action: GetAddressData,
            destination: (destination: CalnoRelDestination) -> Unit
        ): Flow<ViewState> = flow {
            analytics?.setScreenName("Введите место рождения и адреса")
            analytics?.openPage()

            emit(businessLogic.state)

        }.transform(stateConverter)
    }

    /**
     * Emits null alerts and defaults elsewhere; the reducer takes alerts and isLoading from the
     * new state but falls back on fields, so this closes both dialogs and clears loading without
     * touching the inputs.
     */
    class ClearAlertsUseCase : UseCase<ClearAlerts, ViewState, CalnoRelDestination>() {
        override fun process(
            action: ClearAlerts,
            destination: (destination: CalnoRelDestination) -> Unit
        ): Flow<ViewState> = flow {
            emit(
                ViewState(
                    closeAlert = null,
                    errorAlert = null
                )
            )
        }
    }

    /**
     * Submits the entered addresses: it validates, sends them with the login title and operation
     * uid, then moves to the next step; every failure is turned into a state with an exception.
     */
    class UpdateAddressUseCase(
        val identificationApi: UpdatePersonAddressService,
        val loginRepository: LoginRepository,
        val businessLogic: CalnoRelBusinessLogic,
        val stateConverter: suspend FlowCollector<ViewState>.(CalnoRelState) -> Unit,
        val toNextStep: (step: CalnoRelStep) -> Unit
    ) : UseCase<ClickProceed, ViewState, CalnoRelDestination>() {

        override fun process(
            action: ClickProceed,
            destination: (destination: CalnoRelDestination) -> Unit
        ): Flow<ViewState> = flow<CalnoRelState> {
                val step = businessLogic.validateCurrentStep()

                // A failed validation is emitted as a state, not thrown, so it goes straight to
                // stateConverter; a Validation exception there shows no alert.
                if (step.exception != null)
                    return@flow emit(step)

                // A missing address payload or operation uid is thrown and caught below, so it
                // ends as an error alert.
                val request =
                    businessLogic.state.fields.getAddresses() ?: throw Exception("Что-то пошло не так")
                val uid = businessLogic.getOperationUid() ?: throw Exception("Недостаточно данных для запроса")

                identificationApi.updatePersonAddress(loginRepository.title, uid, request)

                // On success nothing is emitted, so the screen state stays as it was while
                // navigation proceeds.
                toNextStep(businessLogic.next().step)
            }.catch { throwable ->
                businessLogic.logger.logException(throwable)
                // The catch covers everything above, including the network call; it re-emits the
                // current business state with the converted exception, so fields are refreshed and
                // an alert is built unless the exception is a Validation one.
                emit(businessLogic.state.copy(exception = throwable.toIdentException()))
            }.transform(stateConverter)
    }

    class ExitConsideredUseCase(
        val analytics: CalnoRelAnalytics?
    ) : UseCase<ClickExitConsidered, ViewState, CalnoRelDestination>() {

        override fun process(
            action: ClickExitConsidered,
            destination: (destination: CalnoRelDestination) -> Unit
        ): Flow<ViewState> = flow {
            // Emitting only closeAlert means the reducer also clears errorAlert and isLoading, as
            // both come from the new state.
            emit(
                ViewState(
                    closeAlert = CommonAlert(
                        title = "Куда же вы",
                        subTitle = "Если уйти, придется начинать \n" +
                                "всё заново",
                        leftButton = "Уйти",
                        rightButton = "Остаться"
                    )
                )
            )
        }
    }

    class StayConfirmedUseCase(
        val analytics: CalnoRelAnalytics?
    ) : UseCase<ClickStayConfirmed, ViewState, CalnoRelDestination>() {

        override fun process(
            action: ClickStayConfirmed,
            destination: (destination: CalnoRelDestination) -> Unit
        ): Flow<ViewState> = flow {
            // An all-default state keeps every field through the reducer and removes the exit
            // dialog.
            emit(ViewState())
        }
    }

    /**
     * Nullable fields double as "no change" markers for the reducer, so an emission can never
     * clear a field back to null.
     */
    data class ViewState(
        val birthPlace: IdentField.TextField? = null,
        val addressRegistration: IdentField.AddressField? = null,
        val addressRegistrationApartment: IdentField.TextField? = null,
        val addressRegistrationEqualsLiving: IdentField.SwitchField? = null,
        val addressLiving: IdentField.AddressField? = null,
        val addressLivingApartment: IdentField.TextField? = null,
        val isLoading: Boolean = false,
        val closeAlert: CommonAlert? = null,
        val errorAlert: CommonAlert? = null
    )
}
