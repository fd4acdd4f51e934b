/*
 * Dagger module that binds ChequeApi to a new ChequeRepository and FavouritesApi to the result of
 * FavouritesApiCreatorProd().create(), each tagged RuntimeMarkerB like PaymentComponent.
 */
package app.payment.di

import app.marker2.RuntimeMarkerB
import dagger.Module
import dagger.Provides
import ru.mw.favourites.api.FavouritesApi
import ru.mw.favourites.api.FavouritesApiCreatorProd
import ru.mw.payment.cheque.ChequeApi
import ru.mw.payment.cheque.ChequeRepository

@Module
class PaymentApiModule {

    @RuntimeMarkerB
    @Provides
    fun provideChequeApi(): ChequeApi = ChequeRepository()

    @RuntimeMarkerB
    @Provides
    fun provideFavouritesApi(): FavouritesApi = FavouritesApiCreatorProd().create()
}
