/*
 * Russian-language screen texts and dotted server error keys for the passport photo attachment
 * flow, kept as compile-time constants.
 */
package ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment

object PhotoStrings {
    const val identificationTitle = "Идентификация"
    const val passportPhotoTitle = "Фотография паспорта РФ"
    const val twoSpreadsHint = "Добавьте фото двух разворотов паспорта гражданина РФ, чтобы мы убедились, что это вы"
    const val spreadWithNameAndPhoto = "Разворот с ФИО и фотографией"
    const val spreadWithRegistration = "Разворот с текущей регистрацией"
    const val registrationStampHint = "Проверьте, что на фотографии есть штамп с вашей актуальной регистрацией"

    const val addPhotoButton = "Добавить фотографию"
    const val offerAgreement = "Согласен с условиями оферты"
    /**
     * Same word that ends offerAgreement, so that part of the sentence can be found and treated on
     * its own.
     */
    const val offerWord = "оферты"
    const val offerUrl = "https://static.payments.example/ru/doc/oferta-lk-kzt.pdf"

    /**
     * Fallback name returned by PhotoData.modifiedName when a photo has no name.
     */
    const val cameraPhotoLabel = "Снимок с камеры"

    /**
     * Dotted keys like this one are identifiers, not texts shown to the user.
     */
    const val validationErrorKey = "identification.applications.validation-error"
    const val applicationCreated = "Заявка создана"
    const val recognitionFailed = "Не удалось распознать фотографию"
    const val tryAgainMessage = "Попробуйте добавить ещё раз"
    const val photoTooLarge = "Фотография слишком большая"
    const val maxSizeMessage = "Максимальный размер фотографии 10\u00A0МБ. Редактировать фото нельзя, но\u00A0можно уменьшить разрешение в\u00A0настройках камеры и\u00A0сделать новое."
    const val uploadFailed = "Не удалось загрузить фотографию"
    const val tryLaterMessage = "Попробуйте позже. Возможно, сервис\u00A0сейчас\u00A0недоступен"
    /**
     * The \n splits the message into two lines before the note about the profile.
     */
    const val checkingDataMessage = "Проверяем ваши данные. \nПосмотреть статус заявки можно в\u00A0профиле"

    /**
     * These four keys each name a separate failed check: document recognition, personal data
     * match, registration stamp and authenticity.
     */
    const val documentNotRecognizedKey = "identification.applications.document.not-recognized"
    const val personalDataNotMatchedKey = "identification.applications.personal-data.not-matched"
    const val registrationStampFailedKey = "identification.applications.document.registration-stamp-detected-failed"
    const val authenticityCheckFailedKey = "identification.applications.document.authenticity-check-failed"
}
