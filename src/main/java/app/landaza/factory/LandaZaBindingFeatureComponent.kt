package app.landaza.factory

import dagger.Subcomponent

/**
 * The Mir Pay binding feature: one instance shares its result holder between the binding screen
 * and the result screen built from it.
 */
@Subcomponent(modules = [LandaZaModule::class])
interface LandaZaBindingFeatureComponent {
    fun bindingBuilder(): LandaZaBindingComponent.Builder
    fun resultBuilder(): LandaZaBindingResultComponent.Builder
}
