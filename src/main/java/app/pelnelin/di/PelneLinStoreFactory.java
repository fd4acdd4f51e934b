/*
 * Makes the PelneLinConfigApi available under PelneLinScope, holding only the PelneLinModule;
 * get() delegates to the static providePelneLinStore so direct and generated callers share one
 * null check.
 */
package app.pelnelin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.pelnelin.api.PelneLinConfigApi;

/**
 * Produces the PelneLinConfigApi through the module's provideStaticApi. PelneLinDependencyFactory
 * takes this type as its input.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.pelnelin.di.PelneLinScope")
public final class PelneLinStoreFactory implements Factory<PelneLinConfigApi> {
    private final PelneLinModule module;

    public PelneLinStoreFactory(PelneLinModule pelneLinModule) {
        this.module = pelneLinModule;
    }

    public static PelneLinStoreFactory create(PelneLinModule pelneLinModule) {
        return new PelneLinStoreFactory(pelneLinModule);
    }

    public static PelneLinConfigApi providePelneLinStore(PelneLinModule pelneLinModule) {
        // The module method called is provideStaticApi; a null result throws a
        // NullPointerException here.
        return Preconditions.checkNotNullFromProvides(pelneLinModule.provideStaticApi());
    }

    @Override
    public PelneLinConfigApi get() {
        // Calls the module on every get(); nothing is cached in this class.
        return providePelneLinStore(this.module);
    }
}
