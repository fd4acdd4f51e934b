/*
 * Retrofit interface for a person's feed. It lists the feed items, marks one item read by its id,
 * and fetches the feed info, each returned as an RxJava stream.
 */
package feed

import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import ru.mw.feed.model.data.FeedInfo
import ru.mw.feed.model.data.FeedItem

interface FeedApi {
    @GET("/qw-user-feed/v1/persons/{personId}/feed/items")
    fun getFeedItems(@Path("personId") personId: String) : Observable<List<FeedItem>>

    /**
     * The Completable carries no body: it only completes on success or signals the error.
     */
    @PUT("/qw-user-feed/v1/persons/{personId}/feed/items/{itemId}/mark-read")
    fun markRead(@Path("personId") personId: String, @Path("itemId") itemId: String) : Completable

    @GET("/qw-user-feed/v1/persons/{personId}/feed/info")
    fun getFeedInfo(@Path("personId") personId: String): Observable<FeedInfo>
}
