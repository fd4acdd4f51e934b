/*
 * Drives the rating detail screen: routes each sent action to its use case by class, starts
 * loading once setup runs, and merges every emitted state into the current one field by field.
 * RetrieveDataUseCase gets the repository, both APIs, analytics and logger; the other use cases
 * get only analytics.
 */
package ru.mw.common.rating.detail.screen

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.rating.detail.api.RatingDetailApi
import ru.mw.common.rating.detail.api.RatingDetailStaticApi
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class RatingDetailModel(
    val loginRepository: ClaimTitled,
    val ratingApi: RatingDetailApi,
    val ratingDetailStaticApi: RatingDetailStaticApi,
    analytics: KNWalletAnalytics? = null,
    val logger: Logger2? = null,
) : CommonViewModel<RatingDetailAction, RatingDetailState, RatingDetailDestination>() {


    /**
     * A null wallet analytics falls back to the no-op implementation, so every use case receives a
     * non-null RatingDetailAnalytics.
     */
    private val analytics = if (analytics == null) {
        NoOpRatingDetailAnalytics()
    } else {
        RatingDetailAnalyticsTracker(analytics)
    }

    override fun onSetup() {
        super.onSetup()
        // Loading starts right after setup; the LoadRatingDetailAction entry below turns this into
        // a RetrieveDataUseCase run.
        send(RatingDetailAction.LoadRatingDetailAction)
    }

    /**
     * There is one entry for each of the six RatingDetailAction subclasses, so routing depends on
     * the runtime class of the sent action.
     */
    override fun getUseCases(): Map<KClass<out RatingDetailAction>, UseCase<out RatingDetailAction, out RatingDetailState, out RatingDetailDestination>> =
         mapOf(
            RatingDetailAction.CloseAction::class to CloseUseCase(analytics),
            RatingDetailAction.RetryAction::class to RatingFormUseCase(analytics),
            RatingDetailAction.OpenDetailAction::class to RatingFaqUseCase(analytics),
            RatingDetailAction.LoadRatingDetailAction::class to RetrieveDataUseCase(loginRepository, ratingApi, ratingDetailStaticApi, analytics, logger),
            RatingDetailAction.CloseErrorDialogAction::class to CloseErrorDialogUseCase(analytics),
            RatingDetailAction.ClickRecommendationDetailAction::class to ClickRecommendationDetailUseCase(analytics),
        )

    override fun createViewStateCombiner(): StateReducer<RatingDetailState> {
        // Each emitted state is merged into the previous one instead of replacing it.
        return StateReducer { oldState, newState -> oldState.mergeState(newState) }
    }

    // Fields missing from the new state keep their previous values.
    private fun RatingDetailState.mergeState(newState: RatingDetailState): RatingDetailState {
        // For example, if the old state has isLoading = true and the new state sets only alert,
        // the result keeps isLoading = true and takes the new alert; a field can never be reset to
        // null this way.
        return RatingDetailState(
            isLoading = newState.isLoading ?: isLoading,
            imageUrl = newState.imageUrl ?: imageUrl,
            statusTitle = newState.statusTitle ?: statusTitle,
            statusDescription = newState.statusDescription ?: statusDescription,
            formBanner = newState.formBanner ?: formBanner,
            buttonList = newState.buttonList ?: buttonList,
            recommendationPackList = newState.recommendationPackList ?: recommendationPackList,
            alert = newState.alert ?: alert,
            screenSubtitle = newState.screenSubtitle ?: screenSubtitle,
            screenTitleText = newState.screenTitleText ?: screenTitleText,
            recommendationsTitle = newState.recommendationsTitle ?: recommendationsTitle,
            bottomDescriptionTitle = newState.bottomDescriptionTitle ?: bottomDescriptionTitle,
            bottomDescriptionText = newState.bottomDescriptionText ?: bottomDescriptionText,
        )
    }

    /**
     * Only isLoading is set; every other field stays null until a use case emits it.
     */
    override fun initialViewState(): RatingDetailState = RatingDetailState(isLoading = true)
}
