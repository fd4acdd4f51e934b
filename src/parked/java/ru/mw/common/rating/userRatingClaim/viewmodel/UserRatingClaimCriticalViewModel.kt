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

class UserRatingClaimCriticalViewModel(private val repository: UserRatingClaimStore,
                                       private val staticApi: UserRatingClaimStaticApi,
                                       private val logger: Logger2,
                                       private val knAnalytic: KNWalletAnalytics? = null) :
        CommonViewModel<CriticalAction, CriticalScreenState, CriticalScreenEffect.Destination>() {

    override fun initialViewState() = CriticalScreenState(
            title = "Анкета",
            buttonText = "Продолжить",
            allAnswered = false
    )

    override fun getUseCases(): Map<KClass<out CriticalAction>,
            UseCase<out CriticalAction, CriticalScreenState, CriticalScreenEffect.Destination>> = mapOf<KClass<out CriticalAction>,
            UseCase<out CriticalAction, CriticalScreenState, CriticalScreenEffect.Destination>>(
            CriticalAction.ScreenAction::class to ScreenUseCase(logger, repository, staticApi, knAnalytic) {
                // Shared with the click and submit handlers through this atomic reference.
                criticalQuestions.value = it
            },
            CriticalAction.ClickAnswerAction::class to ClickAnswerCriticalUseCase(logger,
                    { criticalQuestions.value }) { criticalQuestions.value = it },
            CriticalAction.RatingDetailAction::class to EnterCriticalUseCase(repository,
                    logger,
                    { criticalQuestions.value },
                    { claimUUID.value }),
            CriticalAction.BackAction::class to BackCriticalUseCase(),
            CriticalAction.CloseCriticalAction::class to SimpleUseCase { _, _ ->
                sendDestination(CriticalScreenEffect.Destination.Close)
            }
    )

    override fun createViewStateCombiner(): StateReducer<CriticalScreenState> {
        return StateReducer { prev, next -> mergeStates(prev, next) }
    }

    /**
     * Each field that is null in the new state keeps its previous value. The alert is taken only
     * from the new state, so any emission without an alert clears the one shown.
     */
    private fun mergeStates(prev: CriticalScreenState, next: CriticalScreenState): CriticalScreenState {
        return CriticalScreenState(
                title = next.title ?: prev.title,
                header = next.header ?: prev.header,
                buttonText = next.buttonText ?: prev.buttonText,
                allAnswered = next.allAnswered ?: prev.allAnswered,
                isLoading = next.isLoading ?: prev.isLoading,
                questions = next.questions ?: prev.questions,
                alert = next.alert
        )
    }

    private val criticalQuestions = atomic<List<UserRatingQuestion>?>(null)
    /**
     * Generated once per view model, so a repeated submit after an error reuses the same claim id.
     */
    private val claimUUID = atomic(randomUuid())

    class BackCriticalUseCase : UseCase<CriticalAction, CriticalScreenState, CriticalScreenEffect.Destination>() {
        override fun process(action: CriticalAction,
                             destination: (CriticalScreenEffect.Destination) -> Unit) = flow<CriticalScreenState> {
            // Only the positive button leaves, by dispatching CloseCriticalAction. The negative
            // button carries no action.
            emit(CriticalScreenState(alert = ActionableAlert(
                    title = "Заполните анкету\nдо конца",
                    subTitle = "Если уйти, придется\u00a0начинать все заново",
                    leftAction = AlertAction("Уйти", CriticalAction.CloseCriticalAction),
                    rightAction = AlertAction("Заполнить", null)
            )))
        }
    }

    class EnterCriticalUseCase(val repository: UserRatingClaimStore,
                               val logger: Logger2,
                               val getCriticalQuestions: () -> List<UserRatingQuestion>?,
                               val getClaimUUID: () -> String) :
            UseCase<CriticalAction.RatingDetailAction, CriticalScreenState, CriticalScreenEffect.Destination>() {
        override fun process(action: CriticalAction.RatingDetailAction,
                             destination: (CriticalScreenEffect.Destination) -> Unit) = flow {
            // Null until ScreenUseCase has loaded questions. The exception falls into catch below
            // and shows the generic send error.
            val questions = getCriticalQuestions() ?: throw NullPointerException("questions == null")
            // Submits right away when a blocking answer is chosen or the cached response has no
            // EXTRA category. Otherwise the answers are stored and the user goes to NotFilled for
            // the extra questions.
            if (hasBlockingSelectedAnswer(questions) || hasNoExtraQuestions(repository.getQuestionsResponse())) {
                emit(CriticalScreenState(isLoading = true))
                val request = UserOperationsFormSubmitRequestDto(collectSelectedAnswers(questions))
                repository.submit(getClaimUUID(), request)
                emit(CriticalScreenState(isLoading = false))
                destination(CriticalScreenEffect.Destination.Done)
            } else {
                repository.setSelectedAnswers(collectSelectedAnswers(questions))
                destination(CriticalScreenEffect.Destination.NotFilled)
            }
        }.catch { cause ->
            emit(CriticalScreenState(isLoading = false))
            // Outdated is checked before already-filled. Its "Обновить" reloads the questions via
            // ScreenAction rather than resubmitting.
            if(UserRatingErrorChecks.isOutdated(cause)){
                emit(CriticalScreenState(
                        alert = ActionableAlert(
                                title = QuestionnaireMessages.outdatedMessage,
                                subTitle = QuestionnaireMessages.newQuestionsMessage,
                                leftAction = AlertAction("Закрыть", CriticalAction.CloseCriticalAction),
                                rightAction = AlertAction("Обновить", CriticalAction.ScreenAction))))
            } else if(UserRatingErrorChecks.isAlreadyFilled(cause)) {
                emit(CriticalScreenState(
                        alert = ActionableAlert(
                                title = QuestionnaireMessages.submitErrorMessage,
                                subTitle = QuestionnaireMessages.alreadyFilledNote,
                                leftAction = AlertAction("Понятно", CriticalAction.CloseCriticalAction))))
            } else {
                emit(CriticalScreenState(
                        alert = ActionableAlert(
                                title = QuestionnaireMessages.sendErrorMessage,
                                subTitle = QuestionnaireMessages.alreadyFilledMessage,
                                leftAction = AlertAction("Закрыть", null),
                                rightAction = AlertAction("Обновить", CriticalAction.RatingDetailAction))))
            }
            // Logged after the alert is emitted, so logging cannot delay or block the alert.
            logger.logException(cause)
        }

        /**
         * Also true when there is no cached response or it has no questions map, which sends the
         * flow to submit.
         */
        private fun hasNoExtraQuestions(questions: UserRatingQuestionsResponseDto?) =
                questions?.questions?.get(UserRatingQuestionCategoryDto.EXTRA) == null

    }

    private class ClickAnswerCriticalUseCase(val logger: Logger2,
                                             val getQuestions: () -> List<UserRatingQuestion>?,
                                             val saveCriticalQuestions: (List<UserRatingQuestion>) -> Unit) :
            UseCase<CriticalAction.ClickAnswerAction, CriticalScreenState, CriticalScreenEffect.Destination>() {
        override fun process(action: CriticalAction.ClickAnswerAction, destination: (CriticalScreenEffect.Destination) -> Unit) = flow {
            try {
                // Works on a copy that updates the loaded list. It fails when nothing is loaded
                // yet or the MAIN category was absent.
                val questions = getQuestions()?.updateAnswerInQuestions(action.questionId, action.answerId) ?: throw NullPointerException("questions == null")
                // Saved before emitting, so the next click or submit sees this selection.
                saveCriticalQuestions(questions)
                // For example, 3 answered out of 4 gives false and the state keeps allAnswered
                // false.
                val answered = countAnsweredQuestions(questions) == questions.size
                // Matches the submit rule in EnterCriticalUseCase: with a blocking answer the next
                // step sends the form instead of continuing.
                val buttonText = if(hasBlockingSelectedAnswer(questions)) "Отправить" else "Продолжить"
                emit(CriticalScreenState(questions = questions, buttonText = buttonText, allAnswered = answered))
            } catch (e: Exception) {
                logger.logException(e)
                emit(CriticalScreenState(isLoading = false,
                        alert = ActionableAlert(
                                title = QuestionnaireMessages.sendErrorMessage,
                                subTitle = QuestionnaireMessages.alreadyFilledMessage,
                                leftAction = AlertAction("Закрыть", null),
                                rightAction = AlertAction("Обновить", CriticalAction.ScreenAction))))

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
        override fun process(action: CriticalAction, destination: (CriticalScreenEffect.Destination) -> Unit) = flow {
            try {
                // Sent only when an analytics instance was passed in.
                knAnalytic?.event("Рейтинг кошелька -> Анкета -> MAIN вопросы", "Open", "Page")
                emit(CriticalScreenState(isLoading = true))
                val texts = staticApi.getStaticText()
                val response = repository.getQuestions()
                // Null when the response has no MAIN category. Answers start unselected, and a
                // missing blocking flag counts as non-blocking.
                val prepared = response.questions[UserRatingQuestionCategoryDto.MAIN]?.map { questionDto ->
                    UserRatingQuestion(id = questionDto.id,
                            name = questionDto.text,
                            description = questionDto.description,
                            type = questionDto.answerType,
                            answers = questionDto.answers.map { answerDto ->
                                UserRatingAnswer(id = answerDto.id,
                                        name = answerDto.text,
                                        description = answerDto.description,
                                        selected = false,
                                        blocking = answerDto.blocking ?: false)
                            })
                }
                // Stored before the state is emitted, so clicks arriving right after rendering
                // find the list.
                saveCriticalQuestions(prepared)
                emit(CriticalScreenState(
                        isLoading = false,
                        questions = prepared,
                        header = texts.header))
            } catch (e: Exception) {
                logger.logException(e)
                // On failure the questions kept from the previous state stay shown. "Обновить"
                // retries the whole load.
                emit(CriticalScreenState(isLoading = false,
                        alert = ActionableAlert(
                                title = QuestionnaireMessages.loadErrorMessage,
                                subTitle = QuestionnaireMessages.alreadyFilledMessage,
                                leftAction = AlertAction("Закрыть", null),
                                rightAction = AlertAction("Обновить", CriticalAction.ScreenAction))))

            }
        }
    }
}
