/*
 * Chooses a concrete identification screen from a type string and forwards `getData` to it.
 */
package app.identification.screen

import identification.ways.IdentificationWaysDto
import ru.mw.common.identification.identificationWays.api.model.IconTitleSubtitleDto
import ru.mw.common.identification.identificationWays.api.model.IdentificationWaysButtonsResponseV2

class IdentificationScreenSelector(
    private val screenType: String,
    private val screenDescription: IconTitleSubtitleDto,
    private val buttonsStaticInfo: IdentificationWaysButtonsResponseV2
) : IdentificationScreen {
    fun createScreen(): IdentificationScreen {
        // For example, "kz_full" yields `KzResidentScreen`, and any unlisted value, including an
        // empty one, yields `KzGeneralScreen`. `buttonsStaticInfo` is used only for "full".
        return when (screenType) {
            "kz_payment_not_available", "kz_full" -> KzResidentScreen(screenDescription)
            "full" -> FullIdentificationScreen(screenDescription, buttonsStaticInfo)
            else -> KzGeneralScreen(screenDescription)
        }
    }

    /**
     * A new screen object is created on every call, so nothing is cached between calls.
     */
    override fun getData(): IdentificationWaysDto {
        return createScreen().getData()
    }
}
