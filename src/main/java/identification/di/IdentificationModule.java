/*
 * Declares the account-scoped bindings for identification: two network services built through
 * NetworkClientFactory, one IdentificationListModel type exposed under two presenter interfaces,
 * and a scheduler binding that yields null. The presenter methods take the services, auth session
 * and scheduler as parameters, so these must be resolvable before either presenter is built.
 */
package identification.di;

import androidx.annotation.Nullable;

import dagger.Module;
import dagger.Provides;

import app.marker2.AccountScope;
import app.identification2.IdentificationPresenter;
import app.identification2.StatefulPresenter;

import identification.api.IdentificationApi2;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.identification.idrequest.model.IdRequestApi;
import ru.mw.identification.idrequest.model.IdentificationListModel;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

import rx.Scheduler;

@Module
public class IdentificationModule {
    @Provides
    @AccountScope
    public IdRequestApi provideIdRequestModel() {
        NetworkClientFactory clientFactory = new NetworkClientFactory();
        // configureInterceptor is applied to the mobile API client before the IdRequestApi
        // interface is turned into a service.
        return clientFactory.createMobileApiService(IdentificationModule::configureInterceptor)
                .create(IdRequestApi.class);
    }

    /**
     * Enables bearer authentication and attaches interception rules whose handlers come from
     * NetworkClientFactory.errorMap().
     */
    private static void configureInterceptor(QiwiInterceptor.Builder b) {
        b.useBearerAuth();
        b.withInterceptionRules(
                new QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                        .addHandlers(NetworkClientFactory.errorMap())
                        .build()
        );
    }

    @Provides
    @AccountScope
    public IdentificationPresenter provideIdentificationCheck(
            IdRequestApi idRequestModel,
            AuthSession authSession,
            IdentificationApi2 accountApi,
            @Nullable Scheduler scheduler
    ) {
        // Both presenter methods call new, so the check and flow bindings hold separate
        // IdentificationListModel instances even when given the same inputs.
        return new IdentificationListModel(idRequestModel, authSession, accountApi, scheduler);
    }

    @Provides
    @AccountScope
    public StatefulPresenter provideIdentificationFlow(
            IdRequestApi idRequestModel,
            AuthSession authSession,
            IdentificationApi2 accountApi,
            @Nullable Scheduler scheduler
    ) {
        return new IdentificationListModel(idRequestModel, authSession, accountApi, scheduler);
    }

    @Provides
    @AccountScope
    public IdentificationApi2 provideAccountApi() {
        NetworkClientFactory clientFactory = new NetworkClientFactory();
        // Unlike provideIdRequestModel, this uses the edge service client with both arguments null
        // and no interceptor configuration.
        return clientFactory.createEdgeKotlinService(null, null).create(IdentificationApi2.class);
    }

    @Provides
    @AccountScope
    @Nullable
    public Scheduler provideScheduler() {
        // Returns null; the @Nullable marks let that null reach the presenter models unchanged.
        return null;
    }
}
