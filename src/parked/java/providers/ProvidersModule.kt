package providers

import f7.h_2
import f7.i_2
import app.marker2.a_2

@h_2
class ProvidersModule {
    /**
     * Each call builds a holder with operators unset, so hasOperators() starts out false.
     */
    @i_2
    @a_2
    fun provideProvidersHolder(): ProvidersHolder = ProvidersHolder()
}
