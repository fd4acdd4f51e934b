package app.di.activity;

import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import app.di2.Provider2;

import app.esia.EsiaRedirectSource;
import esia.EsiaApi;

import ru.mw.authentication.objects.AuthSession;

@dagger.internal.e_2
@r_2
@s_2("ru.mw.authentication.di.scopes.ActivityScope")
public final class ActivityModelFactory implements h_2<EsiaRedirectSource> {
    private final IdentificationModule module;

    private final Provider2<EsiaApi> activityDataProvider;

    private final Provider2<AuthSession> accountProvider;

    /**
     * Providers are only stored here; nothing resolves until get() runs.
     */
    public ActivityModelFactory(IdentificationModule module, Provider2<EsiaApi> activityDataProvider, Provider2<AuthSession> accountProvider) {
        this.module = module;
        this.activityDataProvider = activityDataProvider;
        this.accountProvider = accountProvider;
    }

    @Override
    public EsiaRedirectSource get() {
        // Every get() queries both providers, API first, then session, and caches neither.
        return provideActivityModel(module, activityDataProvider.get(), accountProvider.get());
    }

    public static ActivityModelFactory create(IdentificationModule module, Provider2<EsiaApi> activityDataProvider, Provider2<AuthSession> accountProvider) {
        return new ActivityModelFactory(module, activityDataProvider, accountProvider);
    }

    /**
     * Arguments reach provideIdentificationRepository unchanged; its result goes through p_2.f
     * before returning.
     */
    public static EsiaRedirectSource provideActivityModel(IdentificationModule instance, EsiaApi activityData, AuthSession account) {
        return p_2.f(instance.provideIdentificationRepository(activityData, account));
    }
}
