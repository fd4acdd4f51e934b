/*
 * Dagger-style factory for IdentificationRepository. It keeps one provider per constructor
 * dependency and resolves all five on each get call, passing them to newInstance in constructor
 * order. Every get therefore builds a separate repository with its own subjects, cache and
 * subscription composite. create only wraps the providers, while newInstance takes already
 * resolved instances and calls the injecting constructor directly.
 */
package ru.mw.identification.model;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import app.di2.Provider2;

import identification.api.IdentificationApi2;

import ru.mw.authentication.objects.AuthSession;
import ru.mw.identification.api.status.IdentificationApi;
import ru.mw.identification.downgradestatus.feature.DowngradeStatusFeature;
import ru.mw.identification.idrequest.model.IdentificationRequestSource;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class IdentificationRepositoryFactory implements Factory<IdentificationRepository> {
    /**
     * Providers are held rather than values, so what each get receives depends on how these
     * providers are bound.
     */
    private final Provider2<IdentificationApi> api;
    private final Provider2<AuthSession> account;
    private final Provider2<IdentificationRequestSource> idRequestModel;
    private final Provider2<IdentificationApi2> limitsApi;
    private final Provider2<DowngradeStatusFeature> feature;

    public IdentificationRepositoryFactory(Provider2<IdentificationApi> api, Provider2<AuthSession> account, Provider2<IdentificationRequestSource> idRequestModel, Provider2<IdentificationApi2> limitsApi, Provider2<DowngradeStatusFeature> feature) {
        this.api = api;
        this.account = account;
        this.idRequestModel = idRequestModel;
        this.limitsApi = limitsApi;
        this.feature = feature;
    }

    @Override
    public IdentificationRepository get() {
        // Order must match the constructor: api, account, idRequestModel, limitsApi, feature.
        return newInstance(api.get(), account.get(),idRequestModel.get(),limitsApi.get(), feature.get());
    }

    public static IdentificationRepositoryFactory create(Provider2<IdentificationApi> api, Provider2<AuthSession> account, Provider2<IdentificationRequestSource> idRequestModel, Provider2<IdentificationApi2> limitsApi, Provider2<DowngradeStatusFeature> feature) {
        return new IdentificationRepositoryFactory(api, account, idRequestModel,limitsApi, feature);
    }

    public static IdentificationRepository newInstance(IdentificationApi api, AuthSession account, IdentificationRequestSource idRequestModel, IdentificationApi2 limitsApi, DowngradeStatusFeature feature) {
        return new IdentificationRepository(api, account, idRequestModel,limitsApi, feature);
    }
}
