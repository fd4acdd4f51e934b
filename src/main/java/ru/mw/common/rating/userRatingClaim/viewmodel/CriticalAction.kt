/*
 * Defines the sealed hierarchy of actions that the rating-claim screens send to their view models,
 * grouped into navigation, rating-form, critical-screen and final-page actions. Because every
 * group extends CriticalAction, a handler can match exhaustively with when, and an alert typed to
 * one group accepts only that group's actions. Action is nested under CriticalScreenAction, so an
 * exhaustive match on CriticalScreenAction must also cover Load, Submit, Back and Select.
 */
package ru.mw.common.rating.userRatingClaim.viewmodel

sealed class CriticalAction {
    sealed class NavigationAction : CriticalAction() {
        object OpenHelpNavigationAction : NavigationAction()
        object OpenRulesNavigationAction : NavigationAction()
        object BackNavigationAction : NavigationAction()
    }

    sealed class UserRatingAction : CriticalAction() {
        object ScreenAction : UserRatingAction()
        object ExitAction : UserRatingAction()
        object DismissAlertAction : UserRatingAction()
        /**
         * Identifies a chosen answer by question id and answer id; as a data class, two instances
         * with equal ids compare equal.
         */
        data class CheckBoxAnswerAction(
            val questionId: Long,
            val answerId: Long
        ) : UserRatingAction()

        object EnterAdditionalAction : UserRatingAction()
    }

    sealed class CriticalScreenAction : CriticalAction() {
        object OpenHelpCriticalAction : CriticalScreenAction()
        object RetryCriticalAction : CriticalScreenAction()
        object CloseCriticalAction : CriticalScreenAction()
        data class ClickAnswerCriticalAction(
            val questionId: Long,
            val answerId: Long) : CriticalScreenAction()
        object ShowErrorCriticalAction : CriticalScreenAction()
    }

    /** The final page's buttons. */
    sealed class ClaimAction : CriticalAction() {
        object Proceed : ClaimAction()
        object Faq : ClaimAction()
    }

    /**
     * The critical-answers step's own actions (load, pick an answer, submit, back); they extend
     * CriticalScreenAction so that its alert buttons can carry them.
     */
    sealed class Action : CriticalScreenAction() {
        object Load : Action()
        object Submit : Action()
        object Back : Action()
        data class Select(val questionId: Long, val answerId: Long) : Action()
    }
}
