/*
 * Supplies a SettingsPresenterFactory to Dagger by asking FeatureServicesModule to build one from
 * a FeatureManager. get() fetches the FeatureManager from its provider on each call and passes it,
 * with the module, to the static provideFeatureToggle. Nothing is cached here, so each get() asks
 * the module again.
 */
package ru.mw.featurestoggle.di;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import settingsfactory.SettingsPresenterFactory;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
public final class FeatureToggleFactory implements Factory<SettingsPresenterFactory> {
    private final FeatureServicesModule component;

    private final Provider2<FeatureManager> featureToggleProvider;

    public FeatureToggleFactory(FeatureServicesModule component, Provider2<FeatureManager> featureToggleProvider) {
        this.component = component;
        this.featureToggleProvider = featureToggleProvider;
    }

    public static FeatureToggleFactory create(FeatureServicesModule component, Provider2<FeatureManager> featureToggleProvider) {
        return new FeatureToggleFactory(component, featureToggleProvider);
    }

    public static SettingsPresenterFactory provideFeatureToggle(FeatureServicesModule component, FeatureManager featureToggle) {
        // checkNotNullFromProvides throws a NullPointerException if the module method returns
        // null, so no caller receives null from this path.
        return Preconditions.checkNotNullFromProvides(component.provideSettingsPresenterFactory(featureToggle));
    }

    @Override
    public SettingsPresenterFactory get() {
        return provideFeatureToggle(component, featureToggleProvider.get());
    }
}
