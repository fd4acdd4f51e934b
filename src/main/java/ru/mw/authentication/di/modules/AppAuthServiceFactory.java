/*
 * Supplies a WidgetCache for Dagger by passing an AuthenticatedApplication to
 * WidgetComponent.provideWidgetCache. get() takes the application from its provider and calls the
 * static method, which generated graph code can also call directly. The binding is marked
 * WidgetScope, but nothing here stores the cache, so each get() calls the module again.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import app.widget.WidgetCache;
import ru.mw.authentication.AuthenticatedApplication;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.WidgetScope")
public final class AppAuthServiceFactory implements Factory<WidgetCache> {
    private final WidgetComponent component;
    private final Provider2<AuthenticatedApplication> applicationProvider;

    public AppAuthServiceFactory(WidgetComponent component, Provider2<AuthenticatedApplication> applicationProvider) {
        this.component = component;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public WidgetCache get() {
        return provideAppAuthService(component, applicationProvider.get());
    }

    public static WidgetCache provideAppAuthService(WidgetComponent component, AuthenticatedApplication application) {
        // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a
        // caller never gets a null cache from this path.
        return Preconditions.checkNotNullFromProvides(component.provideWidgetCache(application));
    }

    public static AppAuthServiceFactory create(WidgetComponent component, Provider2<AuthenticatedApplication> applicationProvider) {
        return new AppAuthServiceFactory(component, applicationProvider);
    }
}
