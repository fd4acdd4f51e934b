package ru.mw.authentication.di.modules;

import app.config.api.WalletConfigApi;

import dagger.Module;
import dagger.Provides;

import io.reactivex.schedulers.Schedulers;

import javax.inject.Singleton;

import ru.mw.authentication.emergency.EmergencyApi;
import ru.mw.authentication.emergency.EmergencyRepositoryImpl;
import ru.mw.qiwiwallet.networking.network.ClientFactory;

/**
 * Application-wide network bindings of ApplicationComponent: the emergency status API and its
 * repository, and the API of the static JSON documents (texts and settings). Its factories in the
 * tree are EmergencyServiceFactory, EmergencyPolicyFactory and SecurityStoreFactory; the component
 * builder creates it with the no-argument constructor when none is set.
 */
@Module
public class NetworkModule {

    @Provides
    @Singleton
    public EmergencyApi provideEmergencyApi() {
        // The status document lies on the static host, next to the other service documents.
        return new ClientFactory().createStaticRetrofit().create(EmergencyApi.class);
    }

    @Provides
    @Singleton
    public EmergencyRepositoryImpl provideEmergencyRepository(EmergencyApi emergencyApi) {
        return new EmergencyRepositoryImpl(emergencyApi, Schedulers.computation());
    }

    @Provides
    @Singleton
    public WalletConfigApi provideStaticDataApi() {
        return new ClientFactory().createStaticRetrofit().create(WalletConfigApi.class);
    }
}
