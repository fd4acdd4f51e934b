/*
 * Dagger Factory for the BannerApi. Each get() obtains the current AuthSession from its provider
 * and hands it to EvambannerModule.provideBannerDataSource. That method returns either the
 * module's preset data source or a new network-backed one, and no result is held here.
 */
package ru.mw.widget.mainscreen.evambanner.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.widget.mainscreen.evambanner.EvamBannerRepository;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ProvideDataSourceFactory implements Factory<EvamBannerRepository.BannerApi> {

    private final EvambannerModule module;

    private final Provider<AuthSession> authProvider;

    public ProvideDataSourceFactory(EvambannerModule evambannerModule, Provider<AuthSession> authProvider2) {
        this.module = evambannerModule;
        this.authProvider = authProvider2;
    }

    public static ProvideDataSourceFactory create(EvambannerModule evambannerModule, Provider<AuthSession> authProvider2) {
        return new ProvideDataSourceFactory(evambannerModule, authProvider2);
    }

    public static EvamBannerRepository.BannerApi provideBannerDataSource(EvambannerModule evambannerModule, AuthSession authSession) {
        // A null BannerApi from the module makes checkNotNullFromProvides throw a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(evambannerModule.provideBannerDataSource(authSession));
    }

    @Override
    public EvamBannerRepository.BannerApi get() {
        // The AuthSession is fetched even when the module holds a preset data source that ignores
        // it.
        return provideBannerDataSource(this.module, this.authProvider.get());
    }
}
