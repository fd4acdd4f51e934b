/*
 * Assembles a LimitsModel for Dagger from three inputs: the AuthSession, the LimitsControllerV1Api
 * and the LimitTypesProvider, each taken from its own provider. The constructor and create() only
 * store the module and the providers, so nothing is resolved until get() runs. get() reads all
 * three providers and hands the values to the static provideLimitsManager. That method calls
 * accountModule.limitsManager and rejects a null result.
 */
package app.di.limits;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import limits.LimitsModel;
import veltefen.provider.LimitTypesProvider;
import ru.mw.authentication.objects.AuthSession;
import ru.valrilix.api.qw.limits.controller.LimitsControllerV1Api;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class LimitsManagerFactory implements Factory<LimitsModel> {
    private final AccountModule accountModule;
    /**
     * Supplies the AuthSession argument; it is read on every get(), so a LimitsModel built later
     * sees whatever session the provider returns at that time.
     */
    private final Provider2<AuthSession> accountProvider;
    private final Provider2<LimitsControllerV1Api> limitsControllerProvider;
    private final Provider2<LimitTypesProvider> limitsConfigProvider;

    public LimitsManagerFactory(AccountModule accountModule,
                                Provider2<AuthSession> accountProvider,
                                Provider2<LimitsControllerV1Api> limitsControllerProvider,
                                Provider2<LimitTypesProvider> limitsConfigProvider) {
        this.accountModule = accountModule;
        this.accountProvider = accountProvider;
        this.limitsControllerProvider = limitsControllerProvider;
        this.limitsConfigProvider = limitsConfigProvider;
    }

    public static LimitsManagerFactory create(AccountModule accountModule,
                                              Provider2<AuthSession> accountProvider,
                                              Provider2<LimitsControllerV1Api> limitsControllerProvider,
                                              Provider2<LimitTypesProvider> limitsConfigProvider) {
        return new LimitsManagerFactory(accountModule, accountProvider, limitsControllerProvider, limitsConfigProvider);
    }

    public static LimitsModel provideLimitsManager(AccountModule accountModule, AuthSession authSession, LimitsControllerV1Api limitsControllerV1Api, LimitTypesProvider limitTypesProvider) {
        return Preconditions.checkNotNullFromProvides(accountModule.limitsManager(authSession, limitsControllerV1Api, limitTypesProvider));
    }

    @Override
    public LimitsModel get() {
        // Arguments are evaluated left to right, so the session is read before the controller and
        // the config. An exception from an earlier provider stops the later ones from being read.
        return provideLimitsManager(accountModule, accountProvider.get(), limitsControllerProvider.get(), limitsConfigProvider.get());
    }
}
