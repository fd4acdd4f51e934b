/*
 * A Dagger subcomponent in ViewModelScope that exposes the unbinding and unbinding-result view
 * model components.
 */
package landaza.unbinding.di

import dagger.Subcomponent

@Subcomponent
@ViewModelScope
interface LandaZaUnbindingComponentProvider {
    fun getUnbindingComponent(): LandaZaUnbindingComponent
    fun getUnbindingResultComponent(): LandaZaUnbindingResultComponent
}
