/*
 * Supplies SbpReplenishApi for SbpScope through SbpNetworkModule.provideSbpReplenishApi, passing
 * it an ExpiredTokenNotifier. Its output type is the first input SbpReplenishFactory needs. Every
 * get() asks the notifier provider again and builds a result through the module, and no instance
 * is retained here.
 */
package app.sbp.di;

import app.auth.retry.ExpiredTokenNotifier;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.common.sbp.me2meReplenishment.api.SbpReplenishApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.sbp.di.SbpScope")
public final class SbpReplenishApiFactory implements Factory<SbpReplenishApi> {
    private final SbpNetworkModule module;
    /**
     * This provider is resolved only inside get(), never in the constructor.
     */
    private final Provider2<ExpiredTokenNotifier> contextProvider;

    public SbpReplenishApiFactory(SbpNetworkModule module,
            Provider2<ExpiredTokenNotifier> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static SbpReplenishApiFactory create(SbpNetworkModule module,
            Provider2<ExpiredTokenNotifier> contextProvider) {
        return new SbpReplenishApiFactory(module, contextProvider);
    }

    public static SbpReplenishApi provideSbpReplenishApi(SbpNetworkModule instance, ExpiredTokenNotifier context) {
        // When the module returns null, checkNotNullFromProvides throws NullPointerException, so
        // consumers never receive a null SbpReplenishApi.
        return Preconditions.checkNotNullFromProvides(instance.provideSbpReplenishApi(context));
    }

    @Override
    public SbpReplenishApi get() {
        return provideSbpReplenishApi(module, contextProvider.get());
    }
}
