/*
 * Returns the fixed content of the default identification screen. Both option buttons share the
 * `WITH_ICON` subtitle mode. The about and foreign-citizen buttons are always present, unlike on
 * the resident screen.
 */
package app.identification.screen

import identification.ways.IdentificationWaysDto
import ru.mw.common.identification.identificationWays.api.model.IconTitleSubtitleDto
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysAction
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.SubtitleMode
import ru.mw.common.viewmodel.TitleSubtitleMultipleButton

class KzGeneralScreen(
    private val screenDescription: IconTitleSubtitleDto,
) : IdentificationScreen {
    override fun getData(): IdentificationWaysDto {
        // Held in one local so both option buttons use the same subtitle mode; change it here to
        // restyle both.
        val subtitleMode = SubtitleMode.WITH_ICON
        // Both subtitles pass through teldevik. The explicit non-breaking space keeps "из"
        // attached to the following word. Unlike the full screen, the buttons carry no icon URLs.
        return IdentificationWaysDto(
            screenDescription = screenDescription,
            buttonOne = TitleSubtitleMultipleButton(
                buttonType = subtitleMode,
                title = "Ввести данные вручную",
                subtitle = teldevik("Нужен паспорт РФ и один из\u00a0документов: ИНН, СНИЛС или ОМС"),
                action = IdentificationWaysAction.OpenManualInput
            ),
            buttonTwo = TitleSubtitleMultipleButton(
                buttonType = subtitleMode,
                title = "Через Госуслуги",
                subtitle = teldevik("С подтверждённой записью в два клика"),
                action = IdentificationWaysAction.OpenAbout
            ),
            aboutButton = ActionableButton(
                title = "Об Основном статусе",
                action = IdentificationWaysAction.CloseScreen
            ),
            foreignCitizenButton = ActionableButton(
                title = "Я не гражданин РФ",
                action = IdentificationWaysAction.ReloadData
            )
        )
    }
}
