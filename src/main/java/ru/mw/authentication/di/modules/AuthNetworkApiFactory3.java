/*
 * Supplies the AuthApi declared by WidgetComponent. It takes no dependencies, so get() goes
 * straight to provideAuthNetworkApi, which rejects a null result.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.authentication.network.AuthApi;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.WidgetScope")
public final class AuthNetworkApiFactory3 implements Factory<AuthApi> {
    private final WidgetComponent component;

    public AuthNetworkApiFactory3(WidgetComponent component) {
        this.component = component;
    }

    @Override
    public AuthApi get() {
        return provideAuthNetworkApi(component);
    }

    public static AuthApi provideAuthNetworkApi(WidgetComponent component) {
        // Nothing here stores the result, so every call to get() or this method calls
        // provideAuthApi again.
        return Preconditions.checkNotNullFromProvides(component.provideAuthApi());
    }

    public static AuthNetworkApiFactory3 create(WidgetComponent component) {
        return new AuthNetworkApiFactory3(component);
    }
}
