/*
 * Supplies the BalancesApi bound under a javax.inject.Named qualifier in WidgetScope. get() takes
 * a WidgetCryptoKeysStorage and an AuthApi from their providers, in that order. It passes them
 * with WidgetComponent to the static provide method, which calls provideBalancesApi and rejects a
 * null result.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.widget.auth.WidgetCryptoKeysStorage;
import app.di2.Provider2;
import ru.mw.authentication.network.AuthApi;
import ru.mw.balancesV2.api.BalancesApi;

@DaggerGenerated
@QualifierMetadata("javax.inject.Named")
@ScopeMetadata("ru.mw.authentication.di.scopes.WidgetScope")
public final class BalancesApiFactory implements Factory<BalancesApi> {
    private final WidgetComponent component;
    /**
     * Yields the WidgetCryptoKeysStorage that is passed as the first argument to
     * provideBalancesApi.
     */
    private final Provider2<WidgetCryptoKeysStorage> balanceSourceProvider;
    /**
     * Yields the AuthApi that is passed as the second argument to provideBalancesApi.
     */
    private final Provider2<AuthApi> authNetworkApiProvider;

    public BalancesApiFactory(WidgetComponent component, Provider2<WidgetCryptoKeysStorage> balanceSourceProvider, Provider2<AuthApi> authNetworkApiProvider) {
        this.component = component;
        this.balanceSourceProvider = balanceSourceProvider;
        this.authNetworkApiProvider = authNetworkApiProvider;
    }

    @Override
    public BalancesApi get() {
        return provideBalancesApi(component, balanceSourceProvider.get(), authNetworkApiProvider.get());
    }

    public static BalancesApi provideBalancesApi(WidgetComponent component, WidgetCryptoKeysStorage widgetCryptoKeysStorage, AuthApi authApi) {
        return Preconditions.checkNotNullFromProvides(component.provideBalancesApi(widgetCryptoKeysStorage, authApi));
    }

    /**
     * Both providers are stored without being called, and each one is asked for a value once per
     * get() call.
     */
    public static BalancesApiFactory create(WidgetComponent component, Provider2<WidgetCryptoKeysStorage> balanceSourceProvider, Provider2<AuthApi> authNetworkApiProvider) {
        return new BalancesApiFactory(component, balanceSourceProvider, authNetworkApiProvider);
    }
}
