/*
 * Dagger factory that supplies a NotificationGate from the module's provideNotificationSettings
 * method; it depends only on the module.
 */
package app.pushsettings.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import notifications2.NotificationGate;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@DaggerGenerated
@QualifierMetadata
public final class ActivityServiceFactory implements Factory<NotificationGate> {
    private final PushSettingsModule module;

    public ActivityServiceFactory(PushSettingsModule module) {
        this.module = module;
    }

    public static NotificationGate provideService(PushSettingsModule instance) {
        // A null from the module throws rather than being injected.
        return Preconditions.checkNotNullFromProvides(instance.provideNotificationSettings());
    }

    @Override
    public NotificationGate get() {
        return provideService(module);
    }

    public static ActivityServiceFactory create(PushSettingsModule module) {
        return new ActivityServiceFactory(module);
    }
}
