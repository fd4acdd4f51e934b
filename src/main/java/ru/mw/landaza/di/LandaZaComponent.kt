package ru.mw.landaza.di

import dagger.Component
import app.landaza.factory.LandaZaBindingFeatureComponent
import landaza.unbinding.di.LandaZaUnbindingComponentProvider

@LandaZaScope
@Component(
    dependencies = [LandaZaDependencies::class],
)
/**
 * Scoped bindings live as long as this component instance. All outside input comes only through
 * LandaZaDependencies.
 */
interface LandaZaComponent {

    val landaZaRouter: LandaZaUnbindingComponentProvider

    val landaZaFeatureApi: LandaZaBindingFeatureComponent
}
