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
 * Test double for UserRatingClaimApi. Each method returns whatever its FakeRequest yields, so a
 * test picks an outcome by passing a different FakeRequest. The defaults give the built-in
 * questionnaire and an OK submit result.
 */
class FakeUserRatingClaimApi(
    private val getUserRatingQuestionsRequest: FakeRequest<UserRatingQuestionsResponseDto> = defaultQuestions,
    private val getUserRatingSubmitRequest: FakeRequest<UserRatingSubmitResponseDto> = successResponse
) : UserRatingClaimApi {

    /**
     * The return type is inferred from the FakeRequest type argument, and that is
     * UserRatingQuestionsResponseDto, as the interface requires.
     */
    override suspend fun loadQuestions() = getUserRatingQuestionsRequest.request()

    // The fake ignores the submitted data and always returns the configured response
    override suspend fun submitAnswers(
        personId: String,
        applicationId: String,
        request: UserOperationsFormSubmitRequestDto
    ) = getUserRatingSubmitRequest.request()

    companion object {
        // Question ids restart in each category: MAIN and EXTRA both have questions 1 and 2. Here
        // a question is identified by its category and id together, not by the id alone. Option
        // ids follow questionId * 10 + position, so question 2, option 1 is 21. Because of this,
        // option ids also repeat across categories: 11 is "Да" in MAIN and a salary option in
        // EXTRA. MAIN questions are SINGLE choice. EXTRA questions are MULTIPLE choice and carry a
        // description hint. isOpenAnswer takes all three states: true on every "Да", false, and
        // null on the "Нет" of questions 2 and 3. This lets consumers be tested on a missing flag
        // as well as an explicit false. Option 17 has a description but isOpenAnswer false, so a
        // description does not imply an open answer.
        private val defaultQuestionsResponse = ResponseFakeRequest(
            UserRatingQuestionsResponseDto(
                questionGroups = mapOf(
                    UserRatingQuestionCategoryDto.MAIN to listOf(
                        UserRatingQuestionDto(
                            questionId = 1L,
                            text = "Связаны ли ваши операции с\nнелегальным обменом криптовалют?",
                            description = null,
                            questionType = UserRatingAnswerTypeDto.SINGLE,
                            options = listOf(
                                UserRatingAnswerOptionDto(
                                    optionId = 11L,
                                    text = "Да",
                                    description = null,
                                    isOpenAnswer = true
                                ),
                                UserRatingAnswerOptionDto(
                                    optionId = 12L,
                                    text = "Нет",
                                    description = null,
                                    isOpenAnswer = false
                                )
                            )
                        ),
                        UserRatingQuestionDto(
                            questionId = 2L,
                            text = "С предпринимательством?",
                            description = null,
                            questionType = UserRatingAnswerTypeDto.SINGLE,
                            options = listOf(
                                UserRatingAnswerOptionDto(
                                    optionId = 21L,
                                    text = "Да",
                                    description = null,
                                    isOpenAnswer = true
                                ),
                                UserRatingAnswerOptionDto(
                                    optionId = 22L,
                                    text = "Нет",
                                    description = null,
                                    isOpenAnswer = null
                                )
                            )
                        ),
                        UserRatingQuestionDto(
                            questionId = 3L,
                            text = "С нелегальными казино?",
                            description = null,
                            questionType = UserRatingAnswerTypeDto.SINGLE,
                            options = listOf(
                                UserRatingAnswerOptionDto(
                                    optionId = 31L,
                                    text = "Да",
                                    description = null,
                                    isOpenAnswer = true
                                ),
                                UserRatingAnswerOptionDto(
                                    optionId = 32L,
                                    text = "Нет",
                                    description = null,
                                    isOpenAnswer = null
                                )
                            )
                        )
                    ),
                    UserRatingQuestionCategoryDto.EXTRA to listOf(
                        UserRatingQuestionDto(
                            questionId = 1L,
                            text = "Откуда у вас доход в кошельке?",
                            description = "Выберите один или несколько вариантов",
                            questionType = UserRatingAnswerTypeDto.MULTIPLE,
                            options = listOf(
                                UserRatingAnswerOptionDto(
                                    optionId = 11L,
                                    text = "Заработная плата",
                                    description = null,
                                    isOpenAnswer = false
                                ),
                                UserRatingAnswerOptionDto(
                                    optionId = 12L,
                                    text = "Собственные накопления",
                                    description = null,
                                    isOpenAnswer = false
                                ),
                                UserRatingAnswerOptionDto(
                                    optionId = 13L,
                                    text = "Продажа личного имущества",
                                    description = null,
                                    isOpenAnswer = false
                                ),
                                UserRatingAnswerOptionDto(
                                    optionId = 14L,
                                    text = "Займы или возврат займов",
                                    description = null,
                                    isOpenAnswer = false
                                ),
                                UserRatingAnswerOptionDto(
                                    optionId = 15L,
                                    text = "Материальная помощь",
                                    description = null,
                                    isOpenAnswer = false
                                ),
                                UserRatingAnswerOptionDto(
                                    optionId = 16L,
                                    text = "Выигрыш от ставок в\nофициальных\nбукмекерах",
                                    description = null,
                                    isOpenAnswer = false
                                ),
                                UserRatingAnswerOptionDto(
                                    optionId = 17L,
                                    text = "Другое",
                                    description = "Например, самозанятость, переводы\nот родственников и прочее",
                                    isOpenAnswer = false
                                )
                            )
                        ),
                        UserRatingQuestionDto(
                            questionId = 2L,
                            text = "Какие переводы\nвы делаете в кошельке?",
                            description = "Выберите один или несколько вариантов",
                            questionType = UserRatingAnswerTypeDto.MULTIPLE,
                            options = listOf(
                                UserRatingAnswerOptionDto(
                                    optionId = 21L,
                                    text = "Переводы друзьям / знакомым",
                                    description = null,
                                    isOpenAnswer = false
                                ),
                                UserRatingAnswerOptionDto(
                                    optionId = 22L,
                                    text = "Оплата товаров / услуг в интернет",
                                    description = null,
                                    isOpenAnswer = false
                                ),
                                UserRatingAnswerOptionDto(
                                    optionId = 23L,
                                    text = "Пожертвования",
                                    description = null,
                                    isOpenAnswer = false
                                ),
                                UserRatingAnswerOptionDto(
                                    optionId = 24L,
                                    text = "Выдача / возврат займа",
                                    description = null,
                                    isOpenAnswer = false
                                ),
                                UserRatingAnswerOptionDto(
                                    optionId = 25L,
                                    text = "Ставки в официальных букмекерах",
                                    description = null,
                                    isOpenAnswer = false
                                )
                            )
                        )
                    )
                )
            )
        )

        // The OK outcome used by default for submitAnswers.
        private val successSubmitResponse = ResponseFakeRequest(
            UserRatingSubmitResponseDto(
                result = UserRatingVerificationResultDto.OK,
                title = "Анкета принята",
                message = "Рейтинг обновится сразу или в следующем месяце. Зависит от даты заполнения анкеты"
            )
        )

        // The RESTRICTION outcome. Pass restrictedResponse as getUserRatingSubmitRequest to
        // exercise the blocked-wallet path.
        private val restrictedSubmitResponse = ResponseFakeRequest(
            UserRatingSubmitResponseDto(
                result = UserRatingVerificationResultDto.RESTRICTION,
                title = "Кошелек заблокирован",
                message = "Увы. Вынуждены приостановить операции по вашему кошельку"
            )
        )

        // These getters return the single private instance every time, so every fake that uses a
        // default shares the same ResponseFakeRequest object.
        val defaultQuestions get() = defaultQuestionsResponse

        val successResponse get() = successSubmitResponse

        // Not a constructor default; a test has to select it explicitly.
        val restrictedResponse get() = restrictedSubmitResponse
    }
}
