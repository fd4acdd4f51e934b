package app.valvatro;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.e_2;
import dagger.internal.j_2;
import dagger.internal.r_2;
import f7.g_2;
import app.di2.c_2;

@e_2
@r_2
public final class ValvaTroHandlerInjector implements g_2<ValvaTroHandler> {

    private final c_2<FeatureManager> featureManagerProvider;

    public ValvaTroHandlerInjector(c_2<FeatureManager> featureManagerProvider) {
        this.featureManagerProvider = featureManagerProvider;
    }

    public static g_2<ValvaTroHandler> create(c_2<FeatureManager> featureManagerProvider) {
        return new ValvaTroHandlerInjector(featureManagerProvider);
    }

    /**
     * The annotation string names the injected field and must follow any rename of it.
     */
    @j_2("ru.mw.valvaTro.deeplink.ValvaTroHandler.featureManager")
    public static void injectFeatureManager(ValvaTroHandler instance, FeatureManager featureManager) {
        instance.featureManager = featureManager;
    }

    @Override
    public void injectMembers(ValvaTroHandler instance) {
        injectFeatureManager(instance, this.featureManagerProvider.get());
    }
}
