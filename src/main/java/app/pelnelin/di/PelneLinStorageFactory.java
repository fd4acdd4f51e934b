/*
 * Provides the PelneLinRegistrationApi that PelneLinManagerFactory takes as its second input,
 * under PelneLinScope. It holds just the module, and get() defers to the static
 * providePelneLinStorage.
 */
package app.pelnelin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.pelnelin.api.PelneLinRegistrationApi;

/**
 * Produces a PelneLinRegistrationApi through the module's provideAlsaNorApi and needs only the
 * module.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.pelnelin.di.PelneLinScope")
public final class PelneLinStorageFactory implements Factory<PelneLinRegistrationApi> {
    private final PelneLinModule module;

    public PelneLinStorageFactory(PelneLinModule pelneLinModule) {
        this.module = pelneLinModule;
    }

    public static PelneLinStorageFactory create(PelneLinModule pelneLinModule) {
        return new PelneLinStorageFactory(pelneLinModule);
    }

    public static PelneLinRegistrationApi providePelneLinStorage(PelneLinModule pelneLinModule) {
        // Rejects a null from the module with a NullPointerException before it can reach an
        // injection site.
        return Preconditions.checkNotNullFromProvides(pelneLinModule.provideAlsaNorApi());
    }

    @Override
    public PelneLinRegistrationApi get() {
        // With no state besides the module, repeated calls each go to the module anew.
        return providePelneLinStorage(this.module);
    }
}
