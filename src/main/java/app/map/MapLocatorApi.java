/*
 * Retrofit interface declaring one GET call that returns map points wrapped in an RxJava
 * Observable.
 */
package app.map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import java.util.List;

import ru.mw.map.objects.MapPoint;

import rx.Observable;

public interface MapLocatorApi {
    /**
     * Java parameter names differ from the query keys: latN and lngW form the north-west corner,
     * latS and lngE the south-east corner, updateMicrotime is sent as activeWithinMinutes, and
     * visibilityRestrictions as withRefillWallet. Retrofit leaves out any query parameter whose
     * argument is null.
     */
    @GET("/locator/v2/nearest/clusters")
    Observable<List<MapPoint>> getNearestClusters(@Query("latNW") Double latN,
                                                  @Query("lngNW") Double lngW,
                                                  @Query("latSE") Double latS,
                                                  @Query("lngSE") Double lngE,
                                                  @Query("zoom") Integer zoom,
                                                  @Query("ttpId") Integer ttpId,
                                                  @Query("activeWithinMinutes") Long updateMicrotime,
                                                  @Query("withRefillWallet") Boolean visibilityRestrictions);

}
