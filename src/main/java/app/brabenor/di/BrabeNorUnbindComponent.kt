/*
 * A Dagger subcomponent that supplies the unbind view model through BrabeNorUnbindModule and
 * injects BrabeNorUnbindFragment, with a card id handed to its builder.
 */
package app.brabenor.di

import androidx.annotation.Nullable
import app.marker2.ViewModelScope
import dagger.Subcomponent
import ru.mw.cards.brabeNor.brabeNorUnbind.view.BrabeNorUnbindFragment
import ru.mw.common.cards.brabeNor.BrabeNorUnbindViewModel
import ru.mw.common.viewmodel.ViewModelSource

@Subcomponent(
    modules = [BrabeNorUnbindModule::class],
)
@ViewModelScope
interface BrabeNorUnbindComponent : ViewModelSource<BrabeNorUnbindViewModel> {

    fun inject(fragment: BrabeNorUnbindFragment)

    @Subcomponent.Builder
    interface Builder {
        // Binds the card id, which may be null, as a named instance in this subcomponent's graph.
        @dagger.BindsInstance
        fun setCardId(@javax.inject.Named("cardId") @Nullable cardId: Long?): Builder
        fun build(): BrabeNorUnbindComponent
    }

}
