package ru.mw.repositories.replenishment;

import ca.f_2;
import ca.i_2;
import ca.k_2;

import rx.Observable;

/**
 * Endpoints for the replenishment config and its promo text; each call passes a language code
 * under the Accept-Language name.
 */
public interface ReplenishmentService {

    @f_2("/mobile/localized/replenishment/v11/replenishment_default.json")
    @k_2("Content-Type: application/json")
    Observable<ReplenishmentItem> loadDefaultReplenishment(@i_2("Accept-Language") String lang);

    @f_2("/mobile/localized/topUpPromo/v1/topUpPromo.json")
    @k_2("Content-Type: application/json")
    Observable<TopUpPromo> loadTopUpPromo(@i_2("Accept-Language") String lang);
}
