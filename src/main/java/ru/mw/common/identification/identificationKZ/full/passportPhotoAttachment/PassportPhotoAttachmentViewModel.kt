/*
 * Drives a screen where the user attaches photos of two passport spreads, accepts an offer
 * agreement and then submits a claim. Setup sends Load. Each action class is mapped to a use case
 * that either emits partial view states or sends a navigation destination. The state combiner lays
 * each partial state over the previous one. Most use cases share the same claim form store, and
 * the attach and send use cases also get the claim repository, the titled-claim dependency and the
 * optional analytics.
 */
package ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment

import evvivan.ClaimFormStore
import kotlin.reflect.KClass
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.identificationKZ.full.claim.api.EvviVanClaimRepository
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolder
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.usecase.AttachPassportPhotoUseCase
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.usecase.CheckAgreementUseCase
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.usecase.LoadUseCase
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.usecase.RemovePassportPhotoUseCase
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.usecase.SendClaimUseCase
import ru.mw.common.utils.teldevik.teldevik
import ru.mw.common.viewmodel.CommonViewModel
import ru.mw.common.viewmodel.SimpleUseCase
import ru.mw.common.viewmodel.StateReducer
import ru.mw.common.viewmodel.UseCase
import ru.mw.qlogger.Logger2

/**
 * The analytics instance is optional and defaults to null. The same instance goes to the base
 * class and to the attach and send use cases.
 */
