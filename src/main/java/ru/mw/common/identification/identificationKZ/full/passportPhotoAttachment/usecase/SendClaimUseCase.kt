/*
 * Submits the passport-photo step's claim and routes every outcome to the final screen. One flow
 * emits a loading state, reads the claim form's current fields, sends them with the login title as
 * the person id, and writes the outcome into the shared final-screen holder. Success and failure
 * end the same way: loading is cleared and Done is sent.
 */
package ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.usecase

import evvivan.ClaimFormStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.credit.claim.screen.claim_common.Field
import ru.mw.common.identification.identificationKZ.full.claim.api.EvviVanClaimRepository
import ru.mw.common.identification.identificationKZ.full.claim.api.EvviVanUserInputDto
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedData
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolder
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.FinalScreenType
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.addErrorCodeInfo
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.removeErrorCodeInfo
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAction
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentAction
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentViewState
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PhotoData
import ru.mw.common.identification.megafon.common.edgeErrorCode
import ru.mw.common.identification.megafon.common.isQIWIServicesError
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.viewmodel.UseCase

/**
 * Continue on the passport-photo screen: submits the KZ identification application built from the
 * claim form (both passport photos, the additional-data answers and the agreement), stores the
 * outcome for the final screen and opens it with Done. A service error is shown there as data to
 * check, with the service's message; any other failure as a general error.
 */
class SendClaimUseCase(
    private val evviVanReplicatedApi: EvviVanClaimRepository,
    private val evviVanReplicatedBL: ClaimFormStore,
    private val finalReplicatedRepo: EvviVanFinalReplicatedDataHolder,
    private val loginRepository: ClaimTitled,
    private val aanalytics: AutomaticAnalytics?
) : UseCase<PassportPhotoAttachmentAction, PassportPhotoAttachmentViewState, PassportPhotoAction>() {

    override fun process(
        action: PassportPhotoAttachmentAction,
        destination: (PassportPhotoAction) -> Unit
    ): Flow<PassportPhotoAttachmentViewState> = flow {
        // Loading is emitted before any field is read, so the screen shows progress while the
        // request runs.
        emit(PassportPhotoAttachmentViewState(isLoading = true))
        val fields = evviVanReplicatedBL.currentState.fields
        // A photo field that is missing or not PhotoData throws here with its id in the message;
        // that failure is handled by the catch below, not by the caller.
        fun photo(id: String) = requireNotNull(fields[id]?.value as? PhotoData) { "$id is not attached" }
        // A missing field, or one that is not a TextField, is sent as an empty string rather than
        // failing, so absent answers never block submission.
        fun text(id: String) = (fields[id] as? Field.TextField)?.value.orEmpty()
        // Consent is true only when the agreement field's value is exactly Boolean true; a missing
        // field or any other value sends false.
        evviVanReplicatedApi.submitApplication(
            passportMainPage = photo("passportPhotoMainPage").bytes,
            passportRegistrationAddressPage = photo("passportPhotoRegistrationPage").bytes,
            personId = loginRepository.title,
            userInput = EvviVanUserInputDto(
                jobPosition = text("employmentWorkPosition"),
                jobCompany = text("employmentOrganizationName"),
                email = text("email"),
                consentToPersonalDataProcessing = fields["agreementSendDataKZIdent"]?.value == true,
            )
        )
        // Clears an error code left by an earlier failed attempt, so events after a success no
        // longer carry it.
        aanalytics?.removeErrorCodeInfo()
        // The holder is written before Done is sent, so the final screen reads this outcome
        // instead of its default general error.
        finalReplicatedRepo.evviVanFinalReplicatedData = EvviVanFinalReplicatedData(
            FinalScreenType.SUCCESS,
            title = "Заявка отправлена",
            subtitle = "Мы проверим данные и сообщим о результате"
        )
        emit(PassportPhotoAttachmentViewState(isLoading = false))
        destination(PassportPhotoAction.Done)
    }.catch { e ->
        finalReplicatedRepo.evviVanFinalReplicatedData = if (e.isQIWIServicesError) {
            // The edge error code is kept in analytics so the events that follow this failure
            // carry it.
            aanalytics?.addErrorCodeInfo(e.edgeErrorCode)
            EvviVanFinalReplicatedData(FinalScreenType.ERROR_DATA_NOT_VALID, "Не удалось отправить заявку", e.userMessage)
        } else {
            // Non-service failures, including a missing photo, carry no edge code, so any earlier
            // code is dropped.
            aanalytics?.removeErrorCodeInfo()
            EvviVanFinalReplicatedData(
                FinalScreenType.ERROR_GENERAL,
                "Не удалось отправить заявку",
                "Попробуйте позже. Возможно, сервис\u00A0сейчас\u00A0недоступен"
            )
        }
        // Same order as the success path: loading is cleared, then Done opens the final screen
        // with whatever outcome was stored above.
        emit(PassportPhotoAttachmentViewState(isLoading = false))
        destination(PassportPhotoAction.Done)
    }
}
