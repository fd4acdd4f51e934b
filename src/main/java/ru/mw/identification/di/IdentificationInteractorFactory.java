/*
 * Dagger factory that assembles an UpdatePassportModel from an IdentificationApi, an AuthSession
 * and an IdentificationRepository, each taken from its own provider. get() resolves all three and
 * hands them to the static provideInteractorInstance, which calls
 * IdentificationInteractorModule.provideInteractor and rejects a null result.
 */
package ru.mw.identification.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import ru.mw.authentication.objects.AuthSession;
import ru.mw.identification.api.status.IdentificationApi;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.identification.model.UpdatePassportModel;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class IdentificationInteractorFactory implements Factory<UpdatePassportModel> {
    private final IdentificationInteractorModule module;
    private final Provider2<IdentificationApi> apiProvider;
    /**
     * Supplies the AuthSession whose account name the module reads; the model receives only that
     * name, not the session itself.
     */
    private final Provider2<AuthSession> accountProvider;
    private final Provider2<IdentificationRepository> modelProvider;

    public IdentificationInteractorFactory(IdentificationInteractorModule module, Provider2<IdentificationApi> apiProvider, Provider2<AuthSession> accountProvider, Provider2<IdentificationRepository> modelProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.accountProvider = accountProvider;
        this.modelProvider = modelProvider;
    }

    public static IdentificationInteractorFactory create(IdentificationInteractorModule module, Provider2<IdentificationApi> apiProvider, Provider2<AuthSession> accountProvider, Provider2<IdentificationRepository> modelProvider) {
        return new IdentificationInteractorFactory(module, apiProvider, accountProvider, modelProvider);
    }

    public static UpdatePassportModel provideInteractorInstance(IdentificationInteractorModule module, IdentificationApi api, AuthSession authSession, IdentificationRepository model) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideInteractor(api, authSession, model));
    }

    @Override
    public UpdatePassportModel get() {
        // Arguments are resolved left to right (api, session, repository) on every call, so a
        // provider that throws stops the call before the module is reached.
        return provideInteractorInstance(module, apiProvider.get(), accountProvider.get(), modelProvider.get());
    }
}
