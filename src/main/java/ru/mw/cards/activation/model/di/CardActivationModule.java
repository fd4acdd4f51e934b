/*
 * Dagger module that supplies the activation API and model. With the no-argument constructor it
 * builds both itself. With the three-argument constructor it returns the given api and model
 * instead, so a caller can swap in its own parts.
 */
package ru.mw.cards.activation.model.di;

import dagger.Module;
import dagger.Provides;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.cards.activation.model.CardActivationModel;
import ru.mw.cards.activation.model.api.ActivationApi;
import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.qiwiwallet.networking.network.QiwiInterceptor;

import rx.Scheduler;

import scopes.ActivityScope;

@Module
public class CardActivationModule {

    /**
     * Preset API; when it is null, provideActivationApi builds a network client.
     */
    ActivationApi api;

    /**
     * Preset model; when it is non-null, provideActivationModel returns it and ignores its
     * arguments.
     */
    CardActivationModel model;

    /**
     * Passed into any model the module creates; it stays null after the no-argument constructor.
     */
    Scheduler scheduler;

    public CardActivationModule() {
    }

    @Provides
    @ActivityScope
    ActivationApi provideActivationApi() {
        if (api != null){
            return api;
        }

        // Builds a JSON service with bearer auth and an interception handler built from
        // NetworkClientFactory's shared error map, then creates an implementation of
        // ActivationApi's endpoints from it.
        return new NetworkClientFactory()
                .createJsonEdgeService(builder -> {
                    builder.useBearerAuth();
                    builder.withInterceptionRules(new QiwiInterceptor.AdditionalInterceptionException.HandlerBuilder()
                            .addHandlers(NetworkClientFactory.errorMap())
                            .build());
                }).create(ActivationApi.class);
    }

    @Provides
    @ActivityScope
    CardActivationModel provideActivationModel(ActivationApi api, AuthenticatedApplication app){
        // A preset model takes precedence over the injected api and app, which are then not used.
        if(model != null){
            return model;
        }
        // Builds a new model from the injected api and app plus the module's scheduler, which is
        // null after the no-argument constructor.
        return new CardActivationModel(api,app, scheduler);
    }

    public CardActivationModule(ActivationApi api,
                                CardActivationModel mvvmCardActivationModel,
                                Scheduler scheduler) {
        this.api = api;
        this.model = mvvmCardActivationModel;
        this.scheduler = scheduler;
    }
}
