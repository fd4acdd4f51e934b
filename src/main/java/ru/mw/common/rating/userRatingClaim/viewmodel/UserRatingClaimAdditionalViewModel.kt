/*
 * Runs the extra-questions step of a rating questionnaire: it shows the EXTRA category questions,
 * records checkbox choices and submits them together with answers stored earlier in the
 * repository. Each action class maps to its own use case, and each use case emits partial view
 * states that the reducer merges into the screen state. The use cases share the current question
 * list through an atomic field. ScreenAction fills that list and the checkbox and submit use cases
 * read it, so the screen action must run first. One claim UUID is made per view model instance and
 * sent with every submit.
 */
package ru.mw.common.rating.userRatingClaim.viewmodel

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.randomUuid
import ru.mw.common.rating.userRatingClaim.common.QuestionnaireMessages
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStore
import ru.mw.common.rating.userRatingClaim.common.collectSelectedAnswers
import ru.mw.common.rating.userRatingClaim.common.countAnsweredQuestions
import ru.mw.common.rating.userRatingClaim.common.updateAnswerInQuestions
import ru.mw.common.rating.userRatingClaim.common.model.UserOperationsFormSubmitRequestDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingAnswer
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestion
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestionCategoryDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestionsResponseDto
import ru.mw.common.rating.userRatingClaim.viewmodel.CriticalAction.UserRatingAction
import ru.mw.common.rating.userRatingClaim.viewmodel.CriticalScreenEffect.UserRatingEvent
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * When knAnalytic is null, the screen-open event is skipped and everything else works the same.
 */
