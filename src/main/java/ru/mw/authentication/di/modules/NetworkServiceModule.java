/*
 * Provides XmlApi, unscoped. Each call creates a new NetworkClientFactory from the networking
 * package and builds the service from it. The imported NetworkClientFactory is not the
 * dependency-injection factory of the same name in this package.
 */
package ru.mw.authentication.di.modules;

import dagger.Module;
import dagger.Provides;

import ru.mw.authentication.network.XmlApi;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;

@Module
public class NetworkServiceModule {
    @Provides
    public XmlApi provideAuthService() {
        return new NetworkClientFactory().createMobileXmlService().create(XmlApi.class);
    }
}
