/*
 * Connects two PelneLinScope types: a PelneLinConfigApi, the type PelneLinStoreFactory produces,
 * is read from a provider and passed to PelneLinModule to obtain a PelneLinConfigProvider. get()
 * only fetches that input and delegates to the static providePelneLinDependency.
 */
package app.pelnelin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import app.di2.Provider2;
import syrifen.PelneLinConfigProvider;
import app.pelnelin.api.PelneLinConfigApi;

/**
 * Produces the PelneLinConfigProvider by handing a PelneLinConfigApi to the module's
 * providePelneLinInteractor.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.pelnelin.di.PelneLinScope")
public final class PelneLinDependencyFactory implements Factory<PelneLinConfigProvider> {
    private final PelneLinModule module;
    private final Provider2<PelneLinConfigApi> provider;

    public PelneLinDependencyFactory(PelneLinModule pelneLinModule, Provider2<PelneLinConfigApi> provider2) {
        this.module = pelneLinModule;
        this.provider = provider2;
    }

    public static PelneLinDependencyFactory create(PelneLinModule pelneLinModule, Provider2<PelneLinConfigApi> provider2) {
        return new PelneLinDependencyFactory(pelneLinModule, provider2);
    }

    public static PelneLinConfigProvider providePelneLinDependency(PelneLinModule pelneLinModule, PelneLinConfigApi pelneLinConfigApi) {
        // A null from the module raises a NullPointerException here rather than later at the point
        // of use.
        return Preconditions.checkNotNullFromProvides(pelneLinModule.providePelneLinInteractor(pelneLinConfigApi));
    }

    @Override
    public PelneLinConfigProvider get() {
        // The config API is requested anew on each call, so the module sees whatever the provider
        // hands out at that moment.
        return providePelneLinDependency(this.module, this.provider.get());
    }
}
