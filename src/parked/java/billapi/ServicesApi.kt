package billapi

import app.banner.FavouriteMainEntity
import io.reactivex.b0_2

interface ServicesApi {
    /**
     * forceNetwork is passed on each call; the interface holds no such flag.
     */
    fun fetchServices(forceNetwork: Boolean): b0_2<List<FavouriteMainEntity>>
}
