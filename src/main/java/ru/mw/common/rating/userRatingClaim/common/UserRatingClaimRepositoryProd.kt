/*
 * Holds the rating claim's state in atomic references: the selected answers, the loaded questions
 * and the last submit response. getQuestions and submit each call UserRatingClaimApi, cache the
 * result and then return it. The read-only properties return those cached values and stay null
 * until the matching call succeeds.
 */
package ru.mw.common.rating.userRatingClaim.common

import kotlinx.atomicfu.atomic
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.rating.userRatingClaim.common.model.UserOperationsFormSubmitRequestDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingAnswerDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestionsResponseDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingSubmitResponseDto

class UserRatingClaimRepositoryProd(
    val api : UserRatingClaimApi,
    val loginRepository: ClaimTitled
) : UserRatingClaimStore {

    /**
     * Atomic, so a write from one coroutine is seen by reads on another; it starts as null,
     * meaning no answers are set.
     */
    private val answersRef = atomic<Set<UserRatingAnswerDto>?>(null)
    override var selectedAnswers: Set<UserRatingAnswerDto>?
        set(value) {
            answersRef.value = value
        }
        get() = answersRef.value

    /**
     * This writes the same reference as the selectedAnswers setter, so whichever write comes last
     * wins.
     */
    override fun updateSelectedAnswers(selectedAnswers: Set<UserRatingAnswerDto>?) {
        answersRef.value = selectedAnswers
    }


    private val questionsRef = atomic<UserRatingQuestionsResponseDto?>(null)
    override val questionsResponse: UserRatingQuestionsResponseDto?
       get() = questionsRef.value

    private val submitResponseRef = atomic<UserRatingSubmitResponseDto?>(null)
    override val submitResponse: UserRatingSubmitResponseDto?
        get() = submitResponseRef.value


    fun setQuestions(questions : UserRatingQuestionsResponseDto?) {
        questionsRef.value = questions
    }

    fun setSubmitResponse(submit : UserRatingSubmitResponseDto) {
        submitResponseRef.value = submit
    }


    override suspend fun getQuestions(): UserRatingQuestionsResponseDto {
        val questionsResponse = api.loadQuestions()
        setQuestions(questionsResponse)
        return questionsResponse
    }

    override suspend fun submit(
        applicationId: String,
        request: UserOperationsFormSubmitRequestDto,
    ): UserRatingSubmitResponseDto {
        // The login comes from loginRepository.title at call time; if submitAnswers throws,
        // submitResponse keeps its earlier value.
        val login = loginRepository.title
        val submit = api.submitAnswers(login, applicationId, request)
        setSubmitResponse(submit)
        return submit
    }
}
