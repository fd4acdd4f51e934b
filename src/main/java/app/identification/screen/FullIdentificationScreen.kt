/*
 * Supplies the fixed content of the "full" identification-ways screen. It returns a description,
 * two option buttons and two plain action buttons. Only this screen fills the buttons'
 * `staticInfo`, taking it from the injected static-info response.
 */
package app.identification.screen

import identification.ways.IdentificationWaysDto
import ru.mw.common.identification.identificationWays.api.model.IconTitleSubtitleDto
import ru.mw.common.identification.identificationWays.api.model.IdentificationWaysButtonsResponseV2
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysAction
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.SubtitleMode
import ru.mw.common.viewmodel.TitleSubtitleMultipleButton

class FullIdentificationScreen(
    private val screenDescription: IconTitleSubtitleDto,
    private val buttonsStaticInfo: IdentificationWaysButtonsResponseV2
) : IdentificationScreen {
    /**
     * The action attached to each button is what the view model receives on tap, whatever the
     * title text says. `buttonTwo` has a null subtitle and uses `WITH_COST` mode, so its secondary
     * line comes from `offlineIdentification` static info rather than from text.
     */
    override fun getData(): IdentificationWaysDto {
        return IdentificationWaysDto(
            screenDescription = screenDescription,
            buttonOne = TitleSubtitleMultipleButton(
                buttonType = SubtitleMode.WITH_MOBILE_OPERATOR,
                title = "Онлайн через сотового оператора",
                subtitle = "Если номер оформлен на ваш паспорт",
                staticInfo = buttonsStaticInfo.onlineIdentification,
                action = IdentificationWaysAction.OpenForeignCitizen
            ),
            buttonTwo = TitleSubtitleMultipleButton(
                buttonType = SubtitleMode.WITH_COST,
                title = "В офисе ACME или партнёра",
                subtitle = null,
                staticInfo = buttonsStaticInfo.offlineIdentification,
                action = IdentificationWaysAction.OpenRetry
            ),
            aboutButton = ActionableButton(
                title = "О Профессиональном статусе",
                action = IdentificationWaysAction.BackPressed
            ),
            foreignCitizenButton = ActionableButton(
                title = "Я не гражданин РФ",
                action = IdentificationWaysAction.ReloadData
            )
        )
    }
}
