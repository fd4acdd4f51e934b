/*
 * Supplies the SbpC2bInfoRepository from the same SbpC2bFormModule that builds the form view
 * model, by calling its provideInfoRepository with no other dependencies.
 */
package sbp.c2b.injection;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.common.sbp.c2bGetPayment.common.SbpC2bInfoRepository;

@DaggerGenerated
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
public final class SbpC2bInfoRepositoryFactory implements Factory<SbpC2bInfoRepository> {
    private final SbpC2bFormModule module;

    public SbpC2bInfoRepositoryFactory(SbpC2bFormModule module) {
        this.module = module;
    }

    @Override
    public SbpC2bInfoRepository get() {
        return proxyProvideRepository(module);
    }

    public static SbpC2bInfoRepositoryFactory create(SbpC2bFormModule module) {
        return new SbpC2bInfoRepositoryFactory(module);
    }

    /**
     * A null from the module raises a NullPointerException here instead of reaching the graph.
     */
    public static SbpC2bInfoRepository proxyProvideRepository(SbpC2bFormModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideInfoRepository());
    }
}
