/*
 * Returns the fixed content of the Kazakhstan-resident screen. It shows two option buttons in
 * `WITH_CITIZENS_ICON` mode and sets the about and foreign-citizen buttons to null.
 */
package app.identification.screen

import identification.ways.IdentificationWaysDto
import ru.mw.common.identification.identificationWays.api.model.IconTitleSubtitleDto
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysAction
import ru.mw.common.viewmodel.SubtitleMode
import ru.mw.common.viewmodel.TitleSubtitleMultipleButton

class KzResidentScreen(
    private val screenDescription: IconTitleSubtitleDto,
) : IdentificationScreen {
    override fun getData(): IdentificationWaysDto {
        val subtitleMode = SubtitleMode.WITH_CITIZENS_ICON
        // The first three arguments are positional, so they bind by constructor parameter order;
        // swapping them changes which button is shown where.
        return IdentificationWaysDto(
            screenDescription,
            TitleSubtitleMultipleButton(
                buttonType = subtitleMode,
                title = "Для резидентов Казахстана",
                subtitle = "Для граждан Казахстана или имеющих вид\u00a0на\u00a0жительство в нём",
                action = IdentificationWaysAction.OpenTerms
            ),
            TitleSubtitleMultipleButton(
                buttonType = subtitleMode,
                title = "С паспортом РФ",
                subtitle = "Если у вас Профессиональный статус кошелька\u00a0— идентификация в два клика",
                action = IdentificationWaysAction.OpenContacts
            ),
            aboutButton = null,
            foreignCitizenButton = null
        )
    }
}
