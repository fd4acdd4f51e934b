/*
 * Builds the SplashScreenController for the splash-scoped graph by calling SplashScreenModule's
 * provideSplashRepository; get, create and the static proxy all lead to that one call.
 */
package app.di.splash;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import splash.SplashScreenController;

@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.SplashScope")
@QualifierMetadata
public final class SplashRepositoryFactory implements Factory<SplashScreenController> {
    private final SplashScreenModule module;

    public SplashRepositoryFactory(SplashScreenModule module) {
        this.module = module;
    }

    @Override
    public SplashScreenController get() {
        return proxyProvideRepository(module);
    }

    public static SplashRepositoryFactory create(SplashScreenModule module) {
        return new SplashRepositoryFactory(module);
    }

    /**
     * Fails with a NullPointerException instead of returning null when the module provides null.
     */
    public static SplashScreenController proxyProvideRepository(SplashScreenModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideSplashRepository());
    }
}
