/*
 * Supplies the AuthActivityHelper declared by ActivityComponent, and the binding is marked
 * ActivityScope. With no dependencies, get() passes the component straight to the static provide
 * method. That method calls provideAuthActivityHelper on each call and throws a
 * NullPointerException on a null result.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class ActivityHelperFactory implements Factory<AuthActivityHelper> {
    private final ActivityComponent component;

    public ActivityHelperFactory(ActivityComponent component) {
        this.component = component;
    }

    @Override
    public AuthActivityHelper get() {
        return provideActivityHelper(component);
    }

    public static ActivityHelperFactory create(ActivityComponent component) {
        return new ActivityHelperFactory(component);
    }

    public static AuthActivityHelper provideActivityHelper(ActivityComponent component) {
        return Preconditions.checkNotNullFromProvides(component.provideAuthActivityHelper());
    }
}
