/*
 * Dagger factory producing an EsiaRedirectSource for the activity scope. get() resolves the
 * EsiaApi provider first, then the AuthSession provider, and hands both to the module's
 * provideIdentificationRepository through the static provideActivityModel. A null result is
 * rejected by checkNotNullFromProvides.
 */
package app.di.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import app.esia.EsiaRedirectSource;
import esia.EsiaApi;

import ru.mw.authentication.objects.AuthSession;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ActivityModelFactory implements Factory<EsiaRedirectSource> {
    private final IdentificationModule module;

    private final Provider2<EsiaApi> activityDataProvider;

    private final Provider2<AuthSession> accountProvider;

    /**
     * Only stores the module and providers; nothing is resolved until get(), so constructing the
     * factory has no effect on its dependencies.
     */
    public ActivityModelFactory(IdentificationModule module, Provider2<EsiaApi> activityDataProvider, Provider2<AuthSession> accountProvider) {
        this.module = module;
        this.activityDataProvider = activityDataProvider;
        this.accountProvider = accountProvider;
    }

    @Override
    public EsiaRedirectSource get() {
        // Both providers are queried on every call, so two get() calls can build repositories from
        // different sessions if the session provider's answer changes between them.
        return provideActivityModel(module, activityDataProvider.get(), accountProvider.get());
    }

    public static ActivityModelFactory create(IdentificationModule module, Provider2<EsiaApi> activityDataProvider, Provider2<AuthSession> accountProvider) {
        return new ActivityModelFactory(module, activityDataProvider, accountProvider);
    }

    /**
     * Arguments reach provideIdentificationRepository unchanged; its result goes through Preconditions.f
     * before returning.
     */
    public static EsiaRedirectSource provideActivityModel(IdentificationModule instance, EsiaApi activityData, AuthSession account) {
        return Preconditions.checkNotNullFromProvides(instance.provideIdentificationRepository(activityData, account));
    }
}
