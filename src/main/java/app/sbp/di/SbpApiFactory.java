/*
 * Supplies the SbpPullApi binding for SbpScope from SbpNetworkModule.provideSbpApi, given an
 * ExpiredTokenNotifier. SbpReplenishFactory and WithdrawalDependenciesFactory take this type as
 * input. Each get() fetches a notifier and calls the module, and this class stores no built API.
 */
package app.sbp.di;

import app.auth.retry.ExpiredTokenNotifier;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.sbp.api.SbpPullApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.sbp.di.SbpScope")
public final class SbpApiFactory implements Factory<SbpPullApi> {
    private final SbpNetworkModule module;
    private final Provider2<ExpiredTokenNotifier> contextProvider;

    public SbpApiFactory(SbpNetworkModule module, Provider2<ExpiredTokenNotifier> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SbpApiFactory create(SbpNetworkModule module,
            Provider2<ExpiredTokenNotifier> contextProvider) {
        return new SbpApiFactory(module, contextProvider);
    }

    public static SbpPullApi provideSbpApi(SbpNetworkModule instance, ExpiredTokenNotifier context) {
        // checkNotNullFromProvides turns a null module result into a NullPointerException here,
        // rather than later at a consumer.
        return Preconditions.checkNotNullFromProvides(instance.provideSbpApi(context));
    }

    @Override
    public SbpPullApi get() {
        return provideSbpApi(module, contextProvider.get());
    }
}
