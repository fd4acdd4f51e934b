package ru.mw.common.rating.userRatingClaim.viewmodel

/**
 * ErrorEffect and SuccessEffect each declare CloseEffect and RetryEffect. Qualify them by their
 * group, since the short names clash.
 */
sealed class CriticalScreenEffect {

    sealed class ErrorEffect : CriticalScreenEffect() {
        object CloseEffect : ErrorEffect()
        object RetryEffect : ErrorEffect()
        object DetailsEffect : ErrorEffect()
    }

    sealed class UserRatingEvent: CriticalScreenEffect() {
        object DetailsEvent: UserRatingEvent()
        object ContactEvent: UserRatingEvent()
    }

    sealed class SuccessEffect : CriticalScreenEffect() {
        object RedirectEffect : SuccessEffect()
        object CloseEffect : SuccessEffect()
        object RetryEffect : SuccessEffect()
    }
}
