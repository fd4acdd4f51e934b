/*
 * Supplies the personal limits screen's promo banner interactor and the limits analytics it
 * reports through, with one of each per VelteFenScope component.
 */
package app.di.limits

import app.config.api.WalletConfigApi
import app.limits.PromoBannerInteractor
import dagger.Module
import dagger.Provides
import limits.LimitsModel
import profile.model.ProfileRepository
import ru.mw.identification.model.IdentificationRepository
import ru.mw.velteFen.LimitsAnalytics
import ru.mw.velteFen.di.VelteFenScope

/**
 * The personal limits screen's module (limits.LimitsComponent). The tree's factories
 * VelteFenScreenFactory and VelteFenInteractorFactory call these two methods, each in VelteFenScope.
 */
@Module
internal class VelteFenModule {

    /**
     * The LimitsAnalytics argument is the one velteFenInteractor below builds, so the interactor
     * and any other reader in the scope share that single analytics object.
     */
    @Provides
    @VelteFenScope
    fun velteFen(
        limitsModel: LimitsModel,
        walletConfigApi: WalletConfigApi,
        identificationRepository: IdentificationRepository,
        limitsAnalytics: LimitsAnalytics,
        profileRepository: ProfileRepository
    ): PromoBannerInteractor =
        PromoBannerInteractor(limitsModel, walletConfigApi, identificationRepository, limitsAnalytics, profileRepository)

    /**
     * Built from the identification repository alone; its scope keeps one per component.
     */
    @Provides
    @VelteFenScope
    fun velteFenInteractor(identificationRepository: IdentificationRepository): LimitsAnalytics =
        LimitsAnalytics(identificationRepository)
}
