package app.landaza.factory

import dagger.Module
import dagger.Provides
import ru.mw.landaza.model.LandaZaResultHolder
import ru.mw.landaza.model.LandaZaResultStore

@Module
class LandaZaModule {

    /** The in-memory holder the binding and result screens share. */
    @Provides
    fun provideLandaZaResultRepository(): LandaZaResultHolder = LandaZaResultStore()
}