class UserRatingClaimAdditionalViewModel(
    private val repository: UserRatingClaimStore,
    private val logger: Logger2,
    private val knAnalytic: KNWalletAnalytics? = null
) :
    CommonViewModel<UserRatingAction, UserRatingClaimAdditionalViewState, UserRatingEvent>() {

    /**
     * Holds the current EXTRA questions with their selection flags. It stays null until
     * ScreenUseCase stores a list, and is null again if the response has no EXTRA category.
     */
    private val questionsFlow = atomic<List<UserRatingQuestion>?>(null)
    /**
     * Generated once at construction, so a retry through the "Обновить" alert action sends the
     * same claim id as the first attempt.
     */
    private val claimUUIDFlow = atomic(randomUuid())

    /**
     * The button starts disabled and is enabled only when the checkbox use case finds every
     * question answered.
     */
    override fun initialViewState(): UserRatingClaimAdditionalViewState =
        UserRatingClaimAdditionalViewState(
            title = "Анкета",
            sendButtonTitle = "Отправить",
            isButtonEnabled = false
        )

    override fun createViewStateCombiner(): StateReducer<UserRatingClaimAdditionalViewState> {
        return StateReducer { prev, value ->
            prev.mergeStates(value)
        }
    }

    /**
     * A null field in the incoming partial state keeps the previous value. The alert is always
     * taken from the new state, so any emission without an alert clears one that is showing. For
     * example, emitting only isLoading = true keeps the questions but hides the current alert.
     */
    private fun UserRatingClaimAdditionalViewState.mergeStates(
        value: UserRatingClaimAdditionalViewState
    ): UserRatingClaimAdditionalViewState {
        return UserRatingClaimAdditionalViewState(
            title = value.title ?: this.title,
            questions = value.questions ?: this.questions,
            sendButtonTitle = value.sendButtonTitle ?: this.sendButtonTitle,
            isButtonEnabled = value.isButtonEnabled ?: this.isButtonEnabled,
            isLoading = value.isLoading ?: this.isLoading,
            alert = value.alert
        )
    }

    /**
     * DismissAlertAction has no state of its own; it only sends NavigateMain. Both the exit
     * alert's "Уйти" button and the error alerts' "Закрыть" or "Понятно" buttons dispatch it.
     */
    override fun getUseCases(): Map<KClass<out UserRatingAction>, UseCase<out UserRatingAction, out UserRatingClaimAdditionalViewState, out UserRatingEvent>> =
         mapOf(
            UserRatingAction.ScreenAction::class to ScreenUseCase(
                repository,
                knAnalytic
            ) { questionsFlow.value = it },
            UserRatingAction.CheckBoxAnswerAction::class to CheckBoxAnswerAdditionalUseCase(
                getQuestions = { questionsFlow.value },
                saveAdditionalQuestions = {
                    questionsFlow.value = it
                }
            ),
            UserRatingAction.EnterAdditionalAction::class to EnterAdditionalUseCase(
                logger,
                repository,
                getQuestions = { questionsFlow.value },
                getClaimUUID = { claimUUIDFlow.value }
            ),
            UserRatingAction.ExitAction::class to ExitAdditionalUseCase(),
            UserRatingAction.DismissAlertAction::class to SimpleUseCase<UserRatingAction, UserRatingClaimAdditionalViewState, UserRatingEvent> { _, _ ->
                sendDestination(UserRatingEvent.NavigateMain)
            }
        )

    /**
     * Leaving does not happen right away: the use case emits a confirmation alert. Its left button
     * dispatches DismissAlertAction to navigate away, and its right button carries no action.
     */
    private class ExitAdditionalUseCase :
        UseCase<UserRatingAction, UserRatingClaimAdditionalViewState, UserRatingEvent>() {

        override fun process(
            action: UserRatingAction,
            destination: (UserRatingEvent) -> Unit
        ): Flow<UserRatingClaimAdditionalViewState> {
            return flow {
                emit(
                    UserRatingClaimAdditionalViewState(
                        alert = ActionableAlert(
                            title = "Заполните анкету\nдо конца",
                            subTitle = "Если уйдете, придется\nначинать все заново",
                            leftAction = AlertAction("Уйти", UserRatingAction.DismissAlertAction),
                            rightAction = AlertAction("Заполнить", null)
                        )
                    )
                )
            }
        }
    }

    private class ScreenUseCase(
        private val repository: UserRatingClaimStore,
        private val analytics: KNWalletAnalytics?,
        private val saveAdditionalQuestions: (List<UserRatingQuestion>?) -> Unit
    ) :
        UseCase<UserRatingAction, UserRatingClaimAdditionalViewState, UserRatingEvent>() {

        override fun process(
            action: UserRatingAction,
            destination: (UserRatingEvent) -> Unit
        ): Flow<UserRatingClaimAdditionalViewState> {

            return flow {
                // The analytics event is sent before the questions are read, so it is logged even
                // when no EXTRA questions exist.
                analytics?.event("Рейтинг кошелька -> Анкета -> EXTRA вопросы",
                    "Open", "Page")

                val questionsResponse: UserRatingQuestionsResponseDto? =
                    repository.questionsResponse

                // Converts each EXTRA DTO into a UI question. Text and description go through
                // teldevik, every answer starts unselected, and a missing blocking flag becomes
                // false. A null response or a missing category gives null instead of a list.
                val questionDtoList: List<UserRatingQuestion>? = questionsResponse
                    ?.questions
                    ?.get(UserRatingQuestionCategoryDto.EXTRA)
                    ?.map {
                        UserRatingQuestion(
                            id = it.id,
                            title = it.text.teldevik(),
                            subtitle = it.description?.teldevik(),
                            answerType = it.answerType,
                            ratingAnswers = it.answers.map { answer ->
                                UserRatingAnswer(
                                    id = answer.id,
                                    title = answer.text.teldevik(),
                                    subtitle = answer.description?.teldevik(),
                                    isSelected = false,
                                    blocking = answer.blocking ?: false
                                )
                            }
                        )
                    }
                // The list is stored before it is emitted, so later checkbox and submit actions
                // work on this fresh, all-unselected list.
                saveAdditionalQuestions(questionDtoList)
                emit(
                    UserRatingClaimAdditionalViewState(
                        questions = questionDtoList
                    )
                )
            }
        }
    }

    private class CheckBoxAnswerAdditionalUseCase(
        private val getQuestions: () -> List<UserRatingQuestion>?,
        private val saveAdditionalQuestions: (List<UserRatingQuestion>?) -> Unit
    ) :
        UseCase<UserRatingAction.CheckBoxAnswerAction, UserRatingClaimAdditionalViewState, UserRatingEvent>() {

        override fun process(
            action: UserRatingAction.CheckBoxAnswerAction,
            destination: (UserRatingEvent) -> Unit
        ): Flow<UserRatingClaimAdditionalViewState> {
            return flow {
                // Works on the stored list, not on the view state. If no list was loaded, the
                // result is null and nothing is updated.
                val updatedQuestions = getQuestions()?.updateAnswerInQuestions(
                    action.questionId,
                    action.answerId
                )
                // Writes the result back so the next toggle and the submit see this selection.
                saveAdditionalQuestions(updatedQuestions)

                // The button is enabled when every question counts as answered, or when there is
                // no list at all. With 3 questions and 2 answered, 2 ≠ 3, so the button stays
                // disabled; after the third answer, 3 = 3 enables it.
                emit(
                    UserRatingClaimAdditionalViewState(
                        questions = updatedQuestions,
                        isButtonEnabled = updatedQuestions == null
                            || updatedQuestions.countAnsweredQuestions() == updatedQuestions.size
                    )
                )
            }
        }
    }

    private class EnterAdditionalUseCase(
        private val logger: Logger2,
        private val repository: UserRatingClaimStore,
        private val getQuestions: () -> List<UserRatingQuestion>?,
        private val getClaimUUID: () -> String
    ) :
        UseCase<UserRatingAction.EnterAdditionalAction, UserRatingClaimAdditionalViewState, UserRatingEvent>() {

        override fun process(
            action: UserRatingAction.EnterAdditionalAction,
            destination: (UserRatingEvent) -> Unit
        ): Flow<UserRatingClaimAdditionalViewState> = flow {
            // Earlier answers must already be in the repository. If they are null, the exception
            // is thrown before the loading state and goes to the catch below. Copying them into a
            // mutable set means the repository's set is not changed and duplicate answers
            // collapse.
            val answers = repository.selectedAnswers?.toMutableSet()
                ?: throw NullPointerException("criticalAnswers == null")
            emit(UserRatingClaimAdditionalViewState(isLoading = true))
            // If no extra questions were loaded, only the earlier answers are submitted.
            val additionalAnswers = getQuestions()?.collectSelectedAnswers()
            if (additionalAnswers != null) {
                answers.addAll(additionalAnswers)
            }
            // Uses the UUID made at construction, so every attempt from this screen shares one
            // claim id.
            repository.submit(getClaimUUID(), UserOperationsFormSubmitRequestDto(answers))
            // The loading flag is cleared and ShowFinal is sent only after submit returns without
            // throwing.
            emit(UserRatingClaimAdditionalViewState(isLoading = false))
            destination(UserRatingEvent.ShowFinal)
        }.catch {
            // Loading is reset first, so the spinner stops before any error alert appears.
            emit(UserRatingClaimAdditionalViewState(isLoading = false))
            when {
                // The validation check runs before the not-required check, so an error that
                // matches both gets the outdated-questions alert.
                it.isValidationError() -> {
                    emit(
                        UserRatingClaimAdditionalViewState(
                            alert = ActionableAlert(
                                title = QuestionnaireMessages.outdatedMessage,
                                subTitle = QuestionnaireMessages.newQuestionsMessage,
                                leftAction = AlertAction("Закрыть", UserRatingAction.DismissAlertAction)
                            )
                        )
                    )
                }
                it.isNotRequiredError() -> {
                    emit(
                        UserRatingClaimAdditionalViewState(
                            alert = ActionableAlert(
                                title = QuestionnaireMessages.submitErrorMessage,
                                subTitle = QuestionnaireMessages.alreadyFilledNote,
                                leftAction = AlertAction("Понятно", UserRatingAction.DismissAlertAction)
                            )
                        )
                    )
                }
                else -> {
                    // Any other failure offers "Обновить", which dispatches EnterAdditionalAction
                    // again and reruns the whole submit with the same claim UUID.
                    emit(
                        UserRatingClaimAdditionalViewState(
                            alert = ActionableAlert(
                                title = QuestionnaireMessages.sendErrorMessage,
                                subTitle = QuestionnaireMessages.alreadyFilledMessage,
                                leftAction = AlertAction("Закрыть", null),
                                rightAction = AlertAction("Обновить", UserRatingAction.EnterAdditionalAction)
                            )
                        )
                    )
                }
            }
            // The error is logged only after the alert has been emitted, whichever branch ran.
            logger.logException(it)
        }
    }
}
