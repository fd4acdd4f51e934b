package app.map;

import ca.f_2;
import ca.t_2;

import java.util.List;

import ru.mw.map.objects.MapPoint;

import rx.Observable;

public interface MapLocatorApi {
    /**
     * Values go out under the strings shown, not the Java names. updateMicrotime is sent as
     * activeWithinMinutes, and visibilityRestrictions as withRefillWallet. The corners are
     * north-west (latN, lngW) and south-east (latS, lngE).
     */
    @f_2("/locator/v2/nearest/clusters")
    Observable<List<MapPoint>> getNearestClusters(@t_2("latNW") Double latN,
                                                  @t_2("lngNW") Double lngW,
                                                  @t_2("latSE") Double latS,
                                                  @t_2("lngSE") Double lngE,
                                                  @t_2("zoom") Integer zoom,
                                                  @t_2("ttpId") Integer ttpId,
                                                  @t_2("activeWithinMinutes") Long updateMicrotime,
                                                  @t_2("withRefillWallet") Boolean visibilityRestrictions);

}
