package landenex

import f7.h_2
import f7.i_2
import ru.mw.cards.rename.result.model.LandeNexFinalScreenModel
import scope.PerScreen

@h_2
class LandeNexResultModule {
    @PerScreen
    @i_2
    fun provideResultModel() = LandeNexFinalScreenModel()
}
