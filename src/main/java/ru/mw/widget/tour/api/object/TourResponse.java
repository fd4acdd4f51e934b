/*
 * Top-level wrapper for the tour response body: the "tour" key maps to a single Tour, which stays
 * null when the key is absent.
 */
package ru.mw.widget.tour.api.object;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TourResponse {

    @JsonProperty("tour")
    private Tour tour;

    /**
     * 
     * @return
     *     The tour
     */
    @JsonProperty("tour")
    public Tour getTour() {
        return tour;
    }

    /**
     * 
     * @param tour
     *     The tour
     */
    @JsonProperty("tour")
    public void setTour(Tour tour) {
        this.tour = tour;
    }

}
