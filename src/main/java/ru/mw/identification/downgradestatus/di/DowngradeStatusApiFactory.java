/*
 * Dagger factory for DowngradeStatusApi that passes an ExpiredTokenNotifier from clientProvider to
 * DowngradeStatusModule.provideDowngradeStatusApi. get() delegates to the static provideApi, which
 * throws NullPointerException when the module returns null.
 */
package ru.mw.identification.downgradestatus.di;

import app.auth.retry.ExpiredTokenNotifier;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.identification.downgradestatus.api.DowngradeStatusApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class DowngradeStatusApiFactory implements Factory<DowngradeStatusApi> {
    private final DowngradeStatusModule module;
    /**
     * Yields the ExpiredTokenNotifier, the only input the module needs to build the API.
     */
    private final Provider2<ExpiredTokenNotifier> clientProvider;

    public DowngradeStatusApiFactory(DowngradeStatusModule module, Provider2<ExpiredTokenNotifier> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static DowngradeStatusApiFactory create(DowngradeStatusModule module, Provider2<ExpiredTokenNotifier> clientProvider) {
        return new DowngradeStatusApiFactory(module, clientProvider);
    }

    public static DowngradeStatusApi provideApi(DowngradeStatusModule module, ExpiredTokenNotifier client) {
        return Preconditions.checkNotNullFromProvides(module.provideDowngradeStatusApi(client));
    }

    @Override
    public DowngradeStatusApi get() {
        // Each get() resolves the notifier and calls the module again; nothing is kept between
        // calls.
        return provideApi(module, clientProvider.get());
    }
}
