/*
 * Dagger module that builds PassportPhotoAttachmentViewModel for PassportPhotoAttachmentComponent.
 * It passes each of its six injected dependencies straight to the constructor and adds no logic of
 * its own.
 */
package identification.photo.di

import app.marker2.RuntimeMarkerB
import dagger.Module
import dagger.Provides
import evvivan.ClaimFormStore
import ru.mw.common.analytics.automatic.AutomaticAnalytics
import ru.mw.common.credit.claim.screen.claim_common.ClaimTitled
import ru.mw.common.identification.identificationKZ.full.claim.api.EvviVanClaimRepository
import ru.mw.common.identification.identificationKZ.full.finalScreen.viewmodel.EvviVanFinalReplicatedDataHolder
import ru.mw.common.identification.identificationKZ.full.passportPhotoAttachment.PassportPhotoAttachmentViewModel
import ru.mw.qlogger.Logger2

@Module
class PassportPhotoAttachmentModule {

    /**
     * Carries the same RuntimeMarkerB annotation as PassportPhotoAttachmentComponent.
     */
    @Provides
    @RuntimeMarkerB
    fun providePassportPhotoAttachmentViewModel(
        evviVanReplicatedApi: EvviVanClaimRepository,
        evviVanReplicatedBL: ClaimFormStore,
        indentKzFinalReplicatedRepo: EvviVanFinalReplicatedDataHolder,
        loginRepository: ClaimTitled,
        logger: Logger2,
        aanalytics: AutomaticAnalytics,
    ): PassportPhotoAttachmentViewModel {
        // The arguments are positional, so this order must stay aligned with the view model
        // constructor: repository, form store, final data holder, ClaimTitled, logger, then
        // analytics.
        return PassportPhotoAttachmentViewModel(
            evviVanReplicatedApi,
            evviVanReplicatedBL,
            indentKzFinalReplicatedRepo,
            loginRepository,
            logger,
            aanalytics,
        )
    }
}
