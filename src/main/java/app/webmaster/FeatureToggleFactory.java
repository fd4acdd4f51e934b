/*
 * Binds a WebMasterUseCaseFactory under the account scope, unlike the activity- and
 * PelneLin-scoped factories. get() reads the FeatureManager from its provider and delegates to the
 * static provideFeatureToggle, which calls the module's provideWebmasterFeatureToggle and rejects
 * a null result.
 */
package app.webmaster;

import com.valrilix.featuretoggle.FeatureManager;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;

import webmaster2.WebMasterUseCaseFactory;

/**
 * Produces a WebMasterUseCaseFactory, built by the module's provideFeatureToggle from the value
 * the FeatureManager provider supplies.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.AccountScope")
public final class FeatureToggleFactory implements Factory<WebMasterUseCaseFactory> {
    private final WebmasterModule module;
    /**
     * Held as a provider so the FeatureManager is resolved when get() runs, not when the factory
     * is built.
     */
    private final Provider2<FeatureManager> provider;

    public FeatureToggleFactory(WebmasterModule webmasterModule, Provider2<FeatureManager> provider2) {
        this.module = webmasterModule;
        this.provider = provider2;
    }

    public static FeatureToggleFactory create(WebmasterModule webmasterModule, Provider2<FeatureManager> provider2) {
        return new FeatureToggleFactory(webmasterModule, provider2);
    }

    public static WebMasterUseCaseFactory provideFeatureToggle(WebmasterModule webmasterModule, FeatureManager featureManager) {
        return Preconditions.checkNotNullFromProvides(webmasterModule.provideWebmasterFeatureToggle(featureManager));
    }

    @Override
    public WebMasterUseCaseFactory get() {
        // A fresh FeatureManager lookup and module call happen on every invocation.
        return provideFeatureToggle(this.module, this.provider.get());
    }
}
