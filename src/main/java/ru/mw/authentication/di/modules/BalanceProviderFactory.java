/*
 * Supplies the widget-scope BalanceRepository by passing four dependencies to
 * WidgetComponent.provideBalanceWidgetProvider: a BalanceWidgetManager, the BalancesApi, the
 * AuthSession and a NetworkStatus. The metadata marks the binding as WidgetScope and qualified
 * with javax.inject.Named, so consumers must request it with the matching @Named qualifier.
 * NetworkClientFactory produces a NetworkStatus from the same WidgetComponent.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.balancesV2.api.BalancesApi;
import ru.mw.network.NetworkStatus;
import ru.mw.widget.balance.provider.BalanceRepository;
import ru.mw.widget.balance.provider.BalanceWidgetManager;

@DaggerGenerated
@ScopeMetadata(value = "ru.mw.authentication.di.scopes.WidgetScope")
@QualifierMetadata(value = "javax.inject.Named")
public final class BalanceProviderFactory
implements Factory<BalanceRepository> {
    /**
     * Holds the provideBalanceWidgetProvider method that builds the repository. The field is
     * final, so it is never replaced after construction.
     */
    private final WidgetComponent module;
    private final Provider<BalanceWidgetManager> balanceDependency;
    private final Provider<BalancesApi> balanceApi;
    private final Provider<AuthSession> accountProvider;
    private final Provider<NetworkStatus> networkProvider;

    public BalanceProviderFactory(WidgetComponent module, Provider<BalanceWidgetManager> balanceDependency, Provider<BalancesApi> balanceApi, Provider<AuthSession> accountProvider, Provider<NetworkStatus> networkProvider) {
        this.module =  module;
        this.balanceDependency =  balanceDependency;
        this.balanceApi =  balanceApi;
        this.accountProvider =  accountProvider;
        this.networkProvider =  networkProvider;
    }

    @Override
    public BalanceRepository get() {
        // Each of the four providers is resolved on every get(), in parameter order, before the
        // module method runs. An exception from any of them aborts the call before a repository is
        // built.
        return provideBalanceProvider(module, balanceDependency.get(), balanceApi.get(), accountProvider.get(), networkProvider.get());
    }

    /**
     * Takes values that are already resolved, so a caller holding them skips the Providers. The
     * result is still checked for null.
     */
    public static BalanceRepository provideBalanceProvider(WidgetComponent instance, BalanceWidgetManager balanceDependency, BalancesApi balanceApi, AuthSession accountProvider, NetworkStatus networkProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideBalanceWidgetProvider(balanceDependency, balanceApi, accountProvider, networkProvider));
    }

    public static BalanceProviderFactory create(WidgetComponent module, Provider<BalanceWidgetManager> balanceDependency, Provider<BalancesApi> balanceApi, Provider<AuthSession> accountProvider, Provider<NetworkStatus> networkProvider) {
        return new BalanceProviderFactory(module, balanceDependency, balanceApi, accountProvider, networkProvider);
    }
}
