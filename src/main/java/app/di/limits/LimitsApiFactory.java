/*
 * Builds the CommonLimitsApi for Dagger from accountModule.limitsApi, feeding it the
 * ExpiredTokenNotifier supplied by limitsSourceProvider. create() and the constructor only store
 * the two references. The work happens in get(), which reads the provider and delegates to the
 * static provideLimitsApi.
 */
package app.di.limits;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import app.auth.retry.ExpiredTokenNotifier;
import ru.mw.common.limits.api.CommonLimitsApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class LimitsApiFactory implements Factory<CommonLimitsApi> {
    private final AccountModule accountModule;
    private final Provider2<ExpiredTokenNotifier> limitsSourceProvider;

    public LimitsApiFactory(AccountModule accountModule, Provider2<ExpiredTokenNotifier> limitsSourceProvider) {

        this.accountModule = accountModule;
        this.limitsSourceProvider = limitsSourceProvider;
    }

    public static CommonLimitsApi provideLimitsApi(AccountModule accountModule, ExpiredTokenNotifier expiredTokenNotifier) {
        // A null result from limitsApi is turned into a NullPointerException instead of being
        // returned.
        return Preconditions.checkNotNullFromProvides(accountModule.limitsApi(expiredTokenNotifier));
    }

    public static LimitsApiFactory create(AccountModule accountModule, Provider2<ExpiredTokenNotifier> limitsSourceProvider) {
        return new LimitsApiFactory(accountModule, limitsSourceProvider);
    }

    @Override
    public CommonLimitsApi get() {
        // The provider is read on each call; whether it yields the same notifier each time depends
        // on that provider.
        return provideLimitsApi(accountModule, limitsSourceProvider.get());
    }
}
