/*
 * Records the user's agreement checkbox in the shared claim form store and emits one partial view
 * state carrying the new agreement flag and whether the continue button may be enabled. The store
 * write happens before isFormComplete runs, so the completeness check sees the value just set.
 */
package ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.usecase

import evvivan.ClaimFormStore
import kotlinx.coroutines.flow.flow
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAction
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentAction
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentViewState
import ru.mw.common.viewmodel.UseCase

class CheckAgreementUseCase(
    private val evviVanReplicatedBL: ClaimFormStore
) : UseCase<PassportPhotoAttachmentAction.CheckAgreement, PassportPhotoAttachmentViewState, PassportPhotoAction>() {

    override fun process(
        action: PassportPhotoAttachmentAction.CheckAgreement,
        destination: (PassportPhotoAction) -> Unit
    ) = flow {

        // Stored under the same key that LoadUseCase reads back as a checkbox field when the
        // screen is restored.
        evviVanReplicatedBL.setBooleanField("agreementSendDataKZIdent", action.isChecked)

        emit(
            PassportPhotoAttachmentViewState(
                isAgreementConfirmed = action.isChecked,
                isContinueButtonEnabled = isFormComplete(evviVanReplicatedBL)
            )
        )
    }
}
