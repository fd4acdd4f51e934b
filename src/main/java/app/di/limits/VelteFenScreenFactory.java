/*
 * Builds a PromoBannerInteractor for Dagger by collecting a LimitsModel, a WalletConfigApi, an
 * IdentificationRepository, a LimitsAnalytics and a ProfileRepository from their providers and
 * passing them to velteFenModule.velteFen. The constructor and create() only keep the references.
 * provideVelteFen is the static path that performs the module call and the null check. Adding or
 * removing a dependency means changing the field, the constructor parameter, the create()
 * parameter, the provideVelteFen parameter and the argument in get() together, each in the same
 * position.
 */
package app.di.limits;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.limits.PromoBannerInteractor;
import app.config.api.WalletConfigApi;
import app.di2.Provider2;
import limits.LimitsModel;
import profile.model.ProfileRepository;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.velteFen.LimitsAnalytics;

/**
 * Provides PromoBannerInteractor in VelteFenScope, unlike the account-scoped limits
 * factories, and builds it from five dependencies.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.velteFen.di.VelteFenScope")
public final class VelteFenScreenFactory implements Factory<PromoBannerInteractor> {
    private final VelteFenModule velteFenModule;
    /**
     * Supplies the LimitsModel, which velteFen takes as its first argument.
     */
    private final Provider2<LimitsModel> limitsManagerProvider;
    /**
     * sourceProvider supplies the WalletConfigApi, the second argument of velteFen.
     */
    private final Provider2<WalletConfigApi> sourceProvider;
    private final Provider2<IdentificationRepository> identificationProvider;
    /**
     * velteFenProvider yields the LimitsAnalytics passed fourth to velteFen.
     */
    private final Provider2<LimitsAnalytics> velteFenProvider;
    private final Provider2<ProfileRepository> profileProvider;

    public VelteFenScreenFactory(VelteFenModule velteFenModule,
                                       Provider2<LimitsModel> limitsManagerProvider,
                                       Provider2<WalletConfigApi> sourceProvider,
                                       Provider2<IdentificationRepository> identificationProvider,
                                       Provider2<LimitsAnalytics> velteFenProvider,
                                       Provider2<ProfileRepository> profileProvider) {
        this.velteFenModule = velteFenModule;
        this.limitsManagerProvider = limitsManagerProvider;
        this.sourceProvider = sourceProvider;
        this.identificationProvider = identificationProvider;
        this.velteFenProvider = velteFenProvider;
        this.profileProvider = profileProvider;
    }

    /**
     * Equivalent to calling the constructor; no checks are made on the providers.
     */
    public static VelteFenScreenFactory create(VelteFenModule velteFenModule,
                                                     Provider2<LimitsModel> limitsManagerProvider,
                                                     Provider2<WalletConfigApi> sourceProvider,
                                                     Provider2<IdentificationRepository> identificationProvider,
                                                     Provider2<LimitsAnalytics> velteFenProvider,
                                                     Provider2<ProfileRepository> profileProvider) {
        return new VelteFenScreenFactory(velteFenModule, limitsManagerProvider, sourceProvider, identificationProvider, velteFenProvider, profileProvider);
    }

    public static PromoBannerInteractor provideVelteFen(VelteFenModule velteFenModule,
                                                              LimitsModel limitsModel,
                                                              WalletConfigApi walletConfigApi,
                                                              IdentificationRepository identificationRepository,
                                                              LimitsAnalytics limitsAnalytics,
                                                              ProfileRepository profileRepository) {
        // Arguments are forwarded in the order velteFen declares them. All five parameter types
        // differ, so a misordered argument fails to compile rather than passing the wrong object.
        // Throws NullPointerException if velteFen returns null.
        return Preconditions.checkNotNullFromProvides(velteFenModule.velteFen(limitsModel, walletConfigApi, identificationRepository, limitsAnalytics, profileRepository));
    }

    @Override
    public PromoBannerInteractor get() {
        // Each provider is read once per call, left to right, in the parameter order of
        // velteFen. Nothing is cached here.
        return provideVelteFen(velteFenModule, limitsManagerProvider.get(), sourceProvider.get(), identificationProvider.get(), velteFenProvider.get(), profileProvider.get());
    }
}
