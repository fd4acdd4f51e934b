/*
 * Dagger Factory that builds a PostPayBannerEvamModel from the BannerApi supplied by its provider,
 * by calling EvambannerModule.providePostPayBannerModel. It stores only the module and the
 * provider, so every get() creates the model afresh. The ActivityScope in the metadata is not
 * applied by this class.
 */
package ru.mw.widget.mainscreen.evambanner.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.postpay.model.EvamBanner.PostPayBannerEvamModel;
import ru.mw.widget.mainscreen.evambanner.EvamBannerRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ProvidePostPayBannerModelFactory implements Factory<PostPayBannerEvamModel> {
    private final EvambannerModule module;

    private final Provider<EvamBannerRepository.BannerApi> dataSourceProvider;

    public ProvidePostPayBannerModelFactory(EvambannerModule evambannerModule, Provider<EvamBannerRepository.BannerApi> dataSourceProvider2) {
        this.module = evambannerModule;
        this.dataSourceProvider = dataSourceProvider2;
    }

    public static ProvidePostPayBannerModelFactory create(EvambannerModule evambannerModule, Provider<EvamBannerRepository.BannerApi> dataSourceProvider2) {
        return new ProvidePostPayBannerModelFactory(evambannerModule, dataSourceProvider2);
    }

    public static PostPayBannerEvamModel providePostPayBannerModel(EvambannerModule evambannerModule, EvamBannerRepository.BannerApi bannerApi) {
        // The static form lets a caller that already has a BannerApi skip the provider. A null
        // model throws NullPointerException through checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(evambannerModule.providePostPayBannerModel(bannerApi));
    }

    @Override
    public PostPayBannerEvamModel get() {
        // The provider is asked for a BannerApi on each call.
        return providePostPayBannerModel(this.module, this.dataSourceProvider.get());
    }
}
