/*
 * Clears one stored passport photo, either the main page or the registration page, by writing null
 * into its claim form field. It then emits a partial view state for that page only. That state
 * resets the page's button title to the default "Добавить фотографию" text, empties its preview
 * and recomputes whether the continue button may be enabled.
 */
package ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.usecase

import evvivan.ClaimFormStore
import kotlinx.coroutines.flow.flow
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase.PassportPageType
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAction
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentAction
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentViewState
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.UseCase

class RemovePassportPhotoUseCase(
    private val evviVanReplicatedBL: ClaimFormStore
) : UseCase<PassportPhotoAttachmentAction.RemovePassportPhoto, PassportPhotoAttachmentViewState, PassportPhotoAction>() {

    override fun process(
        action: PassportPhotoAttachmentAction.RemovePassportPhoto,
        destination: (PassportPhotoAction) -> Unit
    ) = flow {

        // The page type selects both the store key to clear and which pair of view state fields is
        // reset. The other page's fields are left out of the emitted state.
        when (action.pageType) {
            PassportPageType.MainPage -> {
                evviVanReplicatedBL.setPhotoField("passportPhotoMainPage", null)

                // The preview becomes an empty list here, while LoadUseCase leaves the preview
                // null for a missing photo. Completeness is checked after the removal, so it
                // reflects the cleared field.
                emit(
                    PassportPhotoAttachmentViewState(
                        attachPassportMainPageButtonTitle = "Добавить фотографию".teldevik(),
                        passportMainPagePreview = emptyList(),
                        isContinueButtonEnabled = isFormComplete(evviVanReplicatedBL)
                    )
                )
            }

            PassportPageType.RegistrationAddressPage -> {
                evviVanReplicatedBL.setPhotoField(
                    "passportPhotoRegistrationPage",
                    null
                )

                emit(
                    PassportPhotoAttachmentViewState(
                        attachPassportRegistrationButtonTitle = "Добавить фотографию".teldevik(),
                        passportRegistrationPreview = emptyList(),
                        isContinueButtonEnabled = isFormComplete(evviVanReplicatedBL)
                    )
                )
            }
        }
    }
}
