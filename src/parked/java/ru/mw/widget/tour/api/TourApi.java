package ru.mw.widget.tour.api;

import ca.f_2;
import ca.s_2;

import ru.mw.widget.tour.api.object.TourResponse;

import rx.Observable;

/**
 * Supplies the tour named by tourFile. The local and remote implementations accept the same names.
 */
public interface TourApi {
    @f_2("mobile/promo/tour/v2/android/{tourFile}.json")
    Observable<TourResponse> getTour(@s_2("tourFile") String tourFile);
}
