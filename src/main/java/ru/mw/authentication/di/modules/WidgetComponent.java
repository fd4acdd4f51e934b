package ru.mw.authentication.di.modules;

import app.widget.SharedPreferencesWidgetCache;
import app.widget.WidgetCache;
import app.widget.auth.WidgetCryptoKeysStorage;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import ru.mw.authentication.AccountLoader;
import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.scopes.WidgetScope;
import ru.mw.authentication.network.AuthApi;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.balancesV2.api.BalancesApi;
import ru.mw.balancesV2.api.BalancesApiCreator;
import ru.mw.network.NetworkConnectionChecker;
import ru.mw.network.NetworkStatus;
import ru.mw.utils.AppHolder;
import ru.mw.widget.balance.provider.BalanceRepository;
import ru.mw.widget.balance.provider.BalanceWidgetManager;

/**
 * The module of the balance widget's graph (BalanceWidgetComponent, scope WidgetScope): the
 * widget runs without a signed-in account graph, so it builds its own session, balances API and
 * repository. Its factories in the tree are AccountInfoFactory, NetworkClientFactory,
 * BalancesApiFactory, AuthNetworkApiFactory3, BalanceProviderFactory and AppAuthServiceFactory.
 */
@Module
public class WidgetComponent {

    // The session of the account that the system account store holds as current.
    @Provides
    @WidgetScope
    public AuthSession provideAuthSession(AccountLoader loader) {
        AuthSession session = new AuthSession();
        session.setAccount(loader.getCurrentAccount());
        return session;
    }

    @Provides
    @WidgetScope
    public NetworkStatus provideNetworkConnectionChecker(AuthenticatedApplication application) {
        return new NetworkConnectionChecker(application);
    }

    // Signs the requests with the tokens the widget storage holds.
    @Provides
    @WidgetScope
    public BalancesApi provideBalancesApi(@Named("WidgetCryptoKeysStorage") WidgetCryptoKeysStorage widgetCryptoKeysStorage,
            AuthApi authApi) {
        return BalancesApiCreator.create(widgetCryptoKeysStorage, true);
    }

    @Provides
    @WidgetScope
    public BalanceRepository provideBalanceWidgetProvider(BalanceWidgetManager balanceWidgetManager,
            BalancesApi balancesApi, AuthSession authSession, NetworkStatus networkStatus) {
        return new BalanceRepository(balanceWidgetManager, balancesApi, authSession, networkStatus);
    }

    // The sign-in graph's client (NetworkModule2), which updates the certificates and retries on
    // an SSL failure.
    @Provides
    @WidgetScope
    public AuthApi provideAuthApi() {
        return new NetworkModule2.RetryingAuthService(AppHolder.getApplication());
    }

    @Provides
    @WidgetScope
    public WidgetCache provideWidgetCache(AuthenticatedApplication application) {
        return new SharedPreferencesWidgetCache(application);
    }
}
