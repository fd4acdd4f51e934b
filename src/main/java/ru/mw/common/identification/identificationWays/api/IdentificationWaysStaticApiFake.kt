/*
 * Stands in for IdentificationWaysApi by answering each call from a FakeRequest instead of a
 * remote source. The two button calls forward to the requests passed in, which default to the
 * prepared responses in the companion object. Screen descriptions come from an optional injected
 * request first, and otherwise from a table of prepared screens keyed by the type string. Tests or
 * previews pick an outcome by passing a different request, for example errorScreen.
 */
package ru.mw.common.identification.identificationWays.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.fake.ThrowableFakeRequest
import ru.mw.common.identification.identificationWays.api.model.IconSubtitleCostButtons
import ru.mw.common.identification.identificationWays.api.model.IconTitleSubtitleDto
import ru.mw.common.identification.identificationWays.api.model.IdentificationWaysButtonsResponse
import ru.mw.common.identification.identificationWays.api.model.IdentificationWaysButtonsResponseV2
import ru.mw.common.identification.identificationWays.api.model.MultipleIconSubtitleCostButtons

/**
 * All three constructor parameters have defaults, so a bare constructor call gives the prepared
 * button responses and the type-based screens. screenDescriptionRequest is nullable and defaults
 * to null, which keeps the type table reachable.
 */
class IdentificationWaysStaticApiFake(
    private val screenDescriptionRequest: FakeRequest<IconTitleSubtitleDto?>? = null,
    private val buttonsInfoRequest: FakeRequest<IdentificationWaysButtonsResponse> = buttonsResponse,
    private val multipleButtonsInfoRequest: FakeRequest<IdentificationWaysButtonsResponseV2> = multipleButtonsResponse,
) : IdentificationWaysApi {

    companion object {

        /**
         * Screen returned for type "default". expiredScreen reuses the same icon and subtitle with
         * another title.
         */
        val basicStatusScreen = ResponseFakeRequest(
            IconTitleSubtitleDto(
                "https://static.example/mobile/identification/common/simple_ident_ways/icons/simpleIdentWaysIcon.png",
                "Повышение статуса кошелька  до\u00A0Основного",
                "Пройдите простую онлайн идентификацию — данные храним за\u00A0семью печатями"
            )
        )

        val paymentNotAvailableScreen = ResponseFakeRequest(
            IconTitleSubtitleDto(
                "https://static.example/mobile/identification/common/simple_ident_ways/icons/simpleIdentWaysIcon.png",
                "Для этого платежа нужен статус кошелька повыше",
                "В Основном статусе больше возможностей. Пройдите простую онлайн идентификацию — данные храним за\u00A0семью печатями"
            )
        )

        val expiredScreen = ResponseFakeRequest(
            IconTitleSubtitleDto(
                "https://static.example/mobile/identification/common/simple_ident_ways/icons/simpleIdentWaysIcon.png",
                "Обновление данных",
                "Пройдите простую онлайн идентификацию — данные храним за\u00A0семью печатями"
            )
        )

        val fullScreen = ResponseFakeRequest(
            IconTitleSubtitleDto(
                "https://static.example/mobile/identification/common/simple_ident_ways/icons/fullIdentificationIcon.png",
                "Повышение статуса кошелька  до\u00A0Профессионального",
                "Осталось подтвердить данные и можно сорить деньгами"
            )
        )

        /**
         * Shared by both "kz_full" and "kz_payment_not_available", so those two types give the
         * same screen.
         */
        val kzScreen = ResponseFakeRequest(
            IconTitleSubtitleDto(
                "https://static.example/mobile/identification/common/simple_ident_ways/icons/kzIdentificationIcon.png",
                "Для этого платежа нужна дополнительная\nонлайн-идентификация",
                "Тогда вы сможете проводить операции, для которых нужна идентификация в Казахстане"
            )
        )

        /**
         * Default for buttonsInfoRequest. The first button has an icon and a fixed cost, and the
         * second has a null icon and a cost range, so consumers must handle a missing icon.
         */
        val buttonsResponse = ResponseFakeRequest(
            IdentificationWaysButtonsResponse(
                IconSubtitleCostButtons(
                    "https://static.example/mobile/identification/common/identification_ways/icons/megafonIcon.png",
                    "Пока только для МегаФон",
                    "60 ₽"
                ),
                IconSubtitleCostButtons(
                    null,
                    "\u0421ONTACT, МегаФон, ГК\u00A0Интерком",
                    "от 0 ₽"
                )
            )
        )

        /**
         * Default for multipleButtonsInfoRequest. It has the same texts as buttonsResponse, but
         * the first button carries a list of two icon URLs and the second a null list in place of
         * a single icon.
         */
        val multipleButtonsResponse = ResponseFakeRequest(
            IdentificationWaysButtonsResponseV2(
                MultipleIconSubtitleCostButtons(
                    listOf(
                        "https://static.example/mobile/identification/common/identification_ways/icons/megafonIcon.png",
                        "https://static.example/mobile/identification/common/identification_ways/icons/megafonIcon.png"
                    ),
                    "Пока только для МегаФон",
                    "60 ₽"
                ),
                MultipleIconSubtitleCostButtons(
                    null,
                    "\u0421ONTACT, МегаФон, ГК\u00A0Интерком",
                    "от 0 ₽"
                )
            )
        )

        /**
         * Not reached through the type table. It takes effect only when passed as
         * screenDescriptionRequest, whose result is consulted before any type lookup.
         */
        val errorScreen = ThrowableFakeRequest<IconTitleSubtitleDto?>(Exception("Error!"))
    }

    override suspend fun getButtonsResponse(): IdentificationWaysButtonsResponse? {
        return buttonsInfoRequest.request()
    }

    override suspend fun getMultipleButtonsResponse(): IdentificationWaysButtonsResponseV2? {
        return multipleButtonsInfoRequest.request()
    }

    /**
     * Example: with no injected request, type "full" returns fullScreen's dto, and an unknown type
     * such as "basic" ends in NotImplementedError. If the injected request throws, the exception
     * leaves the method and the type is never examined.
     */
    override suspend fun getScreenDescription(type: String): IconTitleSubtitleDto? {
        // A configured request wins; the static screen for the type is used when it is absent or yields null
        return screenDescriptionRequest?.request() ?:
            when (type) {
                "default" -> basicStatusScreen.request()
                "payment_not_available" -> paymentNotAvailableScreen.request()
                "expired" -> expiredScreen.request()
                "full" -> fullScreen.request()
                "kz_full" -> kzScreen.request()
                "kz_payment_not_available" -> kzScreen.request()
                else -> throw NotImplementedError()
            }
    }

}
