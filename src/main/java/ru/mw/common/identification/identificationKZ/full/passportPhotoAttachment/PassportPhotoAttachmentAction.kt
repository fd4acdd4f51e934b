package ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment

import kotlinx.serialization.Serializable
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase.PassportPageType

@Serializable
sealed class PassportPhotoAttachmentAction {
    @Serializable
    object Load : PassportPhotoAttachmentAction() // предзагрузка данных

    @Serializable
    object Back : PassportPhotoAttachmentAction() // нажатие на кнопку назад

    @Serializable
    data class ClickToAttachPassportPhoto(
        val pageType: PassportPageType
    ) : PassportPhotoAttachmentAction() // нажатие на форму добавления фото паспорта

    /**
     * PhotoData and PhotoSource must also be serializable, since they are fields of this
     * serializable class.
     */
    @Serializable
    data class AttachPassportPhoto(
        val pageType: PassportPageType,
        val photo: PhotoData,
        val photoSource: PhotoSource
    ) : PassportPhotoAttachmentAction()// добавление фото паспорта

    @Serializable
    data class RemovePassportPhoto(
        val pageType: PassportPageType
    ) : PassportPhotoAttachmentAction() // удаление фото паспорта

    /**
     * Carries the checkbox state itself rather than a toggle.
     */
    @Serializable
    data class CheckAgreement(
        val isChecked: Boolean
    ) : PassportPhotoAttachmentAction() // установка чекбокса

    @Serializable
    object ClickAgreement : PassportPhotoAttachmentAction() // нажатие на условия использования

    @Serializable
    object ClickToContinue : PassportPhotoAttachmentAction() // нажатие на кнопку "продолжить"

    @Serializable
    object CloseAlert : PassportPhotoAttachmentAction() // закрывает алерт с ошибкой
}
