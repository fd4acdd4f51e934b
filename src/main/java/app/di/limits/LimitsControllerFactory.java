/*
 * Hands Dagger the LimitsControllerV1Api built by accountModule.limitsController, which takes no
 * arguments, so the factory keeps only the module reference.
 */
package app.di.limits;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.valrilix.api.qw.limits.controller.LimitsControllerV1Api;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class LimitsControllerFactory implements Factory<LimitsControllerV1Api> {
    private final AccountModule accountModule;

    public LimitsControllerFactory(AccountModule accountModule) {
        this.accountModule = accountModule;
    }

    public static LimitsControllerFactory create(AccountModule accountModule) {
        return new LimitsControllerFactory(accountModule);
    }

    public static LimitsControllerV1Api provideLimitsController(AccountModule accountModule) {
        // A null from limitsController raises NullPointerException rather than reaching the
        // caller.
        return Preconditions.checkNotNullFromProvides(accountModule.limitsController());
    }

    @Override
    public LimitsControllerV1Api get() {
        // There is no caching here: every get() calls limitsController once more.
        return provideLimitsController(accountModule);
    }
}
