/*
 * Builds the account-scope LimitsDescriptionApi by handing an ExpiredTokenNotifier, taken from its
 * provider, to LimitsModule.provideLimitsApi. Dagger calls get(), which goes through the static
 * provideLimitsApi, so callers that already hold plain instances can skip the providers.
 */
package account.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import app.auth.retry.ExpiredTokenNotifier;

import ru.mw.common.limits.api.LimitsDescriptionApi;

@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
@QualifierMetadata
@DaggerGenerated
public final class LimitsApiFactory implements Factory<LimitsDescriptionApi> {
    private final LimitsModule moduleProvider;

    /**
     * Resolved again on every get(); this class keeps no instance of its own.
     */
    private final Provider<ExpiredTokenNotifier> dependencyProvider;

    public LimitsApiFactory(LimitsModule moduleProvider, Provider<ExpiredTokenNotifier> dependencyProvider) {
        this.moduleProvider = moduleProvider;
        this.dependencyProvider = dependencyProvider;
    }

    @Override
    public LimitsDescriptionApi get() {
        return provideLimitsApi(moduleProvider, dependencyProvider.get());
    }

    public static LimitsApiFactory create(
            LimitsModule moduleProvider,
            Provider<ExpiredTokenNotifier> dependencyProvider) {
        return new LimitsApiFactory(moduleProvider, dependencyProvider);
    }

    public static LimitsDescriptionApi provideLimitsApi(
            LimitsModule moduleProvider,
            ExpiredTokenNotifier dependencyProvider) {
        // A null from the module method raises NullPointerException here, so consumers never
        // receive null.
        return Preconditions.checkNotNullFromProvides(
                moduleProvider.provideLimitsApi(dependencyProvider));
    }
}
