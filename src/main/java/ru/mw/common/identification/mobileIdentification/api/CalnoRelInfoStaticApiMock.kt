/*
 * Supplies the online identification screen's icon, title and subtitle from local fixed values
 * instead of the network. The result comes from a FakeRequest chosen at construction:
 * successResult by default, while errorResult throws, so callers can exercise both paths.
 */
package ru.mw.common.identification.mobileIdentification.api

import ru.mw.common.fake.FakeRequest
import ru.mw.common.fake.ResponseFakeRequest
import ru.mw.common.fake.ThrowableFakeRequest
import ru.mw.common.identification.identificationWays.api.model.IconTitleSubtitleDto

class CalnoRelInfoStaticApiMock(
    private val screenDescriptionRequest: FakeRequest<IconTitleSubtitleDto> = successResult
) : ScreenDescriptionSource {

    /**
     * Each call delegates to the injected request, so it returns or throws as that FakeRequest
     * does.
     */
    override suspend fun getScreenDescription() = screenDescriptionRequest.request()

    companion object {
        val successResult =
            ResponseFakeRequest(
                IconTitleSubtitleDto(null, title = "Онлайн идентификация через сотового оператора",
                        subtitle = """Стоимость — 60₽.
      |Оператор передаст данные, которые вы оставляли при заключении договора связи. Для подтверждения отправит SMS на ваш номер""".trimMargin()
                )
            )
        val errorResult = ThrowableFakeRequest<IconTitleSubtitleDto>(Exception("Error!"))
    }
}
