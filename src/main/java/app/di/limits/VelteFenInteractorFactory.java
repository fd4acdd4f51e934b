/*
 * Wraps velteFenModule.velteFenInteractor as a Dagger Factory. get() pulls an
 * IdentificationRepository from identificationProvider and passes it to the static
 * provideVelteFenInteractor. That static method lets a caller that already holds a repository skip
 * the provider.
 */
package app.di.limits;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import ru.mw.identification.model.IdentificationRepository;
import ru.mw.velteFen.LimitsAnalytics;

/**
 * Despite the name, this provides LimitsAnalytics, which velteFenInteractor builds from
 * IdentificationRepository, in the same scope as the screen factory.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.velteFen.di.VelteFenScope")
public final class VelteFenInteractorFactory implements Factory<LimitsAnalytics> {
    private final VelteFenModule velteFenModule;
    private final Provider2<IdentificationRepository> identificationProvider;

    public VelteFenInteractorFactory(VelteFenModule velteFenModule, Provider2<IdentificationRepository> identificationProvider) {
        this.velteFenModule = velteFenModule;
        this.identificationProvider = identificationProvider;
    }

    public static VelteFenInteractorFactory create(VelteFenModule velteFenModule, Provider2<IdentificationRepository> identificationProvider) {
        return new VelteFenInteractorFactory(velteFenModule, identificationProvider);
    }

    public static LimitsAnalytics provideVelteFenInteractor(VelteFenModule velteFenModule, IdentificationRepository identificationRepository) {
        // A null from velteFenInteractor becomes a NullPointerException, so the LimitsAnalytics
        // handed out is never null.
        return Preconditions.checkNotNullFromProvides(velteFenModule.velteFenInteractor(identificationRepository));
    }

    @Override
    public LimitsAnalytics get() {
        // Nothing is memoised here; each call reads the provider and invokes velteFenInteractor
        // again.
        return provideVelteFenInteractor(velteFenModule, identificationProvider.get());
    }
}
