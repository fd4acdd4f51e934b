/*
 * Dagger-style factory for UpdatePassportModel. get resolves the API, the account id string and
 * the repository from their providers at call time and builds a new model through newInstance. The
 * account id is therefore whatever the string provider yields at that moment. The scope metadata
 * names an activity scope, but this class keeps no instance and builds a new one on every get.
 * create wraps the three providers, while newInstance takes resolved values.
 */
package ru.mw.identification.model;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import app.di2.Provider2;

import ru.mw.identification.api.status.IdentificationApi;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class UpdatePassportModelFactory implements Factory<UpdatePassportModel> {
    private final Provider2<IdentificationApi> api;
    private final Provider2<String> accountId;
    private final Provider2<IdentificationRepository> identificationRepository;

    public UpdatePassportModelFactory(Provider2<IdentificationApi> api, Provider2<String> accountId, Provider2<IdentificationRepository> identificationRepository) {
        this.api = api;
        this.accountId = accountId;
        this.identificationRepository = identificationRepository;
    }

    @Override
    public UpdatePassportModel get() {
        return newInstance(api.get(), accountId.get(), identificationRepository.get());
    }

    public static UpdatePassportModelFactory create(Provider2<IdentificationApi> api, Provider2<String> accountId, Provider2<IdentificationRepository> identificationRepository) {
        return new UpdatePassportModelFactory(api, accountId, identificationRepository);
    }

    public static UpdatePassportModel newInstance(IdentificationApi api, String accountId, IdentificationRepository identificationRepository) {
        return new UpdatePassportModel(api, accountId, identificationRepository);
    }
}
