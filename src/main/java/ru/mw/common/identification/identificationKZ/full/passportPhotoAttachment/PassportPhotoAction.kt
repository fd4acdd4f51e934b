/*
 * Closed set of passport photo actions, two carrying a URL or page type; being sealed, a when over
 * it can cover every case without else.
 */
package ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment

import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase.PassportPageType

sealed class PassportPhotoAction {
    data class Agreement(val url: String) : PassportPhotoAction()

    data class AttachPassportPhoto(val pageType: PassportPageType) : PassportPhotoAction()

    object Dismiss : PassportPhotoAction()

    object Done : PassportPhotoAction()
}
