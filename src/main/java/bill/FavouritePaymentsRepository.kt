/*
 * Bridges the favourites repository into RxJava 2 for FavouritesApi. Each fetchFavourites call
 * reads the current account from the session and asks FavouritesRepositories for that account's
 * repository, passing forceNetwork through. It then converts the RxJava 1 favourites stream with
 * RxJavaInterop.
 */
package bill

import billapi.FavouritesApi
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import ru.mw.authentication.objects.AuthSession
import ru.mw.favourites.model.FavouritePayment
import ru.mw.repositories.favourites.FavouritesRepositories
import ru.mw.utils.AppHolder

class FavouritePaymentsRepository(private val accountStorage: AuthSession) : FavouritesApi {
    override fun fetchFavourites(forceNetwork: Boolean): Observable<List<FavouritePayment>> {
        return RxJavaInterop.toV2Observable(FavouritesRepositories.getRepositoryIgnoringApi(AppHolder.getApplication(), accountStorage.getAccount(), forceNetwork).favourites)
    }
}
