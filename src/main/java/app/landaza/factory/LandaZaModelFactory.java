/*
 * Supplies a LandaZaResultHolder by calling the module's provideLandaZaResultRepository on each
 * get() and checking the returned holder for null.
 */
package app.landaza.factory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.landaza.model.LandaZaResultHolder;

/**
 * Unlike the view model factories, this binding is scoped to LandaZaBindingScope rather than
 * ActivityScope.
 */
@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.landaza.binding.di.LandaZaBindingScope")
public final class LandaZaModelFactory implements Factory<LandaZaResultHolder> {
    private final LandaZaModule module;

    public LandaZaModelFactory(LandaZaModule module) {
        this.module = module;
    }

    @Override
    public LandaZaResultHolder get() {
        return provideModel(module);
    }

    public static LandaZaModelFactory create(LandaZaModule module) {
        return new LandaZaModelFactory(module);
    }

    /**
     * A null from the module becomes a NullPointerException, so an injected holder is never null.
     */
    public static LandaZaResultHolder provideModel(LandaZaModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideLandaZaResultRepository());
    }
}
