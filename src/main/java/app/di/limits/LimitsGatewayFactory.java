/*
 * Produces a LimitsRepository by passing the CommonLimitsApi from limitsApiProvider to
 * accountModule.limitsGateway. Building a repository first resolves that API through the provider.
 * get() joins the two steps through the static provideLimitsGateway.
 */
package app.di.limits;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import app.limits.repository.LimitsRepository;
import ru.mw.common.limits.api.CommonLimitsApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class LimitsGatewayFactory implements Factory<LimitsRepository> {
    private final AccountModule accountModule;
    private final Provider2<CommonLimitsApi> limitsApiProvider;

    public LimitsGatewayFactory(AccountModule accountModule, Provider2<CommonLimitsApi> limitsApiProvider) {
        this.accountModule = accountModule;
        this.limitsApiProvider = limitsApiProvider;
    }

    public static LimitsGatewayFactory create(AccountModule accountModule, Provider2<CommonLimitsApi> limitsApiProvider) {
        return new LimitsGatewayFactory(accountModule, limitsApiProvider);
    }

    public static LimitsRepository provideLimitsGateway(AccountModule accountModule, CommonLimitsApi commonLimitsApi) {
        // Throws NullPointerException if limitsGateway returns null.
        return Preconditions.checkNotNullFromProvides(accountModule.limitsGateway(commonLimitsApi));
    }

    @Override
    public LimitsRepository get() {
        // The API is fetched before limitsGateway runs, and both steps happen again on each call.
        return provideLimitsGateway(accountModule, limitsApiProvider.get());
    }
}
