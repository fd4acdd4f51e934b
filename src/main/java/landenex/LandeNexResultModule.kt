/*
 * Dagger module supplying a LandeNexFinalScreenModel, built once per PerScreen scope instance.
 */
package landenex

import dagger.Module
import dagger.Provides
import ru.mw.cards.rename.result.model.LandeNexFinalScreenModel
import scope.PerScreen

@Module
class LandeNexResultModule {
    @PerScreen
    @Provides
    fun provideResultModel() = LandeNexFinalScreenModel()
}
