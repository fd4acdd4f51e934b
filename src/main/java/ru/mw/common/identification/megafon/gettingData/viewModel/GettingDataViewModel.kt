/*
 * Presents the screen where the user checks personal data taken from the identification business
 * logic, and handles its exit, error-report and find-office actions. Each action type maps to a
 * use case whose flow emits partial ViewState values. These are merged into the current state by
 * the combiner. Navigation use cases built by navigationActions share the same map and report
 * business state and loading through the two converter functions. Actions sent through send are
 * also passed to the optional analytics.
 */
package ru.mw.common.identification.megafon.gettingData.viewModel

import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.megafon.MobileIdentificationApi
import ru.mw.common.identification.megafon.common.IdentField
import ru.mw.common.identification.megafon.common.CalnoRelAction
import ru.mw.common.identification.megafon.common.CalnoRelAnalytics
import ru.mw.common.identification.megafon.common.CalnoRelBusinessLogic
import ru.mw.common.identification.megafon.common.CalnoRelDestination
import ru.mw.common.identification.megafon.common.CalnoRelState
import ru.mw.common.identification.megafon.common.useCase.navigationActions
import ru.mw.common.viewmodel.CommonAlert
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.UseCase
import ru.mw.common.viewmodel.ViewStateCombiner

/**
 * The analytics dependency is nullable, and every call on it uses a safe call, so the screen works
 * without it.
 */
