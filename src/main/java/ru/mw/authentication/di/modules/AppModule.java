/*
 * Dagger module supplying the constructor's application instance, and Resources read from it, to
 * the dependency graph.
 */
package ru.mw.authentication.di.modules;

import android.content.res.Resources;

import app.marker2.RuntimeMarkerI;
import dagger.Module;
import dagger.Provides;

import ru.mw.authentication.AuthenticatedApplication;

@Module
public class AppModule {

    private AuthenticatedApplication application;

    public AppModule(AuthenticatedApplication application) {
        this.application = application;
    }

    @Provides
    @RuntimeMarkerI
    public AuthenticatedApplication provideApplication() {
        return application;
    }

    @Provides
    public Resources provideResources() {
        // Read from the stored application on each call; no scope annotation caches it.
        return application.getResources();
    }
}
