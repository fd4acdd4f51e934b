package app.brabenor.di

import androidx.annotation.Nullable
import app.marker2.ViewModelScope
import f7.k_2
import ru.mw.cards.brabeNor.brabeNorUnbind.view.BrabeNorUnbindFragment
import ru.mw.common.cards.brabeNor.BrabeNorUnbindViewModel
import ru.mw.common.viewmodel.ViewModelSource

@k_2(
    modules = [BrabeNorUnbindModule::class],
)
@ViewModelScope
interface BrabeNorUnbindComponent : ViewModelSource<BrabeNorUnbindViewModel> {

    fun inject(fragment: BrabeNorUnbindFragment)

    @k_2.a_2
    interface Builder {
        // cardId may be null and is bound under the name "cardId", which must match the module's
        // qualifier exactly.
        @f7.b_2
        fun setCardId(@l8.b_2("cardId") @Nullable cardId: Long?): Builder
        fun build(): BrabeNorUnbindComponent
    }

}
