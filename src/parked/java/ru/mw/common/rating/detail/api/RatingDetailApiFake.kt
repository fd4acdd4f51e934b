package ru.mw.common.rating.detail.api

import kotlin.collections.listOf
import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest

/**
 * Defaults to RATING_DETAIL_BAD, so a fake built without arguments returns the response with the
 * most exceeded recommendations.
 */
class RatingDetailApiFake(
    private val ratingDetailRequest: FakeRequest<RatingDetailsResponseDto> = RATING_DETAIL_BAD
) : RatingDetailApi {
    /**
     * personId is ignored, so every call returns the same response whatever person is asked for.
     */
    override suspend fun getRating(personId: String): RatingDetailsResponseDto {
        return ratingDetailRequest.request()
    }

    /**
     * Fixtures are public so a caller can pass a specific one to the constructor. All three use
     * the same four packs in the same order with the same labels. Switching fixtures therefore
     * changes statuses and texts, not the list layout. Only the third pack carries details, and
     * only the fourth carries statusDetails, so each optional field is present at least once in
     * every fixture.
     */
    companion object {
        val RATING_DETAIL_OK = ResponseFakeRequest(
            RatingDetailsResponseDto(
                rating = RatingDto.OK,
                title = "Всё хорошо",
                subtitle = "Так держать! Старайтесь не превышать\nрекомендации и все будет хорошо",
                packs = listOf(
                    RecommendationPackDto(
                        label = "Оборот на переводы",
                        recommendations = listOf(
                            RecommendationDto(
                                label = "До 1 000 000 ₽ в\u00A0сентябре",
                                status = RecommendationStatusDto.OK
                            )
                        )
                    ),
                    RecommendationPackDto(
                        label = "Списания\u00A0/ Пополнения",
                        recommendations = listOf(
                            RecommendationDto(
                                label = "До\u00A030\u00A0операций с\u00A0физлицами в\u00A0день",
                                status = RecommendationStatusDto.OK
                            )
                        )
                    ),
                    RecommendationPackDto(
                        label = "Распределение платежей",
                        recommendations = listOf(
                            RecommendationDto(
                                label = "Не\u00A0более 12\u00A0активных платежных часов",
                                status = RecommendationStatusDto.OK,
                                details = RecommendationDetailsDto(
                                    linkLabel = "Подробнее",
                                    label = "Распределение платежей",
                                    text = "Длинное описание деталей ограничения"
                                )
                            )
                        )
                    ),
                    RecommendationPackDto(
                        label = "Переводы",
                        recommendations = listOf(
                            RecommendationDto(
                                label = "До\u00A01\u00A0000\u00A0₽ в\u00A0месяц",
                                status = RecommendationStatusDto.OK,
                                statusDetails = RecommendationStatusDetailsDto(
                                    label = "Еще 450\u00A0000\u00A0₽"
                                )
                            )
                        )
                    )
                ),
                button = "",
                linkLabel = "",
                text = ""
            )
        )
        /**
         * Same packs as RATING_DETAIL_OK except that the third pack's recommendation is EXCEEDED.
         * The rating is WARNING, and the title and subtitle differ. button, linkLabel and text
         * stay empty.
         */
        val RATING_DETAIL_WARNING = ResponseFakeRequest(
            RatingDetailsResponseDto(
                rating = RatingDto.WARNING,
                title = "Осторожно",
                subtitle = "Уже есть превышения. Если продолжать в\u00A0том\u00A0же\u00A0духе, возможны ограничения по\u00A0требованиям ЦБ\u00A0РФ",
                packs = listOf(
                    RecommendationPackDto(
                        label = "Оборот на переводы",
                        recommendations = listOf(
                            RecommendationDto(
                                label = "До 1 000 000 ₽ в\u00A0сентябре",
                                status = RecommendationStatusDto.OK
                            )
                        )
                    ),
                    RecommendationPackDto(
                        label = "Списания\u00A0/ Пополнения",
                        recommendations = listOf(
                            RecommendationDto(
                                label = "До\u00A030\u00A0операций с\u00A0физлицами в\u00A0день",
                                status = RecommendationStatusDto.OK
                            )
                        )
                    ),
                    RecommendationPackDto(
                        label = "Распределение платежей",
                        recommendations = listOf(
                            RecommendationDto(
                                label = "Не\u00A0более 12\u00A0активных платежных часов",
                                status = RecommendationStatusDto.EXCEEDED,
                                details = RecommendationDetailsDto(
                                    linkLabel = "Подробнее",
                                    label = "Распределение платежей",
                                    text = "Длинное описание деталей ограничения"
                                )
                            )
                        )
                    ),
                    RecommendationPackDto(
                        label = "Переводы",
                        recommendations = listOf(
                            RecommendationDto(
                                label = "До\u00A01\u00A0000\u00A0₽ в\u00A0месяц",
                                status = RecommendationStatusDto.OK,
                                statusDetails = RecommendationStatusDetailsDto(
                                    label = "Еще 450\u00A0000\u00A0₽"
                                )
                            )
                        )
                    )
                ),
                button = "",
                linkLabel = "",
                text = ""
            )
        )
        /**
         * Three of the four recommendations are EXCEEDED: the first, third and fourth packs; the
         * second stays OK. This is the only fixture with an empty subtitle and with non-empty
         * linkLabel and text.
         */
        val RATING_DETAIL_BAD = ResponseFakeRequest(
            RatingDetailsResponseDto(
                rating = RatingDto.BAD,
                title = "Рейтинг кошелька",
                subtitle = "",
                packs = listOf(
                    RecommendationPackDto(
                        label = "Оборот на переводы",
                        recommendations = listOf(
                            RecommendationDto(
                                label = "До 1 000 000 ₽ в\u00A0сентябре",
                                status = RecommendationStatusDto.EXCEEDED
                            )
                        )
                    ),
                    RecommendationPackDto(
                        label = "Списания\u00A0/ Пополнения",
                        recommendations = listOf(
                            RecommendationDto(
                                label = "До\u00A030\u00A0операций с\u00A0физлицами в\u00A0день",
                                status = RecommendationStatusDto.OK
                            )
                        )
                    ),
                    RecommendationPackDto(
                        label = "Распределение платежей",
                        recommendations = listOf(
                            RecommendationDto(
                                label = "Не\u00A0более 12\u00A0активных платежных часов",
                                status = RecommendationStatusDto.EXCEEDED,
                                details = RecommendationDetailsDto(
                                    linkLabel = "Подробнее",
                                    label = "Распределение платежей",
                                    text = "Длинное описание деталей ограничения"
                                )
                            )
                        )
                    ),
                    RecommendationPackDto(
                        label = "Переводы",
                        recommendations = listOf(
                            RecommendationDto(
                                label = "До\u00A01\u00A0000\u00A0₽ в\u00A0месяц",
                                status = RecommendationStatusDto.EXCEEDED,
                                statusDetails = RecommendationStatusDetailsDto(
                                    label = "Еще 450\u00A0000\u00A0₽"
                                )
                            )
                        )
                    )
                ),
                button = "",
                linkLabel = "Заполните анкету",
                text = "Вы превысили рекомендации.  Чтобы не\u00A0попасть под\u00A0блокировку переводов, расскажите об операциях в\u00A0кошельке"
            )
        )
    }
}
