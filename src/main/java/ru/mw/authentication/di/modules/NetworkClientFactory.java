/*
 * Supplies NetworkStatus in the widget scope by handing the AuthenticatedApplication to
 * WidgetComponent.provideNetworkConnectionChecker. BalanceProviderFactory takes a NetworkStatus
 * provider as its last dependency. Its simple name matches
 * ru.mw.qiwiwallet.networking.network.NetworkClientFactory, which NetworkServiceModule uses, but
 * the two are separate classes in separate packages.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.network.NetworkStatus;

@DaggerGenerated
@ScopeMetadata(value = "ru.mw.authentication.di.scopes.WidgetScope")
@QualifierMetadata
public final class NetworkClientFactory
implements Factory<NetworkStatus> {
    private final WidgetComponent module;
    private final Provider<AuthenticatedApplication> applicationProvider;

    public NetworkClientFactory(WidgetComponent module, Provider<AuthenticatedApplication> applicationProvider) {
        this.module =  module;
        this.applicationProvider =  applicationProvider;
    }

    public static NetworkStatus provideNetworkClient(WidgetComponent instance, AuthenticatedApplication applicationProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideNetworkConnectionChecker(applicationProvider));
    }

    @Override
    public NetworkStatus get() {
        // The application is resolved on every call, and provideNetworkClient throws if the module
        // returns null. Within a widget scope, any sharing comes from the component's cache.
        return provideNetworkClient(module, applicationProvider.get());
    }

    public static NetworkClientFactory create(WidgetComponent module, Provider<AuthenticatedApplication> applicationProvider) {
        return new NetworkClientFactory(module, applicationProvider);
    }
}
