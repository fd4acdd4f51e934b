/*
 * Dagger Factory that builds an EvamBannerRepository by asking its provider for a BannerApi and
 * passing it to EvambannerModule.provideBannerInteractor. The factory keeps no instance, so each
 * get() calls the module again. The activity scope appears here only as metadata.
 */
package ru.mw.widget.mainscreen.evambanner.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.widget.mainscreen.evambanner.EvamBannerRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ProvideBannerInteractorFactory implements Factory<EvamBannerRepository> {

    private final EvambannerModule module;

    private final Provider<EvamBannerRepository.BannerApi> dataSourceProvider;

    public ProvideBannerInteractorFactory(EvambannerModule evambannerModule, Provider<EvamBannerRepository.BannerApi> dataSourceProvider2) {
        this.module = evambannerModule;
        this.dataSourceProvider = dataSourceProvider2;
    }

    public static ProvideBannerInteractorFactory create(EvambannerModule evambannerModule, Provider<EvamBannerRepository.BannerApi> dataSourceProvider2) {
        return new ProvideBannerInteractorFactory(evambannerModule, dataSourceProvider2);
    }

    public static EvamBannerRepository provideBannerInteractor(EvambannerModule evambannerModule, EvamBannerRepository.BannerApi bannerApi) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so a null repository never reaches an injection site.
        return Preconditions.checkNotNullFromProvides(evambannerModule.provideBannerInteractor(bannerApi));
    }

    @Override
    public EvamBannerRepository get() {

        // The BannerApi is resolved on every call, not once at construction.
        return provideBannerInteractor(this.module, this.dataSourceProvider.get());
    }
}
