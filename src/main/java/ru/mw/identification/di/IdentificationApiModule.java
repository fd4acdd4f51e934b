package ru.mw.identification.di;

import app.auth.retry.ExpiredTokenNotifier;
import dagger.Module;
import dagger.Provides;
import ru.mw.common.identification.common.api.CommonIdentificationApi;
import ru.mw.common.identification.common.api.CommonIdentificationApiProd;
import ru.mw.common.network.KtorClientFactory;
import ru.mw.identification.api.status.IdentificationApi;
import ru.mw.identification.api.status.IdentificationCustomException;
import ru.mw.qiwiwallet.networking.network.ClientFactory;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;
import scopes.AccountScope;

/**
 * The account graph's identification apis (AccountComponent's modules): the identification
 * status api that IdentificationModelFactory2 takes, and the common identification api that
 * LoanInfoComponentFactory takes. Nothing else in the tree binds either.
 */
@Module
public class IdentificationApiModule {

    /**
     * Built as IdentificationClient builds its api: bearer auth, the shared error map, 503 as
     * IdentificationValidationError and 422 as IdentificationCustomException.
     */
    @Provides
    @AccountScope
    public IdentificationApi provideIdentificationApi() {
        final QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder handlers =
                QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder.create();
        handlers.addHandler(IdentificationApi.SERVICE_UNAVAILABLE_CODE, IdentificationApi.IdentificationValidationError::new);
        return new NetworkClientFactory().createJsonEdgeService(builder -> {
            builder.useBearerAuth();
            builder.withInterceptionRules(handlers.addHandlers(NetworkClientFactory.errorMap())
                    .addHandlerForCodes(IdentificationCustomException::new, 422).build());
        }).create(IdentificationApi.class);
    }

    /** Over the native client, as the account graph's other common apis are built. */
    @Provides
    @AccountScope
    public CommonIdentificationApi provideCommonIdentificationApi(ExpiredTokenNotifier expiredTokenNotifier) {
        return new CommonIdentificationApiProd(new KtorClientFactory(
                new ClientFactory().getNativeClient(expiredTokenNotifier, true), "https://edge.wallet.example/"));
    }
}
