/*
 * Dagger module for account-scoped card networking. It builds the CardsApi client with the network
 * client factory, then wraps that client in a CardListInteractor together with the wallet config
 * and the session. Both bindings live once per account component.
 */
package ru.mw.cards.list.di;

import ru.mw.cards.list.api.CardsApi;
import app.config.api.WalletConfigApi;
import dagger.Module;
import dagger.Provides;
import ru.mw.authentication.di.scopes.AccountScope;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.cards.list.model.CardListInteractor;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

@Module
public class NetworkModule {

    @AccountScope
    @Provides
    public CardsApi provideApi() {
        // The consumer configures the interceptor before the service is created, so this setup
        // applies to every call made through the returned CardsApi.
        return new NetworkClientFactory()
                .createJsonEdgeService(new QiwiInterceptor.BuilderConsumer() {
                    @Override
                    public void configure(QiwiInterceptor.Builder builder) {
                        // Every request through this client uses bearer auth, and errors are
                        // mapped through the handlers from errorMap.
                        builder.useBearerAuth();
                        builder.withInterceptionRules(
                                QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder.create()
                                .addHandlers(NetworkClientFactory.errorMap())
                                .build());
                    }
                }).create(CardsApi.class);
    }

    /**
     * Takes the account-scoped client from provideApi, so the repository shares that client with
     * any other account-scoped users.
     */
    @AccountScope
    @Provides
    CardListInteractor provideCardRepository(CardsApi api, WalletConfigApi settings, AuthSession account) {
        return new CardListInteractor(api, settings, account);
    }

}
