/*
 * Dagger module that builds the HistoryApi Retrofit service on a JSON client whose interceptor
 * uses bearer auth and turns HTTP error codes into exceptions, with 404 mapped to
 * HistoryNotFoundException and 503 to InternalServiceErrorException.
 */
package ru.mw.history.api;

import dagger.Module;
import dagger.Provides;

import ru.mw.error.Errors.HistoryNotFoundException;
import ru.mw.history.di.HistoryScope;
import ru.mw.map.InternalServiceErrorException;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

@Module
public class HistoryApiModule {

    /**
     * Adds bearer auth. The 404 and 503 handlers are registered after the shared map from
     * errorMap.
     */
    static private void applyErrorMapping(QiwiInterceptor.Builder qb) {
        qb.useBearerAuth();
        qb.withInterceptionRules(
                new QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                        .addHandlers(NetworkClientFactory.errorMap())
                        .addHandler(404, HistoryNotFoundException::new)
                        .addHandler(503, InternalServiceErrorException::new)
                        .build()
        );
    }

    @Provides
    @HistoryScope
    public HistoryApi provideHistoryApi() {
        // applyErrorMapping is passed as a callback that receives the interceptor builder while
        // the client is assembled; create then binds HistoryApi's annotated methods to that
        // client.
        return new NetworkClientFactory().createJsonEdgeService(HistoryApiModule::applyErrorMapping).create(HistoryApi.class);
    }
}
