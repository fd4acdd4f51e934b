/*
 * Dagger factory for the EsiaApi in the activity scope: get() delegates to the static
 * provideActivityData, which asks the IdentificationModule's provideIdentificationApi and passes
 * the result through checkNotNullFromProvides, so a null from the module raises an exception
 * instead of being injected.
 */
package app.di.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import esia.EsiaApi;

@dagger.internal.DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ActivityDataProviderFactory implements Factory<EsiaApi> {
    /**
     * Asked again on every get(); this factory holds no cached EsiaApi.
     */
    private final IdentificationModule module;

    public ActivityDataProviderFactory(IdentificationModule module) {
        this.module = module;
    }

    @Override
    public EsiaApi get() {
        return provideActivityData(module);
    }

    public static ActivityDataProviderFactory create(IdentificationModule module) {
        return new ActivityDataProviderFactory(module);
    }

    /**
     * Static, so it can be called without a factory; the module's result goes through Preconditions.f.
     */
    public static EsiaApi provideActivityData(IdentificationModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideIdentificationApi());
    }
}
