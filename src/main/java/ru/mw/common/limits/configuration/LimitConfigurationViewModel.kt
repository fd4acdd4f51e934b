/*
 * Screen logic for setting or deleting one limit described by limitConfigurationData. It starts in
 * a loading state, records the screen opening in analytics on setup and then sends Refresh so the
 * first load goes through LoadUseCase. Every incoming action is reported to the shared analytics
 * object and routed by its class to a handler from getUseCases. The partial states the handlers
 * produce are folded into the current state by mergeStates.
 */
package ru.mw.common.limits.configuration

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.apiModels.Currency
import ru.mw.common.base.formatCurrency
import ru.mw.common.credit.claim.screen.claim_common.LoginRepository
import ru.mw.common.limits.api.CommonLimitsApi
import ru.mw.common.limits.api.LimitsDescriptionApi
import ru.mw.common.limits.configuration.LimitStrings.ENTER_AMOUNT
import ru.mw.common.limits.configuration.LimitStrings.LIMIT_DETAILS
import ru.mw.common.limits.configuration.LimitStrings.MAXIMUM
import ru.mw.common.limits.configuration.usecase.ClickAboutLimitsUseCase
import ru.mw.common.limits.configuration.usecase.DeleteLimitUseCase
import ru.mw.common.limits.configuration.usecase.InputAmountUseCase
import ru.mw.common.limits.configuration.usecase.LoadUseCase
import ru.mw.common.limits.configuration.usecase.SetupLimitUseCase
import ru.mw.common.limits.configuration.usecase.findTurnoverLimitMax
import ru.mw.common.limits.model.LimitConfigurationData
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class LimitConfigurationViewModel(
    private val limitConfigurationData: LimitConfigurationData,
    private val staticApi: LimitsDescriptionApi,
    private val limitApi: CommonLimitsApi,
    private val loginRepository: LoginRepository,
    private val qLogger: Logger2,
    knAnalytics: KNWalletAnalytics? = null,
) : CommonViewModel<LimitConfigurationAction, LimitConfigurationViewState, LimitScreen>() {

    /**
     * Holds a LimitConfigurationAnalytics instance, not use cases; knAnalytics may be null. The
     * same instance is passed to most handlers below, so screen and handler events report through
     * one object.
     */
    private val useCases = LimitConfigurationAnalytics(knAnalytics)

    /**
     * Content is hidden and the set button is disabled until a load fills them in. The hint is
     * left null when formatMaximum yields nothing. Close also returns this state, which puts the
     * screen back into loading.
     */
    override fun initialViewState(): LimitConfigurationViewState = LimitConfigurationViewState(
        isLoading = true,
        showContent = false,
        titleText = limitConfigurationData.limitType.limitTypeTitle(),
        aboutLimitText = teldevik(LIMIT_DETAILS),
        isSetLimitButtonEnable = false,
        amountFieldLabel = ENTER_AMOUNT,
        amountFieldHint = formatMaximum(limitConfigurationData)?.let { teldevik(it) },
    )

    override fun onActionReceived(action: LimitConfigurationAction) {
        // The base class gets the action first, and only then is it reported to analytics together
        // with the screen data.
        super.onActionReceived(action)
        useCases.onAction(action, limitConfigurationData)
    }

    override fun onSetup() {
        super.onSetup()
        // Logged before Refresh is queued, so the open event comes ahead of any load-related
        // reporting.
        useCases.openScreen(limitConfigurationData)
        send(LimitConfigurationAction.Refresh)
    }

    /**
     * Keyed by the exact action class, one entry per subclass. ShowDetails only sends navigation
     * to LimitScreen.LoadingScreen, Close only re-emits the initial state, and Validate is handled
     * by ClickAboutLimitsUseCase with staticApi.
     */
    override fun getUseCases(): Map<KClass<out LimitConfigurationAction>, UseCase<out LimitConfigurationAction, out LimitConfigurationViewState, out LimitScreen>> =
        mapOf(
            LimitConfigurationAction.InputAmount::class to InputAmountUseCase(limitConfigurationData, useCases),
            LimitConfigurationAction.Refresh::class to LoadUseCase(staticApi, limitConfigurationData, useCases),
            LimitConfigurationAction.SetLimit::class to SetupLimitUseCase(
                limitConfigurationData,
                limitApi,
                loginRepository,
                qLogger,
                useCases
            ),
            LimitConfigurationAction.Delete::class to DeleteLimitUseCase(
                limitConfigurationData,
                limitApi,
                loginRepository,
                qLogger,
                useCases
            ),
            LimitConfigurationAction.ShowDetails::class to SimpleUseCase { _, _ ->
                sendDestination(LimitScreen.LoadingScreen)
            },
            LimitConfigurationAction.Close::class to SimpleUseCase { _, _ ->
                initialViewState()
            },
            LimitConfigurationAction.Validate::class to ClickAboutLimitsUseCase(
                limitConfigurationData,
                useCases,
                staticApi,
            ),
        )

    /**
     * Each new state from a handler is merged into the previous one rather than replacing it.
     */
    override fun createViewStateCombiner(): StateReducer<LimitConfigurationViewState> = StateReducer { prev, next ->
        mergeStates(prev, next)
    }

    /**
     * The currency is always RUB, whatever the data holds. If formatCurrency returns null, the
     * whole result is null. Otherwise the result is MAXIMUM, then one space, then the formatted
     * amount.
     */
    private fun formatMaximum(data: LimitConfigurationData): String? =
        formatCurrency(data.findTurnoverLimitMax(), Currency.RUB)?.let { "$MAXIMUM $it" }

    /**
     * For most fields a non-null value in next wins and null keeps prev, so a handler can emit
     * only the fields it changes. currentLimitValue and error have no fallback, so they come only
     * from next. For example, if prev.error is set and next.error is null, the merged error is
     * null and the error lasts for just one update.
     */
    private fun mergeStates(
        prev: LimitConfigurationViewState,
        next: LimitConfigurationViewState
    ): LimitConfigurationViewState =
        LimitConfigurationViewState(
            isLoading = next.isLoading ?: prev.isLoading,
            showContent = next.showContent ?: prev.showContent,
            showDeleteButton = next.showDeleteButton ?: prev.showDeleteButton,
            currentLimitValue = next.currentLimitValue,

            //Static lines
            titleText = next.titleText ?: prev.titleText,
            descriptionText = next.descriptionText ?: prev.descriptionText,
            aboutLimitText = next.aboutLimitText ?: prev.aboutLimitText,
            setupLimitButtonText = next.setupLimitButtonText ?: prev.setupLimitButtonText,
            deleteButtonText = next.deleteButtonText ?: prev.deleteButtonText,
            isSetLimitButtonEnable = next.isSetLimitButtonEnable ?: prev.isSetLimitButtonEnable,
            isDeleteLimitButtonEnable = next.isDeleteLimitButtonEnable ?: prev.isDeleteLimitButtonEnable,
            isAmountFieldInError = next.isAmountFieldInError ?: prev.isAmountFieldInError,
            amountFieldLabel = next.amountFieldLabel ?: prev.amountFieldLabel,
            amountFieldHint = next.amountFieldHint ?: prev.amountFieldHint,
            error = next.error
        )
}
