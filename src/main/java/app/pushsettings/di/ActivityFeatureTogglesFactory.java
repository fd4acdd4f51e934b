/*
 * Dagger factory that supplies a PushFactory by calling the module's
 * provideRestApiPushServiceFeature with a FeatureManager taken from its provider.
 */
package app.pushsettings.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import app.push.di.PushFactory;
import com.valrilix.featuretoggle.FeatureManager;

@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@DaggerGenerated
@QualifierMetadata
public final class ActivityFeatureTogglesFactory implements Factory<PushFactory> {
    private final Provider2<FeatureManager> featureToggleProvider;
    private final PushSettingsModule module;

    public ActivityFeatureTogglesFactory(PushSettingsModule module, Provider2<FeatureManager> featureToggleProvider) {
        this.module = module;
        this.featureToggleProvider = featureToggleProvider;
    }

    public static PushFactory provideFeatureToggles(PushSettingsModule instance, FeatureManager featureToggle) {
        // A null from the module method makes checkNotNullFromProvides throw instead of injecting
        // null.
        return Preconditions.checkNotNullFromProvides(instance.provideRestApiPushServiceFeature(featureToggle));
    }

    @Override
    public PushFactory get() {
        // Nothing is cached here, so each get() fetches a FeatureManager and calls the module
        // again.
        return provideFeatureToggles(module, this.featureToggleProvider.get());
    }

    public static ActivityFeatureTogglesFactory create(PushSettingsModule module, Provider2<FeatureManager> featureToggleProvider) {
        return new ActivityFeatureTogglesFactory(module, featureToggleProvider);
    }
}
