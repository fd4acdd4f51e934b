/*
 * Supplies an AuthSession for Dagger by asking WidgetComponent to build one from an AccountLoader.
 * get() takes a loader from its provider and hands both objects to the static provide method,
 * which rejects a null result. The WidgetScope metadata only records the binding's scope, and this
 * factory keeps nothing between calls.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.authentication.AccountLoader;
import ru.mw.authentication.objects.AuthSession;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.WidgetScope")
public final class AccountInfoFactory implements Factory<AuthSession> {
    private final WidgetComponent component;
    private final Provider2<AccountLoader> loaderProvider;

    public AccountInfoFactory(WidgetComponent component, Provider2<AccountLoader> loaderProvider) {
        this.component = component;
        this.loaderProvider = loaderProvider;
    }

    @Override
    public AuthSession get() {
        // A loader is requested from the provider on every call, before the session is built.
        return provideAccountInfo(component, loaderProvider.get());
    }

    public static AuthSession provideAccountInfo(WidgetComponent component, AccountLoader loader) {
        return Preconditions.checkNotNullFromProvides(component.provideAuthSession(loader));
    }

    public static AccountInfoFactory create(WidgetComponent component, Provider2<AccountLoader> loaderProvider) {
        return new AccountInfoFactory(component, loaderProvider);
    }
}
