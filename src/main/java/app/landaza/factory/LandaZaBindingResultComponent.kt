package app.landaza.factory

import dagger.BindsInstance
import dagger.Subcomponent
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.landaza.binding.view.LandaZaBindingResultFragment
import ru.mw.landaza.binding.viewModel.LandaZaBindingResultViewModel

/**
 * View model source for the binding result screen, seeded with the result and the card alias.
 */
@Subcomponent(modules = [LandaZaBindingResultModule::class])
interface LandaZaBindingResultComponent : ViewModelSource<LandaZaBindingResultViewModel> {
    fun inject(fragment: LandaZaBindingResultFragment)

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun setBindResult(bindResult: LandaZaBindingResultFragment.BindResult): Builder

        @BindsInstance
        fun setCardAlias(cardAlias: String): Builder

        fun build(): LandaZaBindingResultComponent
    }
}
