/*
 * Retrofit endpoints for push notification settings. Reading fetches one person's settings by
 * person id. Updating sends the same Data type keyed by device token and reports only success or
 * failure.
 */
package app.pushsettings

import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import ru.mw.settings.api.Data

interface PushSettingsApi {
    @PUT("/push-notifications-settings/v1/person-push-settings/{deviceToken}")
    fun updatePushSettings(@Path("deviceToken") deviceToken: String, @Body body: Data): Completable

    @GET("/push-notifications-settings/v1/persons/{personId}/push-settings")
    fun getPushSettings(@Path("personId") personId: String): Single<Data>
}
