package ru.mw.authentication.di.modules;

import dagger.Module;
import dagger.Provides;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.Observable;

import ru.mw.qiwiwallet.networking.network.ClientFactory;
import ru.mw.repositories.api.TariffsApi;

import scopes.AccountScope;

/**
 * The account graph's cached tariff costs (AccountComponent): one request to the static tariffs
 * document per account scope, replayed to every subscriber (the priority package and the settings
 * screen read it). Its factory in the tree is AccountScopeObservableFactory.
 */
@Module
public class RepositoryModule {

    @Provides
    @AccountScope
    public Observable<TariffsApi.TariffsCost> provideCachedRepositoryObservable() {
        return RxJavaInterop.toV2Observable(
                new ClientFactory().createStaticRetrofit().create(TariffsApi.class).getTariffsCost())
                .replay(1)
                .autoConnect();
    }
}
