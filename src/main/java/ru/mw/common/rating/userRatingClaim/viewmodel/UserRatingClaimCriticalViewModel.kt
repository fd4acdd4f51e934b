/*
 * View model for a questionnaire screen that shows the MAIN question category, records the user's
 * answers and either submits them or hands off to a follow-up form. Each action class maps to a
 * use case that emits partial CriticalScreenState objects, and mergeStates folds them into the
 * visible state. The Load, Select and Submit use cases share the cached question list in
 * criticalQuestions through getter and setter lambdas. Load must fill that list before Select or
 * Submit can work; until then both fail with a null error and show an alert. Submit sends the
 * answers under claimUUID, which is created once per view model.
 */
package ru.mw.common.rating.userRatingClaim.viewmodel

import kotlinx.atomicfu.atomic
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlin.reflect.KClass
import ru.mw.common.analytics.wallet.KNWalletAnalytics
import ru.mw.common.base.randomUuid
import ru.mw.common.rating.userRatingClaim.common.QuestionnaireMessages
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStaticApi
import ru.mw.common.rating.userRatingClaim.common.UserRatingClaimStore
import ru.mw.common.rating.userRatingClaim.common.collectSelectedAnswers
import ru.mw.common.rating.userRatingClaim.common.countAnsweredQuestions
import ru.mw.common.rating.userRatingClaim.common.hasBlockingSelectedAnswer
import ru.mw.common.rating.userRatingClaim.common.updateAnswerInQuestions
import ru.mw.common.rating.userRatingClaim.common.model.UserOperationsFormSubmitRequestDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingAnswer
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestion
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestionCategoryDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestionsResponseDto
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * Optional analytics is only used when loading; when it is null, no open event is sent.
 */
