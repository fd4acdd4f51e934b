/*
 * Holds the state of the screen for attaching photos of the passport main page and registration
 * page as one serializable value. Every field defaults to null, so a state can be built with only
 * the fields that are known.
 */
package ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import ru.mw.common.viewmodel.ActionableAlert

/**
 * kotlinx serialization skips the two transient photo previews, so a decoded state always has them
 * null. Their null defaults are what allow them to be left out.
 */
@Serializable
data class PassportPhotoAttachmentViewState(
    val isLoading: Boolean? = null,
    val error: ActionableAlert<PassportPhotoAttachmentAction>? = null,
    val toolbarText: String? = null,
    val titleText: String? = null,
    val subtitleText: String? = null,
    val passportMainPageText: String? = null,
    val passportRegistrationText: String? = null,
    val passportRegistrationSubtitle: String? = null,
    val attachPassportMainPageButtonTitle: String? = null,
    val attachPassportRegistrationButtonTitle: String? = null,
    val agreementText: String? = null,
    val agreementLinkTextPart: String? = null,
    val isAgreementConfirmed: Boolean? = null,
    val isContinueButtonEnabled: Boolean? = null,
    @Transient
    val passportMainPagePreview: List<Byte>? = null,
    @Transient
    val passportRegistrationPreview: List<Byte>? = null
)
