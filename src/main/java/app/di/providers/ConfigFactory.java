/*
 * Supplies a DeviceRootAccessApi by asking ProvidersModule2.provideDeviceRootAccessApi. The
 * Factory get method and the static provideConfig share that single path, and the factory keeps no
 * instance between calls.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.ScopeMetadata;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import banners.DeviceRootAccessApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class ConfigFactory implements Factory<DeviceRootAccessApi> {
    private final ProvidersModule2 module;

    public ConfigFactory(ProvidersModule2 module) {
        this.module = module;
    }

    public static ConfigFactory create(ProvidersModule2 module) {
        return new ConfigFactory(module);
    }

    public static DeviceRootAccessApi provideConfig(ProvidersModule2 instance) {
        // checkNotNullFromProvides throws if the module returns null, so a null result fails here
        // and never reaches a consumer.
        return Preconditions.checkNotNullFromProvides(instance.provideDeviceRootAccessApi());
    }

    @Override
    public DeviceRootAccessApi get() {
        return provideConfig(module);
    }
}