class GettingDataViewModel(
    val identificationApi: MobileIdentificationApi,
    val loginRepository: ClaimTitled,
    val businessLogic: CalnoRelBusinessLogic,
    val analytics: CalnoRelAnalytics?,
) : CommonViewModel<CalnoRelAction, GettingDataViewModel.ViewState, CalnoRelDestination>() {

    /**
     * Every field defaults to null. Under the combiner, isLoading and the three alerts are
     * replaced by each emission, so a state that leaves them unset hides the loader and any open
     * alert.
     */
    data class ViewState(
        val isLoading: Boolean? = null,
        val title: String? = null,
        val fullName: IdentField.TextField? = null,
        val birthDate: IdentField.DateField? = null,
        val passport: IdentField.TextField? = null,
        val closeAlert: CommonAlert? = null,
        val errorAlert: CommonAlert? = null,
        val hasErrorInDataAlert: CommonAlert? = null,
    )

    /**
     * The action is dispatched first and logged afterwards.
     */
    override fun send(action: CalnoRelAction) {
        super.send(action)
        analytics?.logAction(action)
    }

    override fun getUseCases(): Map<KClass<out CalnoRelAction>, UseCase<out CalnoRelAction, out ViewState, out CalnoRelDestination>> {
        val useCases = mapOf(
            CalnoRelAction.GettingData.GetData::class to GetDataUseCase(businessLogic, analytics),
            CalnoRelAction.GettingData.ClickErrorInData::class to TapErrorUseCase(analytics),
            CalnoRelAction.Navigation.ClickExitConsidered::class to ExitConsideredUseCase(analytics),
            CalnoRelAction.Navigation.ClickStayConfirmed::class to StayConfirmedUseCase(analytics),
            CalnoRelAction.GettingData.ClickFindOffice::class to FindOfficeNearbyUseCase(),
        )
        // The navigation map is built on each call. It gets callbacks that send actions back into
        // this view model or emit destinations, plus the state and loading converters defined
        // below.
        val navigation = navigationActions(
            businessLogic,
            identStateToViewState(),
            { send(it) },
            { sendDestination(it) },
            showLoadingFunction(),
        )
        // Navigation entries are added after the local ones, so a key present in both maps
        // resolves to the navigation use case.
        return HashMap<KClass<out CalnoRelAction>, UseCase<out CalnoRelAction, out ViewState, out CalnoRelDestination>>().apply {
            putAll(useCases)
            putAll(navigation)
        }
    }

    // Title and data fields keep their previous values when the new state leaves them empty
    override fun createViewStateCombiner() = ViewStateCombiner { prev, next: ViewState ->
        prev.copy(
            isLoading = next.isLoading,
            title = next.title ?: prev.title,
            fullName = next.fullName ?: prev.fullName,
            birthDate = next.birthDate ?: prev.birthDate,
            passport = next.passport ?: prev.passport,
            closeAlert = next.closeAlert,
            errorAlert = next.errorAlert,
            hasErrorInDataAlert = next.hasErrorInDataAlert,
        )
    }

    /**
     * All fields start as null: no title, no data, no loader and no alert.
     */
    override fun initialViewState() = ViewState()

    /**
     * Only the error alert comes from the business state, built from its exception message. With
     * no exception the emitted state is empty, which clears any shown alert and the loader.
     */
    fun identStateToViewState(): suspend FlowCollector<ViewState>.(CalnoRelState) -> Unit =
        { state ->
            emit(
                ViewState(
                    errorAlert = state.exception?.let {
                        // The alert has only a right button, so the user can only dismiss it.
                        CommonAlert(
                            title = "Ошибка",
                            subTitle = it.message,
                            leftButton = null,
                            rightButton = "Ок",
                        )
                    }
                )
            )
        }

    /**
     * Passed to the navigation use cases so they can show the loader while they work.
     */
    fun showLoadingFunction(): suspend FlowCollector<ViewState>.() -> Unit =
        {
            emit(ViewState(isLoading = true))
        }

    class GetDataUseCase(
        val businessLogic: CalnoRelBusinessLogic,
        val analytics: CalnoRelAnalytics?,
    ) : UseCase<CalnoRelAction.GettingData.GetData, ViewState, CalnoRelDestination>() {

        override fun process(
            action: CalnoRelAction.GettingData.GetData,
            destination: (CalnoRelDestination) -> Unit
        ): Flow<ViewState> = flow {
            // The screen name is set before openPage, so the page-open event is reported under
            // this name.
            analytics?.setScreenName("Проверьте данные")
            analytics?.openPage()
            // A loading state is emitted before the fields are read. The next emission turns
            // loading off.
            emit(ViewState(isLoading = true))
            // The state is read once and its fields are looked up by string key. A missing key, or
            // a field of another type, gives null, and the combiner then keeps the value already
            // shown.
            val state = businessLogic.state
            val fullName = state.fields["fio"] as? IdentField.TextField
            val birthDate = state.fields["birthDate"] as? IdentField.DateField
            val passport = state.fields["passport"] as? IdentField.TextField
            emit(ViewState(
                isLoading = false,
                title = "Проверьте данные",
                fullName = fullName,
                birthDate = birthDate,
                passport = passport
            ))
        }
    }

    /**
     * Clicking "error in data" only opens an alert. The alert's button leads the user to the
     * find-office action.
     */
    class TapErrorUseCase(val analytics: CalnoRelAnalytics?):
        UseCase<CalnoRelAction.GettingData.ClickErrorInData, ViewState, CalnoRelDestination>() {

        override fun process(
            action: CalnoRelAction.GettingData.ClickErrorInData,
            destination: (CalnoRelDestination) -> Unit
        ) = flow {
            // No right button is given here, so that button takes CommonAlert's default.
            emit(ViewState(hasErrorInDataAlert = CommonAlert(
                title = "Ошибка в данных",
                subTitle = "Обратитесь к мобильному оператору\nили пройдите идентификацию\nв офисе ExamplePay или партнера",
                leftButton = "Найти офис рядом"
            )))
        }

    }

    /**
     * Exiting is not immediate. This use case only asks for confirmation through the close alert.
     */
    class ExitConsideredUseCase(val analytics: CalnoRelAnalytics?) :
        UseCase<CalnoRelAction.Navigation.ClickExitConsidered, ViewState, CalnoRelDestination>() {

        override fun process(
            action: CalnoRelAction.Navigation.ClickExitConsidered,
            destination: (CalnoRelDestination) -> Unit
        ) = flow {
            emit(
                ViewState(
                    closeAlert = CommonAlert(
                        title = "Куда же вы",
                        subTitle = "Если уйти, придется начинать \nвсё заново",
                        leftButton = "Уйти",
                        rightButton = "Остаться",
                    ),
                )
            )
        }
    }

    class StayConfirmedUseCase(
        val analytics: CalnoRelAnalytics?
    ) :
        UseCase<CalnoRelAction.Navigation.ClickStayConfirmed, ViewState, CalnoRelDestination>() {

        override fun process(
            action: CalnoRelAction.Navigation.ClickStayConfirmed,
            destination: (CalnoRelDestination) -> Unit
        ) = flow {
            // An empty state closes the confirmation alert, because the combiner does not carry
            // closeAlert over.
            emit(ViewState())
        }

    }

    /**
     * Emits no view state. Its only effect is navigation.
     */
    class FindOfficeNearbyUseCase:
        UseCase<CalnoRelAction.GettingData.ClickFindOffice, ViewState, CalnoRelDestination>() {
        override fun process(
            action: CalnoRelAction.GettingData.ClickFindOffice,
            destination: (CalnoRelDestination) -> Unit
        ) = flow<ViewState> {
            // The destination callback runs when the flow is collected, not when process is
            // called.
            destination(CalnoRelDestination.GettingData.GoToFindOffice)
        }

    }

}
