/*
 * Supplies canned rating-detail responses in place of a network call, so screens and tests can run
 * through the same RatingDetailApi contract. The constructor takes a FakeRequest, getRating
 * returns whatever that request yields, and the companion holds three ready-made
 * ResponseFakeRequest fixtures that differ in overall rating and in which recommendations are
 * EXCEEDED. Because the fixtures live in the companion, every instance built without an argument
 * shares the same objects. Swapping the injected request is the only way to change the outcome,
 * since the class keeps no other state.
 */
package ru.mw.common.rating.detail.api

import kotlin.collections.listOf
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest

/**
 * Defaults to RATING_DETAIL_BAD, so a fake built with no argument reports the worst rating, three
 * exceeded recommendations and a filled form prompt; pass RATING_DETAIL_OK, RATING_DETAIL_WARNING
 * or any other FakeRequest to drive other states.
 */
class RatingDetailApiFake(
    private val ratingDetailRequest: FakeRequest<RatingDetailsResponseDto> = RATING_DETAIL_BAD
) : RatingDetailApi {
    /**
     * personId is ignored: every id gets the same injected response, so tests cannot tell persons
     * apart through this fake.
     */
    override suspend fun getRating(personId: String): RatingDetailsResponseDto {
        // Any result or exception from request() reaches the caller unchanged, since nothing here
        // wraps or catches it.
        return ratingDetailRequest.request()
    }

    companion object {
        /**
         * All-clear case: rating OK and every recommendation OK. The third pack still carries a
         * RecommendationDetailsDto with hint, title and description, and the fourth carries
         * statusDetails text, so these optional parts are present even when nothing is exceeded.
         */
        val RATING_DETAIL_OK = ResponseFakeRequest(
            RatingDetailsResponseDto(
                rating = RatingDto.OK,
                ratingTitle = "Всё хорошо",
                ratingDescription = "Так держать! Старайтесь не превышать\nрекомендации и все будет хорошо",
                recommendationPacks = listOf(
                    RecommendationPackDto(
                        name = "Оборот на переводы",
                        recommendations = listOf(
                            RecommendationDto(
                                name = "До 1 000 000 ₽ в\u00A0сентябре",
                                status = RecommendationStatusDto.OK, details = null
                            )
                        )
                    ),
                    RecommendationPackDto(
                        name = "Списания\u00A0/ Пополнения",
                        recommendations = listOf(
                            RecommendationDto(
                                name = "До\u00A030\u00A0операций с\u00A0физлицами в\u00A0день",
                                status = RecommendationStatusDto.OK, details = null
                            )
                        )
                    ),
                    RecommendationPackDto(
                        name = "Распределение платежей",
                        recommendations = listOf(
                            RecommendationDto(
                                name = "Не\u00A0более 12\u00A0активных платежных часов",
                                status = RecommendationStatusDto.OK,
                                details = RecommendationDetailsDto(
                                    hint = "Подробнее",
                                    title = "Распределение платежей",
                                    description = "Длинное описание деталей ограничения"
                                )
                            )
                        )
                    ),
                    RecommendationPackDto(
                        name = "Переводы",
                        recommendations = listOf(
                            RecommendationDto(
                                name = "До\u00A01\u00A0000\u00A0₽ в\u00A0месяц",
                                status = RecommendationStatusDto.OK,
                                statusDetails = RecommendationStatusDetailsDto(
                                    text = "Еще 450\u00A0000\u00A0₽"
                                ), details = null
                            )
                        )
                    )
                ),
                formTitle = "",
                lastDate = "",
                formText = ""
            )
        )
        /**
         * Warning case: rating WARNING while only the third pack's recommendation is EXCEEDED and
         * the other three stay OK, so this fixture covers mixed statuses inside one response.
         */
        val RATING_DETAIL_WARNING = ResponseFakeRequest(
            RatingDetailsResponseDto(
                rating = RatingDto.WARNING,
                ratingTitle = "Осторожно",
                ratingDescription = "Уже есть превышения. Если продолжать в\u00A0том\u00A0же\u00A0духе, возможны ограничения по\u00A0требованиям ЦБ\u00A0РФ",
                recommendationPacks = listOf(
                    RecommendationPackDto(
                        name = "Оборот на переводы",
                        recommendations = listOf(
                            RecommendationDto(
                                name = "До 1 000 000 ₽ в\u00A0сентябре",
                                status = RecommendationStatusDto.OK, details = null
                            )
                        )
                    ),
                    RecommendationPackDto(
                        name = "Списания\u00A0/ Пополнения",
                        recommendations = listOf(
                            RecommendationDto(
                                name = "До\u00A030\u00A0операций с\u00A0физлицами в\u00A0день",
                                status = RecommendationStatusDto.OK, details = null
                            )
                        )
                    ),
                    RecommendationPackDto(
                        name = "Распределение платежей",
                        recommendations = listOf(
                            RecommendationDto(
                                name = "Не\u00A0более 12\u00A0активных платежных часов",
                                status = RecommendationStatusDto.EXCEEDED,
                                details = RecommendationDetailsDto(
                                    hint = "Подробнее",
                                    title = "Распределение платежей",
                                    description = "Длинное описание деталей ограничения"
                                )
                            )
                        )
                    ),
                    RecommendationPackDto(
                        name = "Переводы",
                        recommendations = listOf(
                            RecommendationDto(
                                name = "До\u00A01\u00A0000\u00A0₽ в\u00A0месяц",
                                status = RecommendationStatusDto.OK,
                                statusDetails = RecommendationStatusDetailsDto(
                                    text = "Еще 450\u00A0000\u00A0₽"
                                ), details = null
                            )
                        )
                    )
                ),
                formTitle = "",
                lastDate = "",
                formText = ""
            )
        )
        /**
         * Bad case and constructor default: rating BAD with the first, third and fourth
         * recommendations EXCEEDED and only the second OK. Unlike the other two fixtures, it sets
         * formTitle and formText, so it is the one to use when a screen must show the
         * questionnaire prompt.
         */
        val RATING_DETAIL_BAD = ResponseFakeRequest(
            RatingDetailsResponseDto(
                rating = RatingDto.BAD,
                ratingTitle = "Рейтинг кошелька",
                ratingDescription = "",
                recommendationPacks = listOf(
                    RecommendationPackDto(
                        name = "Оборот на переводы",
                        recommendations = listOf(
                            RecommendationDto(
                                name = "До 1 000 000 ₽ в\u00A0сентябре",
                                status = RecommendationStatusDto.EXCEEDED, details = null
                            )
                        )
                    ),
                    RecommendationPackDto(
                        name = "Списания\u00A0/ Пополнения",
                        recommendations = listOf(
                            RecommendationDto(
                                name = "До\u00A030\u00A0операций с\u00A0физлицами в\u00A0день",
                                status = RecommendationStatusDto.OK, details = null
                            )
                        )
                    ),
                    RecommendationPackDto(
                        name = "Распределение платежей",
                        recommendations = listOf(
                            RecommendationDto(
                                name = "Не\u00A0более 12\u00A0активных платежных часов",
                                status = RecommendationStatusDto.EXCEEDED,
                                details = RecommendationDetailsDto(
                                    hint = "Подробнее",
                                    title = "Распределение платежей",
                                    description = "Длинное описание деталей ограничения"
                                )
                            )
                        )
                    ),
                    RecommendationPackDto(
                        name = "Переводы",
                        recommendations = listOf(
                            RecommendationDto(
                                name = "До\u00A01\u00A0000\u00A0₽ в\u00A0месяц",
                                status = RecommendationStatusDto.EXCEEDED,
                                statusDetails = RecommendationStatusDetailsDto(
                                    text = "Еще 450\u00A0000\u00A0₽"
                                ), details = null
                            )
                        )
                    )
                ),
                formTitle = "Заполните анкету",
                lastDate = "",
                formText = "Вы превысили рекомендации.  Чтобы не\u00A0попасть под\u00A0блокировку переводов, расскажите об операциях в\u00A0кошельке"
            )
        )
    }
}
