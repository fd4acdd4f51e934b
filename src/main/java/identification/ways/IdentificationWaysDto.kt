/*
 * Holds the content of the identification-ways screen: a description block, two required
 * multi-buttons and two optional action buttons, all typed by IdentificationWaysAction.
 */
package identification.ways

import ru.mw.common.identification.identificationWays.api.model.IconTitleSubtitleDto
import ru.mw.common.identification.identificationWays.viewmodel.IdentificationWaysAction
import ru.mw.common.viewmodel.ActionableButton
import ru.mw.common.viewmodel.TitleSubtitleMultipleButton

/**
 * Consumers must handle a null aboutButton or foreignCitizenButton, and equality compares all five
 * fields.
 */
data class IdentificationWaysDto(
    val screenDescription: IconTitleSubtitleDto,
    val buttonOne: TitleSubtitleMultipleButton<IdentificationWaysAction>,
    val buttonTwo: TitleSubtitleMultipleButton<IdentificationWaysAction>,
    val aboutButton: ActionableButton<IdentificationWaysAction>?,
    val foreignCitizenButton: ActionableButton<IdentificationWaysAction>?,
)
