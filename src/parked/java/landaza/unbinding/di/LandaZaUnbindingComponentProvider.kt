package landaza.unbinding.di

import f7.k_2

@k_2
@ViewModelScope
interface LandaZaUnbindingComponentProvider {
    fun getUnbindingComponent(): LandaZaUnbindingComponent
    fun getUnbindingResultComponent(): LandaZaUnbindingResultComponent
}
