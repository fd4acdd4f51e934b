/*
 * Sends a person's device root access info in the request body, and the RxJava 2 Completable
 * completes on success and errors on failure.
 */
package banners

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import ru.mw.main.entity.DeviceRootAccessInfoDto

interface DeviceRootAccessApi {

    @POST("qw-devices-root-access-info/v1/persons/{personId}/root")
    fun reportRootAccess(@Path("personId") personId: String,
                         @Body deviceRootAccessInfo: DeviceRootAccessInfoDto): Completable
}
