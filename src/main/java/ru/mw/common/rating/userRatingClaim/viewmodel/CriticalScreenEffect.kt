/*
 * Lists the effects a view model can emit for its screen, split into error, rating-form, success
 * and destination groups. Same-named objects in different groups, such as ErrorEffect.CloseEffect
 * and SuccessEffect.CloseEffect, are distinct values, so a when must qualify them by group.
 */
package ru.mw.common.rating.userRatingClaim.viewmodel

sealed class CriticalScreenEffect {

    sealed class ErrorEffect : CriticalScreenEffect() {
        object CloseEffect : ErrorEffect()
        object RetryEffect : ErrorEffect()
        object DetailsEffect : ErrorEffect()
    }

    sealed class UserRatingEvent: CriticalScreenEffect() {
        object DetailsEvent: UserRatingEvent()
        object ContactEvent: UserRatingEvent()
        object NavigateMain: UserRatingEvent()
        object ShowFinal: UserRatingEvent()
    }

    sealed class SuccessEffect : CriticalScreenEffect() {
        object RedirectEffect : SuccessEffect()
        object CloseEffect : SuccessEffect()
        object RetryEffect : SuccessEffect()
    }

    /**
     * Where the critical-answers step goes next.
     */
    sealed class Destination : CriticalScreenEffect() {
        object Main : Destination()
        object AdditionalForm : Destination()
        object FinalForm : Destination()
        object Faq : Destination()
    }
}
