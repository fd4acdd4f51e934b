/*
 * Assembles the PelneLinModel, the PelneLinScope binding here with the most inputs: three
 * providers feed PelneLinModule.providePelneLinManager. get() resolves all three and hands them,
 * with the module, to the static providePelneLinManager, which rejects a null result.
 */
package app.pelnelin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import syrifen.PelneLinModel;
import app.pelnelin.api.PelneLinRegistrationApi;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.pelnelin.util.IdGenerator;

/**
 * Builds the PelneLinModel from the application, a PelneLinRegistrationApi and an IdGenerator.
 * PelneLinStorageFactory and PelneLinUtilFactory produce those last two types.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.pelnelin.di.PelneLinScope")
public final class PelneLinManagerFactory implements Factory<PelneLinModel> {
    private final Provider2<AuthenticatedApplication> application;
    private final PelneLinModule module;
    /**
     * Supplies the PelneLinRegistrationApi passed as the module's second argument.
     */
    private final Provider2<PelneLinRegistrationApi> storageProvider;
    /**
     * Supplies the IdGenerator passed as the module's third and last argument.
     */
    private final Provider2<IdGenerator> utilProvider;

    /**
     * The order is module, application, registration API, then ID generator; create and
     * providePelneLinManager follow the same order.
     */
    public PelneLinManagerFactory(PelneLinModule pelneLinModule, Provider2<AuthenticatedApplication> provider2, Provider2<PelneLinRegistrationApi> provider22, Provider2<IdGenerator> provider23) {
        this.module = pelneLinModule;
        this.application = provider2;
        this.storageProvider = provider22;
        this.utilProvider = provider23;
    }

    public static PelneLinManagerFactory create(PelneLinModule pelneLinModule, Provider2<AuthenticatedApplication> provider2, Provider2<PelneLinRegistrationApi> provider22, Provider2<IdGenerator> provider23) {
        return new PelneLinManagerFactory(pelneLinModule, provider2, provider22, provider23);
    }

    public static PelneLinModel providePelneLinManager(PelneLinModule pelneLinModule, AuthenticatedApplication authenticatedApplication, PelneLinRegistrationApi pelneLinRegistrationApi, IdGenerator idGenerator) {
        // If the module returns null, this throws a NullPointerException instead of handing null
        // to the caller.
        return Preconditions.checkNotNullFromProvides(pelneLinModule.providePelneLinManager(authenticatedApplication, pelneLinRegistrationApi, idGenerator));
    }

    @Override
    public PelneLinModel get() {
        // The providers are queried in parameter order, application first and ID generator last; a
        // fresh set is fetched on every call, since this class caches nothing.
        return providePelneLinManager(this.module, this.application.get(), this.storageProvider.get(), this.utilProvider.get());
    }
}
