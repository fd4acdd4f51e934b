package app.di.activity;

import dagger.internal.h_2;
import dagger.internal.p_2;
import dagger.internal.r_2;
import dagger.internal.s_2;

import esia.EsiaApi;

@dagger.internal.e_2
@r_2
@s_2("ru.mw.authentication.di.scopes.ActivityScope")
public final class ActivityDataProviderFactory implements h_2<EsiaApi> {
    private final IdentificationModule module;

    public ActivityDataProviderFactory(IdentificationModule module) {
        this.module = module;
    }

    /**
     * This factory keeps no cached instance; each get() asks the module anew.
     */
    @Override
    public EsiaApi get() {
        return provideActivityData(module);
    }

    public static ActivityDataProviderFactory create(IdentificationModule module) {
        return new ActivityDataProviderFactory(module);
    }

    /**
     * Static, so it can be called without a factory; the module's result goes through p_2.f.
     */
    public static EsiaApi provideActivityData(IdentificationModule instance) {
        return p_2.f(instance.provideIdentificationApi());
    }
}
