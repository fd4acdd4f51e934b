/*
 * Serves an in-memory UserRatingClaimApi in which each call is answered by an injected FakeRequest
 * instead of a network call. Each of the two calls has its own FakeRequest, so a test or preview
 * can pick the outcome of loading and of submitting independently through the constructor. The
 * companion builds ready fixtures: a questionnaire with MAIN and EXTRA categories, an accepted
 * submit result and a restriction result. The first two are the constructor defaults. All fixtures
 * are companion vals, created once and shared by every instance that uses them.
 */
package ru.mw.common.rating.userRatingClaim.common

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.rating.userRatingClaim.common.model.UserOperationsFormSubmitRequestDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingAnswerOptionDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingAnswerTypeDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestionCategoryDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestionDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingQuestionsResponseDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingSubmitResponseDto
import ru.mw.common.rating.userRatingClaim.common.model.UserRatingVerificationResultDto

/**
 * Both parameters default to companion fixtures, so FakeUserRatingClaimApi() serves the full
 * questionnaire and reports every submission as accepted. Passing restrictedResponse as
 * getUserRatingSubmitRequest drives the RESTRICTION branch instead, and any other FakeRequest can
 * stand in for errors or delays.
 */
class FakeUserRatingClaimApi(
    private val getUserRatingQuestionsRequest: FakeRequest<UserRatingQuestionsResponseDto> = defaultQuestions,
    private val getUserRatingSubmitRequest: FakeRequest<UserRatingSubmitResponseDto> = successResponse
) : UserRatingClaimApi {

    /**
     * Delegates straight to the injected request, so the returned DTO, and any exception, is
     * whatever that FakeRequest produces. The fake keeps no state of its own between calls.
     */
    override suspend fun loadQuestions() = getUserRatingQuestionsRequest.request()

    // The fake ignores the submitted data and always returns the configured response
    override suspend fun submitAnswers(
        personId: String,
        applicationId: String,
        request: UserOperationsFormSubmitRequestDto
    ) = getUserRatingSubmitRequest.request()

    /**
     * The fixtures live here so that the constructor defaults can refer to them. Because they are
     * vals, every instance built with a default shares the same objects.
     */
    companion object {
        // Question and answer ids are unique only within one category. MAIN and EXTRA both use
        // question ids 1 and 2, and answer ids 11, 12, 21 and 22 appear in both, so code that keys
        // answers by id alone would merge the two categories. The blocking flag takes the values
        // true, false and null, which covers every value of the nullable field. In MAIN the first
        // option of each question is blocking. MAIN questions are SINGLE choice, while EXTRA
        // questions are MULTIPLE and carry a description. Option 17 is the only answer with a
        // non-null description, and embedded \n characters force line breaks in the texts.
        private val defaultQuestionsResponse = ResponseFakeRequest(
            UserRatingQuestionsResponseDto(
                questions = mapOf(
                    UserRatingQuestionCategoryDto.MAIN to listOf(
                        UserRatingQuestionDto(
                            id = 1L,
                            text = "Связаны ли ваши операции с\nнелегальным обменом криптовалют?",
                            description = null,
                            answerType = UserRatingAnswerTypeDto.SINGLE,
                            answers = listOf(
                                UserRatingAnswerOptionDto(
                                    id = 11L,
                                    text = "Да",
                                    description = null,
                                    blocking = true
                                ),
                                UserRatingAnswerOptionDto(
                                    id = 12L,
                                    text = "Нет",
                                    description = null,
                                    blocking = false
                                )
                            )
                        ),
                        UserRatingQuestionDto(
                            id = 2L,
                            text = "С предпринимательством?",
                            description = null,
                            answerType = UserRatingAnswerTypeDto.SINGLE,
                            answers = listOf(
                                UserRatingAnswerOptionDto(
                                    id = 21L,
                                    text = "Да",
                                    description = null,
                                    blocking = true
                                ),
                                UserRatingAnswerOptionDto(
                                    id = 22L,
                                    text = "Нет",
                                    description = null,
                                    blocking = null
                                )
                            )
                        ),
                        UserRatingQuestionDto(
                            id = 3L,
                            text = "С нелегальными казино?",
                            description = null,
                            answerType = UserRatingAnswerTypeDto.SINGLE,
                            answers = listOf(
                                UserRatingAnswerOptionDto(
                                    id = 31L,
                                    text = "Да",
                                    description = null,
                                    blocking = true
                                ),
                                UserRatingAnswerOptionDto(
                                    id = 32L,
                                    text = "Нет",
                                    description = null,
                                    blocking = null
                                )
                            )
                        )
                    ),
                    UserRatingQuestionCategoryDto.EXTRA to listOf(
                        UserRatingQuestionDto(
                            id = 1L,
                            text = "Откуда у вас доход в кошельке?",
                            description = "Выберите один или несколько вариантов",
                            answerType = UserRatingAnswerTypeDto.MULTIPLE,
                            answers = listOf(
                                UserRatingAnswerOptionDto(
                                    id = 11L,
                                    text = "Заработная плата",
                                    description = null,
                                    blocking = false
                                ),
                                UserRatingAnswerOptionDto(
                                    id = 12L,
                                    text = "Собственные накопления",
                                    description = null,
                                    blocking = false
                                ),
                                UserRatingAnswerOptionDto(
                                    id = 13L,
                                    text = "Продажа личного имущества",
                                    description = null,
                                    blocking = false
                                ),
                                UserRatingAnswerOptionDto(
                                    id = 14L,
                                    text = "Займы или возврат займов",
                                    description = null,
                                    blocking = false
                                ),
                                UserRatingAnswerOptionDto(
                                    id = 15L,
                                    text = "Материальная помощь",
                                    description = null,
                                    blocking = false
                                ),
                                UserRatingAnswerOptionDto(
                                    id = 16L,
                                    text = "Выигрыш от ставок в\nофициальных\nбукмекерах",
                                    description = null,
                                    blocking = false
                                ),
                                UserRatingAnswerOptionDto(
                                    id = 17L,
                                    text = "Другое",
                                    description = "Например, самозанятость, переводы\nот родственников и прочее",
                                    blocking = false
                                )
                            )
                        ),
                        UserRatingQuestionDto(
                            id = 2L,
                            text = "Какие переводы\nвы делаете в кошельке?",
                            description = "Выберите один или несколько вариантов",
                            answerType = UserRatingAnswerTypeDto.MULTIPLE,
                            answers = listOf(
                                UserRatingAnswerOptionDto(
                                    id = 21L,
                                    text = "Переводы друзьям / знакомым",
                                    description = null,
                                    blocking = false
                                ),
                                UserRatingAnswerOptionDto(
                                    id = 22L,
                                    text = "Оплата товаров / услуг в интернет",
                                    description = null,
                                    blocking = false
                                ),
                                UserRatingAnswerOptionDto(
                                    id = 23L,
                                    text = "Пожертвования",
                                    description = null,
                                    blocking = false
                                ),
                                UserRatingAnswerOptionDto(
                                    id = 24L,
                                    text = "Выдача / возврат займа",
                                    description = null,
                                    blocking = false
                                ),
                                UserRatingAnswerOptionDto(
                                    id = 25L,
                                    text = "Ставки в официальных букмекерах",
                                    description = null,
                                    blocking = false
                                )
                            )
                        )
                    )
                )
            )
        )

        // The OK outcome is the default for submitAnswers. Its title and description are fixed
        // texts, so every submission through a default fake yields this same result.
        private val successSubmitResponse = ResponseFakeRequest(
            UserRatingSubmitResponseDto(
                status = UserRatingVerificationResultDto.OK,
                title = "Анкета принята",
                description = "Рейтинг обновится сразу или в следующем месяце. Зависит от даты заполнения анкеты"
            )
        )

        // The RESTRICTION outcome is never a constructor default. It is returned only when passed
        // in explicitly through restrictedResponse.
        private val restrictedSubmitResponse = ResponseFakeRequest(
            UserRatingSubmitResponseDto(
                status = UserRatingVerificationResultDto.RESTRICTION,
                title = "Кошелек заблокирован",
                description = "Увы. Вынуждены приостановить операции по вашему кошельку"
            )
        )

        // This public accessor exposes the questions fixture to callers and to the constructor
        // default. The custom getter returns the same private instance on every read rather than
        // building a new one.
        val defaultQuestions get() = defaultQuestionsResponse

        // Returns the shared OK fixture, which is the default for submit.
        val successResponse get() = successSubmitResponse

        // Returns the shared RESTRICTION fixture for tests of the blocked case.
        val restrictedResponse get() = restrictedSubmitResponse
    }
}
