/*
 * Builds the final page of the rating claim flow from the submission response kept in the store.
 * The initial view state takes its icon, title, description and one optional button from that
 * response's status. Setup logs a page-open analytics event. Both initialViewState and
 * trackPageOpen read the store's submitResponse, so each sees whatever is stored when it runs.
 */
package ru.mw.common.rating.userRatingClaim.viewmodel

import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStore
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingVerificationResultDto
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

class UserRatingClaimFinalPageViewModel(
    val repository: UserRatingClaimStore,
    val logger: Logger2,
    val knAnalytic: KNWalletAnalytics? = null
) : CommonViewModel<CriticalAction, UserRatingClaimFinalPageViewState, CriticalScreenEffect.Destination>() {

    /**
     * Each action only emits its matching navigation effect; none changes the view state. The
     * proceed button (more about the rating) leads to the FAQ, the result button to the main screen.
     */
    override fun actions(): Map<KClass<out CriticalAction>, UseCase<out CriticalAction, out UserRatingClaimFinalPageViewState, out CriticalScreenEffect.Destination>> = mapOf(
        CriticalAction.ClaimAction.Proceed::class to SimpleUseCase { _, _ ->
            sendDestination(CriticalScreenEffect.Destination.Faq)
        },
        CriticalAction.ClaimAction.Faq::class to SimpleUseCase { _, _ ->
            sendDestination(CriticalScreenEffect.Destination.Main)
        },
    )

    override fun initialViewState(): UserRatingClaimFinalPageViewState {
        val response = repository.submitResponse
        val responseStatus = response?.status
        // Both flags are false when no response is stored or its status is null, so neither
        // optional button is shown; otherwise exactly one is true, since the enum has two values.
        val isOk = responseStatus == UserRatingVerificationResultDto.OK
        val isRestricted = responseStatus == UserRatingVerificationResultDto.RESTRICTION
        // Arguments are positional, so their order must match the state's constructor; the home
        // button label is set in every case.
        return UserRatingClaimFinalPageViewState(
            responseStatus?.let { it.toResultIcon() },
            response?.title,
            response?.description,
            "На главную",
            if (isRestricted) "Как снять блокировку" else null,
            isRestricted,
            if (isOk) "Еще раз о рейтинге" else null,
            isOk,
            )
    }

    override fun onSetup() = trackPageOpen()

    fun trackPageOpen() {
        val response = repository.submitResponse
        val scrTitle = "Рейтинг кошелька -> Анкета -> Финальный экран"
        // With no stored response, the template and the concatenation both render null as text,
        // giving "null null"; status likewise becomes "null".
        val info = "${response?.title} " +
            response?.description
        val buttonPosition = "Page"
        val status = response?.status.toString()
        // Nothing is logged when no analytics instance was passed, which is the constructor
        // default.
        knAnalytic?.event(
            scrTitle,
            "Open",
            buttonPosition,
            info,
            status
        )
    }

    sealed class ResultIcon {

        object CloseAction : ResultIcon()

        object SubmitAction : ResultIcon()

        object Ok : ResultIcon()

        object Restriction : ResultIcon()
    }
}
