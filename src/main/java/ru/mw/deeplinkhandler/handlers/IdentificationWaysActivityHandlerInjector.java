/*
 * Dagger members injector whose target is FeatureToggleDeeplinkHandler. injectMembers gets a
 * FeatureManager from the provider, and the static setter stores it in the featureManager field.
 */
package ru.mw.deeplinkhandler.handlers;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.MembersInjector;
import app.di2.Provider2;

/**
 * Injects FeatureManager into FeatureToggleDeeplinkHandler. The target field must stay
 * non-private for the direct assignment.
 */
@DaggerGenerated
@QualifierMetadata
public final class IdentificationWaysActivityHandlerInjector implements MembersInjector<FeatureToggleDeeplinkHandler> {
    /**
     * Held from construction; asked for a value on each injection, not earlier.
     */
    private final Provider2<FeatureManager> featureManagerProvider;

    public IdentificationWaysActivityHandlerInjector(
            Provider2<FeatureManager> featureManagerProvider) {
        this.featureManagerProvider = featureManagerProvider;
    }

    /**
     * Static factory, equivalent to the constructor.
     */
    public static MembersInjector<FeatureToggleDeeplinkHandler> create(
            Provider2<FeatureManager> featureManagerProvider) {
        return new IdentificationWaysActivityHandlerInjector(featureManagerProvider);
    }

    @Override
    public void injectMembers(FeatureToggleDeeplinkHandler instance) {
        injectFeatureManager(instance, featureManagerProvider.get());
    }

    /**
     * Writes the field directly, so FeatureToggleDeeplinkHandler must expose it as non-private.
     */
    @InjectedFieldSignature("ru.mw.deeplinkhandler.handlers.FeatureToggleDeeplinkHandler.featureManager")
    public static void injectFeatureManager(FeatureToggleDeeplinkHandler instance, FeatureManager featureManager) {
        instance.featureManager = featureManager;
    }
}
