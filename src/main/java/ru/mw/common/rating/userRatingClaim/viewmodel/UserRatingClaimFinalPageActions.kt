package ru.mw.common.rating.userRatingClaim.viewmodel

/**
 * The final page's three actions, as UserRatingClaimFinalPageViewModel names them; each only
 * leads to its matching effect in UserRatingClaimFinalPageEffects.
 */
object UserRatingClaimFinalPageActions {
    sealed class CriticalAction {
        object First : CriticalAction()
        object Second : CriticalAction()
        object Third : CriticalAction()
    }
}

/**
 * The final page's navigation effects, one for each action in UserRatingClaimFinalPageActions.
 */
object UserRatingClaimFinalPageEffects {
    sealed class CriticalScreenEffect {
        object FirstEffect : CriticalScreenEffect()
        object SecondEffect : CriticalScreenEffect()
        object ThirdEffect : CriticalScreenEffect()
    }
}