class UserRatingClaimCriticalViewModel(private val repository: UserRatingClaimStore,
                                       private val staticApi: UserRatingClaimStaticApi,
                                       private val logger: Logger2,
                                       private val knAnalytic: KNWalletAnalytics? = null) :
        CommonViewModel<CriticalAction, CriticalScreenState, CriticalScreenEffect.Destination>() {

    /**
     * Starting state before any load: the button is disabled until every question has an answer.
     */
    override fun initialViewState() = CriticalScreenState(
            title = "Анкета",
            sendButtonTitle = "Продолжить",
            isButtonEnabled = false
    )

    /**
     * Each lambda reads or writes the atomic fields at call time, not when the map is built, so
     * every use case sees the latest saved questions.
     */
    override fun getUseCases(): Map<KClass<out CriticalAction>,
            UseCase<out CriticalAction, CriticalScreenState, CriticalScreenEffect.Destination>> = mapOf<KClass<out CriticalAction>,
            UseCase<out CriticalAction, CriticalScreenState, CriticalScreenEffect.Destination>>(
            CriticalAction.Action.Load::class to ScreenUseCase(logger, repository, staticApi, knAnalytic) {
                // The value can be null when the response has no MAIN category; Select and Submit
                // then fail until the next successful Load.
                criticalQuestions.value = it
            },
            CriticalAction.Action.Select::class to ClickAnswerCriticalUseCase(logger,
                    { criticalQuestions.value }) { criticalQuestions.value = it },
            CriticalAction.Action.Submit::class to EnterCriticalUseCase(repository,
                    logger,
                    { criticalQuestions.value },
                    { claimUUID.value }),
            CriticalAction.Action.Back::class to BackCriticalUseCase(),
            CriticalAction.CriticalScreenAction.CloseCriticalAction::class to SimpleUseCase<CriticalAction, CriticalScreenState, CriticalScreenEffect.Destination> { _, _ ->
                sendDestination(CriticalScreenEffect.Destination.Main)
            }
    )

    override fun createViewStateCombiner(): StateReducer<CriticalScreenState> {
        // Use cases emit partial states with most fields null, and this reducer turns each one
        // into a full state.
        return StateReducer { prev, next -> mergeStates(prev, next) }
    }

    /**
     * Any null field in next keeps the previous value, so isButtonEnabled=true followed by a state
     * with isButtonEnabled=null stays true. The alert is the exception: it is always taken from
     * next, so it is cleared by the next emission that carries none.
     */
    private fun mergeStates(prev: CriticalScreenState, next: CriticalScreenState): CriticalScreenState {
        return CriticalScreenState(
                title = next.title ?: prev.title,
                header = next.header ?: prev.header,
                sendButtonTitle = next.sendButtonTitle ?: prev.sendButtonTitle,
                isButtonEnabled = next.isButtonEnabled ?: prev.isButtonEnabled,
                isLoading = next.isLoading ?: prev.isLoading,
                questions = next.questions ?: prev.questions,
                alert = next.alert
        )
    }

    /**
     * Holds the single copy of the questions and their selected answers; it is null until Load
     * saves a list.
     */
    private val criticalQuestions = atomic<List<UserRatingQuestion>?>(null)
    /**
     * Created once per view model, so retrying Submit after an error reuses the same claim id.
     */
    private val claimUUID = atomic(randomUuid())

    /**
     * Does not navigate away itself; it shows a confirmation alert, and only the leave choice
     * triggers navigation.
     */
    class BackCriticalUseCase : UseCase<CriticalAction, CriticalScreenState, CriticalScreenEffect.Destination>() {
        override fun process(action: CriticalAction,
                             destination: (CriticalScreenEffect.Destination) -> Unit) = flow<CriticalScreenState> {
            // The leave button sends CloseCriticalAction, which navigates to Main; the fill button
            // carries no action.
            emit(CriticalScreenState(alert = ActionableAlert(
                    title = "Заполните анкету\nдо конца",
                    subTitle = "Если уйти, придется\u00a0начинать все заново",
                    leftAction = AlertAction("Уйти", CriticalAction.CriticalScreenAction.CloseCriticalAction),
                    rightAction = AlertAction("Заполнить", null)
            )))
        }
    }

    /**
     * Decides whether the answers are final and should be submitted now, or whether the user
     * continues to the extra questions.
     */
    class EnterCriticalUseCase(val repository: UserRatingClaimStore,
                               val logger: Logger2,
                               val getCriticalQuestions: () -> List<UserRatingQuestion>?,
                               val getClaimUUID: () -> String) :
            UseCase<CriticalAction.Action.Submit, CriticalScreenState, CriticalScreenEffect.Destination>() {
        override fun process(action: CriticalAction.Action.Submit,
                             destination: (CriticalScreenEffect.Destination) -> Unit) = flow {
            // Any exception thrown here, including this one, goes to the catch below and is
            // handled like a failed send.
            val questions = getCriticalQuestions() ?: throw NullPointerException("questions == null")
            // Submit directly when at least one chosen answer is blocking or when the stored
            // response has no EXTRA category; otherwise keep the answers in the store and open the
            // additional form.
            if (questions.hasBlockingSelectedAnswer() || hasNoExtraQuestions(repository.questionsResponse)) {
                // The loading flag is set only on the network path; the other branch navigates at
                // once.
                emit(CriticalScreenState(isLoading = true))
                val request = UserOperationsFormSubmitRequestDto(questions.collectSelectedAnswers())
                // If this suspend call throws, neither the isLoading=false state nor the FinalForm
                // navigation below runs; the catch emits both the loading reset and an alert
                // instead.
                repository.submit(getClaimUUID(), request)
                emit(CriticalScreenState(isLoading = false))
                destination(CriticalScreenEffect.Destination.FinalForm)
            } else {
                // Answers are kept in the repository so the additional form can send them together
                // with its own answers later.
                repository.updateSelectedAnswers(questions.collectSelectedAnswers())
                destination(CriticalScreenEffect.Destination.AdditionalForm)
            }
        }.catch { cause ->
            emit(CriticalScreenState(isLoading = false))
            // The loading flag is reset first so that no branch leaves a spinner on screen. A
            // validation error offers Load to fetch fresh questions, a not-required error offers
            // only closing, and any other error offers Submit again.
            if(cause.isValidationError()){
                emit(CriticalScreenState(
                        alert = ActionableAlert(
                                title = QuestionnaireMessages.outdatedMessage,
                                subTitle = QuestionnaireMessages.newQuestionsMessage,
                                leftAction = AlertAction("Закрыть", CriticalAction.CriticalScreenAction.CloseCriticalAction),
                                rightAction = AlertAction("Обновить", CriticalAction.Action.Load))))
            } else if(cause.isNotRequiredError()) {
                emit(CriticalScreenState(
                        alert = ActionableAlert(
                                title = QuestionnaireMessages.submitErrorMessage,
                                subTitle = QuestionnaireMessages.alreadyFilledNote,
                                leftAction = AlertAction("Понятно", CriticalAction.CriticalScreenAction.CloseCriticalAction))))
            } else {
                emit(CriticalScreenState(
                        alert = ActionableAlert(
                                title = QuestionnaireMessages.sendErrorMessage,
                                subTitle = QuestionnaireMessages.alreadyFilledMessage,
                                leftAction = AlertAction("Закрыть", null),
                                rightAction = AlertAction("Обновить", CriticalAction.Action.Submit))))
            }
            // Logging happens after the alert has been emitted, in every branch.
            logger.logException(cause)
        }

        /**
         * Returns true when the response is null, its questions map is null, or the map has no
         * EXTRA entry.
         */
        private fun hasNoExtraQuestions(questions: UserRatingQuestionsResponseDto?) =
                questions?.questions?.get(UserRatingQuestionCategoryDto.EXTRA) == null

    }

    /**
     * Applies one answer click to the cached list, saves the result and recomputes the button.
     */
    private class ClickAnswerCriticalUseCase(val logger: Logger2,
                                             val getQuestions: () -> List<UserRatingQuestion>?,
                                             val saveCriticalQuestions: (List<UserRatingQuestion>) -> Unit) :
            UseCase<CriticalAction.Action.Select, CriticalScreenState, CriticalScreenEffect.Destination>() {
        override fun process(action: CriticalAction.Action.Select, destination: (CriticalScreenEffect.Destination) -> Unit) = flow {
            try {
                // updateAnswerInQuestions builds the updated list; if nothing was loaded yet, the
                // thrown exception goes to the catch below.
                val questions = getQuestions()?.updateAnswerInQuestions(action.questionId, action.answerId) ?: throw NullPointerException("questions == null")
                // Saved before the state is emitted so that a following Submit reads this
                // selection.
                saveCriticalQuestions(questions)
                // The button is enabled only when every question is counted as answered; for
                // example, 2 answered out of 3 gives false.
                val answered = questions.countAnsweredQuestions() == questions.size
                // A blocking answer makes Submit send the form at once, so the label says send
                // instead of continue.
                val buttonText = if(questions.hasBlockingSelectedAnswer()) "Отправить" else "Продолжить"
                emit(CriticalScreenState(questions = questions, sendButtonTitle = buttonText, isButtonEnabled = answered))
            } catch (e: Exception) {
                // The retry button on this alert reloads the questions rather than repeating the
                // click.
                logger.logException(e)
                emit(CriticalScreenState(isLoading = false,
                        alert = ActionableAlert(
                                title = QuestionnaireMessages.sendErrorMessage,
                                subTitle = QuestionnaireMessages.alreadyFilledMessage,
                                leftAction = AlertAction("Закрыть", null),
                                rightAction = AlertAction("Обновить", CriticalAction.Action.Load))))

            }
        }
    }

    /**
     * Загружаем статические тексты и вопросы категории MAIN
     */
    private class ScreenUseCase(val logger: Logger2,
                                val repository: UserRatingClaimStore,
                                val staticApi: UserRatingClaimStaticApi,
                                val knAnalytic: KNWalletAnalytics? = null,
                                val saveCriticalQuestions: (List<UserRatingQuestion>?) -> Unit) :
            UseCase<CriticalAction, CriticalScreenState, CriticalScreenEffect.Destination>() {
        /**
         * Runs the same way for both the initial Load and the retry buttons that send Load.
         */
        override fun process(action: CriticalAction, destination: (CriticalScreenEffect.Destination) -> Unit) = flow {
            try {
                // Records the page-open event on every load, retries included, when analytics is
                // provided.
                knAnalytic?.event("Рейтинг кошелька -> Анкета -> MAIN вопросы", "Open", "Page")
                emit(CriticalScreenState(isLoading = true))
                // Static texts are fetched before the questions; a failure in either call skips
                // the rest and shows the load error alert.
                val texts = staticApi.staticText()
                val response = repository.getQuestions()
                // Only MAIN questions are mapped. Every answer starts unselected, and a missing
                // blocking flag counts as false. A missing MAIN entry gives null.
                val prepared = response.questions[UserRatingQuestionCategoryDto.MAIN]?.map { questionDto ->
                    UserRatingQuestion(id = questionDto.id,
                            title = questionDto.text,
                            subtitle = questionDto.description,
                            answerType = questionDto.answerType,
                            ratingAnswers = questionDto.answers.map { answerDto ->
                                UserRatingAnswer(id = answerDto.id,
                                        title = answerDto.text,
                                        subtitle = answerDto.description,
                                        isSelected = false,
                                        blocking = answerDto.blocking ?: false)
                            })
                }
                // Overwrites any earlier selection, so a reload starts the questionnaire over.
                saveCriticalQuestions(prepared)
                // The button stays disabled because no answers are selected after a fresh load.
                emit(CriticalScreenState(
                        isLoading = false,
                        isButtonEnabled = false,
                        questions = prepared,
                        header = texts.header))
            } catch (e: Exception) {
                // Errors are logged before the alert is shown, and the alert's retry runs Load
                // again.
                logger.logException(e)
                emit(CriticalScreenState(isLoading = false,
                        alert = ActionableAlert(
                                title = QuestionnaireMessages.loadErrorMessage,
                                subTitle = QuestionnaireMessages.alreadyFilledMessage,
                                leftAction = AlertAction("Закрыть", null),
                                rightAction = AlertAction("Обновить", CriticalAction.Action.Load))))

            }
        }
    }
}
