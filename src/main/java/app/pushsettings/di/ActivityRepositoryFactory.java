/*
 * Dagger factory that supplies PushSettingsApi from the module's providePushSettingsApi method; it
 * needs only the module and no other providers.
 */
package app.pushsettings.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.pushsettings.PushSettingsApi;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@DaggerGenerated
@QualifierMetadata
public final class ActivityRepositoryFactory implements Factory<PushSettingsApi> {
    private final PushSettingsModule module;

    public ActivityRepositoryFactory(PushSettingsModule module) {
        this.module = module;
    }

    public static PushSettingsApi provideRepository(PushSettingsModule instance) {
        // A null result from the module throws through checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.providePushSettingsApi());
    }

    @Override
    public PushSettingsApi get() {
        return provideRepository(module);
    }

    public static ActivityRepositoryFactory create(PushSettingsModule module) {
        return new ActivityRepositoryFactory(module);
    }
}
