/*
 * Rebuilds the passport photo screen from values already held in the claim form store. It reads
 * both stored photos and the agreement checkbox, then emits them as one view state with loading
 * turned off. The agreement key matches the one CheckAgreementUseCase writes. The photo keys match
 * the ones RemovePassportPhotoUseCase clears.
 */
package ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.usecase

import evvivan.ClaimFormStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAction
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentAction
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentViewState
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PhotoData
import ru.mw.common.viewmodel.UseCase

class LoadUseCase(
    private val evviVanReplicatedBL: ClaimFormStore
) : UseCase<PassportPhotoAttachmentAction.Load, PassportPhotoAttachmentViewState, PassportPhotoAction>() {

    override fun process(
        action: PassportPhotoAttachmentAction.Load,
        destination: (PassportPhotoAction) -> Unit
    ): Flow<PassportPhotoAttachmentViewState> {

        // Each lookup yields null when its key is absent or the stored field is not the expected
        // kind. Every such null passes through to the view state unchanged.
        return flow {

            // Restores the previously stored photos and agreement from the claim form
            val passportPhotoMainPage =
                (evviVanReplicatedBL.currentState.fields["passportPhotoMainPage"] as? Field.ValueField<*>)?.value as PhotoData?
            val passportPhotoRegistrationPage =
                (evviVanReplicatedBL.currentState.fields["passportPhotoRegistrationPage"] as? Field.ValueField<*>)?.value as PhotoData?

            val passportPhotoMainPageName = passportPhotoMainPage?.modifiedName()
            // The photo's bytes become a list for the preview field. With no stored photo, both
            // the button title and the preview stay null.
            val passportPhotoMainPageBytes = passportPhotoMainPage?.bytes?.toList()

            val passportPhotoRegistrationPageName = passportPhotoRegistrationPage?.modifiedName()
            val passportPhotoRegistrationPageBytes = passportPhotoRegistrationPage?.bytes?.toList()

            // Null when the agreement has never been stored or the stored field is not a checkbox
            // field.
            val agreement =
                (evviVanReplicatedBL.currentState.fields["agreementSendDataKZIdent"] as? Field.CheckBoxField)?.value

            emit(
                PassportPhotoAttachmentViewState(
                    isLoading = false,
                    attachPassportMainPageButtonTitle = passportPhotoMainPageName,
                    attachPassportRegistrationButtonTitle = passportPhotoRegistrationPageName,
                    passportMainPagePreview = passportPhotoMainPageBytes,
                    passportRegistrationPreview = passportPhotoRegistrationPageBytes,
                    isAgreementConfirmed = agreement
                )
            )
        }
    }
}
