/*
 * Provides the refund network client and the RefundModel built on it for the history scope, and
 * configures the client's interceptor with bearer auth and error handlers.
 */
package ru.mw.history.di;

import dagger.Module;
import dagger.Provides;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.history.api.RefundApi;
import ru.mw.history.api.RefundCustomException;
import ru.mw.history.model.RefundModel;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

@Module
public class HistoryNetworkModule {

    @Provides
    @HistoryScope
    RefundApi provideHistoryApi() {
        // Each call builds a fresh NetworkClientFactory and client; sharing within one component
        // comes from the HistoryScope annotation.
        return new NetworkClientFactory()
                .createJsonEdgeService(HistoryNetworkModule::configureInterceptor)
                .create(RefundApi.class);
    }

    @Provides
    @HistoryScope
    RefundModel provideRefundModel(RefundApi refundApi, AuthSession authSession) {
        // Under HistoryScope the refund model receives the same RefundApi instance as any other
        // consumer in that component.
        return new RefundModel(refundApi, authSession);
    }


    // Uses bearer auth and maps HTTP 500 responses to RefundCustomException.
    private static void configureInterceptor(QiwiInterceptor.Builder builder) {
        builder.useBearerAuth();
        builder.withInterceptionRules(new QiwiInterceptor
                .AdditionalInterceptionException
                .HandlerBuilder()
                .addHandlers(NetworkClientFactory.errorMap())
                .addHandler(500, RefundCustomException::new)
                .build()
        );
    }

}
