package app.landaza.factory

import dagger.BindsInstance
import dagger.Subcomponent
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.landaza.binding.view.LandaZaBindingFragment
import ru.mw.landaza.binding.viewModel.LandaZaBindingViewModel

/**
 * View model source for the binding screen, seeded with the card id and alias.
 */
@Subcomponent(modules = [LandaZaBindingModule::class])
interface LandaZaBindingComponent : ViewModelSource<LandaZaBindingViewModel> {
    fun inject(fragment: LandaZaBindingFragment)

    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun setCardId(cardId: Long): Builder

        @BindsInstance
        fun setCardAlias(cardAlias: String): Builder

        fun build(): LandaZaBindingComponent
    }
}
