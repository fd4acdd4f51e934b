/*
 * Fills the featureManager field of a ValvaTroDeeplinkHandler as a Dagger MembersInjector. On each
 * call, injectMembers takes a FeatureManager from the provider and assigns it through the static
 * helper.
 */
package app.valvatro;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.MembersInjector;
import app.di2.Provider2;
@DaggerGenerated
@QualifierMetadata
public final class ValvaTroHandlerInjector implements MembersInjector<ValvaTroDeeplinkHandler> {

    private final Provider2<FeatureManager> featureManagerProvider;

    public ValvaTroHandlerInjector(Provider2<FeatureManager> featureManagerProvider) {
        this.featureManagerProvider = featureManagerProvider;
    }

    public static MembersInjector<ValvaTroDeeplinkHandler> create(Provider2<FeatureManager> featureManagerProvider) {
        return new ValvaTroHandlerInjector(featureManagerProvider);
    }

    @InjectedFieldSignature("app.valvatro.ValvaTroDeeplinkHandler.featureManager")
    public static void injectFeatureManager(ValvaTroDeeplinkHandler instance, FeatureManager featureManager) {
        instance.featureManager = featureManager;
    }

    @Override
    public void injectMembers(ValvaTroDeeplinkHandler instance) {
        injectFeatureManager(instance, this.featureManagerProvider.get());
    }
}
