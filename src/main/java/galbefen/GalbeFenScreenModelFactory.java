/*
 * Dagger factory in activity scope for GalbeFenModel that passes an EsiaIdentificationResult and
 * an IdentificationRepository to GalbeFenScreenModule.provideFinalScreenModel and rejects a null
 * result.
 */
package galbefen;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;

import ru.mw.identification.esiafinalscreen.model.GalbeFenModel;
import ru.mw.identification.esiafinalscreen.model.EsiaIdentificationResult;
import ru.mw.identification.model.IdentificationRepository;

/**
 * Supplies GalbeFenModel from GalbeFenScreenModule using the identification result and the
 * repository. Both providers are resolved on every get(), and this class keeps no instance of its
 * own.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata(
    "ru.mw.authentication.di.scopes.ActivityScope"
)
public final class GalbeFenScreenModelFactory implements Factory<GalbeFenModel> {
    private final GalbeFenScreenModule module;

    /**
     * Supplies the EsiaIdentificationResult, which proxyProvideGalbeFenScreenModel names usecase.
     */
    private final Provider2<EsiaIdentificationResult> esiaProvider;

    /**
     * Supplies the IdentificationRepository, the second argument to the module method.
     */
    private final Provider2<IdentificationRepository> identityProvider;

    public GalbeFenScreenModelFactory(GalbeFenScreenModule module,
            Provider2<EsiaIdentificationResult> esiaProvider,
            Provider2<IdentificationRepository> identityProvider) {
        this.module = module;
        this.esiaProvider = esiaProvider;
        this.identityProvider = identityProvider;
    }

    @Override
    public GalbeFenModel get() {
        // Java evaluates the arguments left to right, so the result provider is called before the
        // repository provider.
        return proxyProvideGalbeFenScreenModel(module, esiaProvider.get(), identityProvider.get());
    }

    /**
     * Stores the providers only; neither is called until get() runs.
     */
    public static GalbeFenScreenModelFactory create(GalbeFenScreenModule module,
            Provider2<EsiaIdentificationResult> esiaProvider,
            Provider2<IdentificationRepository> identityProvider) {
        return new GalbeFenScreenModelFactory(module, esiaProvider,  identityProvider);
    }

    /**
     * The module method is provideFinalScreenModel, not provideGalbeFenScreenModel, so look for
     * that name when changing what is built; a null return throws NullPointerException.
     */
    public static GalbeFenModel proxyProvideGalbeFenScreenModel(GalbeFenScreenModule instance,
            EsiaIdentificationResult usecase, IdentificationRepository identificationRepository) {
        return Preconditions.checkNotNullFromProvides(instance.provideFinalScreenModel(usecase, identificationRepository));
    }
}
