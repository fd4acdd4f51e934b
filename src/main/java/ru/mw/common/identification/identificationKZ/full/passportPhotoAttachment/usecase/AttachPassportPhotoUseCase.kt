/*
 * Handles a request to attach a passport page photo. The flow first emits a loading state, then
 * either rejects an oversized photo with an alert or validates the photo remotely for the chosen
 * page. On success it stores the photo in the claim form store and emits a state with the button
 * title, the preview bytes and whether the form allows continuing. Any exception thrown in the
 * flow block is caught and turned into an error state. Service errors show their own message and
 * record an error code in analytics; other errors show a generic alert and clear the code.
 */
package ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.usecase

import evvivan.ClaimFormStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.identificationKZ.full.claim.api.EvviVanClaimRepository
import ru.mw.common.identification.identificationKZ.full.claim.viewmodel.usecase.PassportPageType
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.addErrorCodeInfo
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.removeErrorCodeInfo
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAction
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentAction
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentViewState
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PhotoData
import ru.mw.common.identification.megafon.common.edgeErrorCode
import ru.mw.common.identification.megafon.common.userMessage
import ru.mw.common.identification.megafon.common.isQIWIServicesError
import ru.mw.common.viewmodel.ActionableAlert
import ru.mw.common.viewmodel.AlertAction
import ru.mw.common.viewmodel.UseCase

/**
 * The analytics dependency is nullable; when it is null, the catch block still emits error states
 * but records or clears no error code.
 */
class AttachPassportPhotoUseCase(
    private val evviVanReplicatedBL: ClaimFormStore,
    private val evviVanReplicatedApi: EvviVanClaimRepository,
    private val loginRepository: ClaimTitled,
    private val aanalytics: AutomaticAnalytics?
) : UseCase<PassportPhotoAttachmentAction.AttachPassportPhoto, PassportPhotoAttachmentViewState, PassportPhotoAction>() {

    override fun process(
        action: PassportPhotoAttachmentAction.AttachPassportPhoto,
        destination: (PassportPhotoAction) -> Unit
    ): Flow<PassportPhotoAttachmentViewState> {
        return flow {
            emit(PassportPhotoAttachmentViewState(isLoading = true))
            // The limit is 1024 * 1024 * 10 = 10,485,760 bytes. The check is strictly
            // greater-than, so a photo of exactly that size is accepted.
            val maxImageSize = 1024 * 1024 * 10 // 10 Mb
            if (action.photo.bytes.size > maxImageSize) {
                emit(
                    PassportPhotoAttachmentViewState(
                        isLoading = false,
                        error = ActionableAlert(
                            title = "Фотография слишком большая",
                            subTitle = "Максимальный размер фотографии 10\u00A0МБ. Редактировать фото нельзя, но\u00A0можно уменьшить разрешение в\u00A0настройках камеры и\u00A0сделать новое.",
                            leftAction = AlertAction(
                                "Закрыть", PassportPhotoAttachmentAction.CloseAlert
                            )
                        )
                    )
                )
            } else {
                // Page types other than the main and registration pages emit nothing after the
                // loading state.
                when (action.pageType) {
                    PassportPageType.MainPage -> attachMainPage(action.photo)
                    PassportPageType.RegistrationAddressPage -> attachRegistrationPage(action.photo)
                    else -> {

                    }
                }
            }
        }.catch {e ->
            if (e.isQIWIServicesError) {
                // Only exceptions thrown upstream in the flow block reach here, including failures
                // from validateDocument. The service error's code is recorded before the alert is
                // emitted.
                aanalytics?.addErrorCodeInfo(e.edgeErrorCode)
                emit(
                    PassportPhotoAttachmentViewState(
                        isLoading = false,
                        error = ActionableAlert(
                            title = "Не удалось распознать фотографию",
                            subTitle = e.userMessage,
                            leftAction = AlertAction(
                                "Закрыть", PassportPhotoAttachmentAction.CloseAlert
                            )
                        )
                    )
                )
            } else {
                // A non-service failure clears any previously recorded error code, so an earlier
                // code is not left attached to this failure.
                aanalytics?.removeErrorCodeInfo()
                emit(
                    PassportPhotoAttachmentViewState(
                        isLoading = false,
                        error = ActionableAlert(
                            title = "Не удалось загрузить фотографию",
                            subTitle = "Попробуйте позже. Возможно, сервис\u00A0сейчас\u00A0недоступен",
                            leftAction = AlertAction(
                                "Закрыть", PassportPhotoAttachmentAction.CloseAlert
                            )
                        )
                    )
                )
            }
        }
    }

    private suspend fun FlowCollector<PassportPhotoAttachmentViewState>.attachMainPage(photo: PhotoData) {
        // If validation throws, the steps below never run. The store keeps its previous main-page
        // photo and the catch block emits the error state.
        evviVanReplicatedApi.validateDocument(
            loginRepository.title,
            photo.bytes,
            PassportPageType.MainPage
        )
        // The photo is stored only after validation succeeds, under the key that identifies the
        // main page in the store.
        evviVanReplicatedBL.setPhotoField("passportPhotoMainPage", photo)
        val isLoading = false
        val name = photo.modifiedName()
        // Completeness is read after storing the photo, so the continue button reflects the newly
        // attached page.
        val formFilled = isFormComplete(evviVanReplicatedBL)
        // Only the main-page fields are set here. The registration-page fields take the
        // constructor's defaults in this state.
        emit(
            PassportPhotoAttachmentViewState(
                isLoading = isLoading,
                attachPassportMainPageButtonTitle = name,
                isContinueButtonEnabled = formFilled,
                passportMainPagePreview = photo.bytes.toList()
            )
        )
    }

    /**
     * Follows the same validate, store, emit order as attachMainPage, but uses the registration
     * page type, its store key and its state fields.
     */
    private suspend fun FlowCollector<PassportPhotoAttachmentViewState>.attachRegistrationPage(
        photo: PhotoData
    ) {
        evviVanReplicatedApi.validateDocument(
            loginRepository.title,
            photo.bytes,
            PassportPageType.RegistrationAddressPage
        )
        evviVanReplicatedBL.setPhotoField("passportPhotoRegistrationPage", photo)
        val isLoading = false
        val name = photo.modifiedName()
        val formFilled = isFormComplete(evviVanReplicatedBL)
        // Only the registration-page fields are set here. The main-page title and preview take the
        // constructor's defaults in this state.
        emit(
            PassportPhotoAttachmentViewState(
                isLoading = isLoading,
                attachPassportRegistrationButtonTitle = name,
                isContinueButtonEnabled = formFilled,
                passportRegistrationPreview = photo.bytes.toList()
            )
        )
    }
}
