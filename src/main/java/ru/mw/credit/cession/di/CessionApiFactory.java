/*
 * Dagger factory that builds a CessionInfoService by handing an ExpiredTokenNotifier from its
 * provider to the network module. It keeps no instance, so each get() runs the module method
 * again. The scope metadata only records the account scope name.
 */
package ru.mw.credit.cession.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import app.auth.retry.ExpiredTokenNotifier;

import ru.mw.common.credit.cession.api.CessionInfoService;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class CessionApiFactory implements Factory<CessionInfoService> {
    private final CessionNetworkModule module;

    private final Provider2<ExpiredTokenNotifier> serviceProvider;

    public CessionApiFactory(CessionNetworkModule module,
                             Provider2<ExpiredTokenNotifier> serviceProvider) {
        this.module = module;
        this.serviceProvider = serviceProvider;
    }

    public static CessionApiFactory create(CessionNetworkModule module,
                                           Provider2<ExpiredTokenNotifier> serviceProvider) {
        return new CessionApiFactory(module, serviceProvider);
    }

    public static CessionInfoService provideCessionApi(CessionNetworkModule module,
                                                       ExpiredTokenNotifier retrofitService) {
        return Preconditions.checkNotNullFromProvides(module.provideCessionInfoApi(retrofitService));
    }

    @Override
    public CessionInfoService get() {
        // Resolves the provider on each call, not at construction, and then delegates to the
        // static method.
        return provideCessionApi(module, serviceProvider.get());
    }
}
