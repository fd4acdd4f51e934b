/*
 * Lets the screen's description come either from the network or from fixed mock values.
 */
package ru.mw.common.identification.mobileIdentification.api

import ru.mw.common.identification.identificationWays.api.model.IconTitleSubtitleDto

interface ScreenDescriptionSource {
    suspend fun getScreenDescription(): IconTitleSubtitleDto
}