class PassportPhotoAttachmentViewModel(
        private val evviVanReplicatedApi: EvviVanClaimRepository,
        private val evviVanReplicatedBL: ClaimFormStore,
        private val indentKzFinalReplicatedRepo: EvviVanFinalReplicatedDataHolder,
        private val loginRepository: ClaimTitled,
        private val qLogger: Logger2,
        private val aanalytics: AutomaticAnalytics? = null
) : CommonViewModel<PassportPhotoAttachmentAction, PassportPhotoAttachmentViewState, PassportPhotoAction>(
        analytics = aanalytics
) {

    /**
     * Starts with loading on and the continue button off, so the screen stays in a loading state
     * until the Load use case emits. Both preview lists start empty, not null. Error and
     * isAgreementConfirmed are left at their defaults. Every visible text goes through teldevik
     * before it is stored.
     */
    override fun initialViewState(): PassportPhotoAttachmentViewState = PassportPhotoAttachmentViewState(
            isLoading = true,

            toolbarText = "Идентификация".teldevik(),
            titleText = "Фотография паспорта РФ".teldevik(),
            subtitleText = "Добавьте фото двух разворотов паспорта гражданина РФ, чтобы мы убедились, что это вы".teldevik(),

            passportMainPageText = "Разворот с ФИО и фотографией".teldevik(),
            passportRegistrationText = "Разворот с текущей регистрацией".teldevik(),
            passportRegistrationSubtitle = "Проверьте, что на фотографии есть штамп с вашей актуальной регистрацией".teldevik(),
            attachPassportMainPageButtonTitle = "Добавить фотографию".teldevik(),
            attachPassportRegistrationButtonTitle = "Добавить фотографию".teldevik(),
            agreementText = "Согласен с условиями оферты".teldevik(),
            agreementLinkTextPart = "оферты".teldevik(),
            isContinueButtonEnabled = false,
            passportMainPagePreview = emptyList(),
            passportRegistrationPreview = emptyList()
    )

    override fun onSetup() {
        // The base setup runs first, so Load is dispatched only after it has finished.
        super.onSetup()
        // This is the only action the view model sends by itself. Every other action in the map
        // comes from outside.
        send(PassportPhotoAttachmentAction.Load)
    }

    /**
     * Four entries (ClickToAttachPassportPhoto, ClickAgreement, Back and CloseAlert) are inline
     * SimpleUseCases. The first three only send a destination and emit no state.
     * ClickToAttachPassportPhoto passes its pageType along unchanged. CloseAlert emits a state
     * whose other fields are all null, so the combiner keeps every earlier value. Since error is
     * taken straight from the new state, that emission clears the alert. The remaining actions are
     * handled by separate use case classes built with the dependencies they need.
     */
    override fun getUseCases(): Map<KClass<out PassportPhotoAttachmentAction>, UseCase<out PassportPhotoAttachmentAction, out PassportPhotoAttachmentViewState, out PassportPhotoAction>> = mapOf(
            PassportPhotoAttachmentAction.Load::class to LoadUseCase(evviVanReplicatedBL),
            PassportPhotoAttachmentAction.ClickToAttachPassportPhoto::class to SimpleUseCase<PassportPhotoAttachmentAction.ClickToAttachPassportPhoto, PassportPhotoAttachmentViewState, PassportPhotoAction> { _, action ->
                sendDestination(PassportPhotoAction.AttachPassportPhoto(action.pageType))
            },
            PassportPhotoAttachmentAction.AttachPassportPhoto::class to AttachPassportPhotoUseCase(
                    evviVanReplicatedBL,
                    evviVanReplicatedApi,
                    loginRepository,
                    aanalytics
            ),
            PassportPhotoAttachmentAction.RemovePassportPhoto::class to RemovePassportPhotoUseCase(evviVanReplicatedBL),
            PassportPhotoAttachmentAction.CheckAgreement::class to CheckAgreementUseCase(evviVanReplicatedBL),
            PassportPhotoAttachmentAction.ClickAgreement::class to SimpleUseCase<PassportPhotoAttachmentAction, PassportPhotoAttachmentViewState, PassportPhotoAction> { _, _ ->
                sendDestination(PassportPhotoAction.Agreement("https://static.wallet.example/ru/doc/oferta-lk-kzt.pdf"))
            },
            PassportPhotoAttachmentAction.Back::class to SimpleUseCase { _, _ ->
                sendDestination(PassportPhotoAction.Dismiss)
            },
            PassportPhotoAttachmentAction.ClickToContinue::class to SendClaimUseCase(
                    evviVanReplicatedApi,
                    evviVanReplicatedBL,
                    indentKzFinalReplicatedRepo,
                    loginRepository,
                    aanalytics
            ),
            PassportPhotoAttachmentAction.CloseAlert::class to SimpleUseCase<PassportPhotoAttachmentAction, PassportPhotoAttachmentViewState, PassportPhotoAction> { collector, _ ->
                // clears the shown error
                collector.emit(PassportPhotoAttachmentViewState(error = null))
            },
    )

    /**
     * Every field except error falls back to the previous value when the new state leaves it null.
     * Error is always copied from the new state, so any emission without an error hides a shown
     * error. For example, take a previous state with isLoading true and some error, followed by a
     * new state with only isContinueButtonEnabled = true. The result keeps isLoading true, drops
     * the error and enables the button. An empty preview list counts as non-null, so it replaces
     * the earlier previews. Only a null list keeps them.
     */
    override fun createViewStateCombiner(): StateReducer<PassportPhotoAttachmentViewState> = StateReducer { prev, next ->
        PassportPhotoAttachmentViewState(
                isLoading = next.isLoading ?: prev.isLoading,
                error = next.error,
                toolbarText = next.toolbarText ?: prev.toolbarText,
                titleText = next.titleText ?: prev.titleText,
                subtitleText = next.subtitleText ?: prev.subtitleText,
                passportMainPageText = next.passportMainPageText ?: prev.passportMainPageText,
                passportRegistrationText = next.passportRegistrationText ?: prev.passportRegistrationText,
                passportRegistrationSubtitle = next.passportRegistrationSubtitle
                        ?: prev.passportRegistrationSubtitle,
                attachPassportMainPageButtonTitle = next.attachPassportMainPageButtonTitle
                        ?: prev.attachPassportMainPageButtonTitle,
                attachPassportRegistrationButtonTitle = next.attachPassportRegistrationButtonTitle
                        ?: prev.attachPassportRegistrationButtonTitle,
                agreementText = next.agreementText ?: prev.agreementText,
                agreementLinkTextPart = next.agreementLinkTextPart ?: prev.agreementLinkTextPart,
                isAgreementConfirmed = next.isAgreementConfirmed ?: prev.isAgreementConfirmed,
                isContinueButtonEnabled = next.isContinueButtonEnabled ?: prev.isContinueButtonEnabled,
                passportMainPagePreview = next.passportMainPagePreview ?: prev.passportMainPagePreview,
                passportRegistrationPreview = next.passportRegistrationPreview ?: prev.passportRegistrationPreview

        )
    }
}
