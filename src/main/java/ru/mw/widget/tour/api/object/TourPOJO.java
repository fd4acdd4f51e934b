/*
 * Top-level JSON wrapper: the response body holds a single "tour" object, which Jackson unwraps
 * into the Tour field that the presenter reads.
 */
package ru.mw.widget.tour.api.object;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TourPOJO {

    @JsonProperty("tour")
    private Tour tour;

    @JsonProperty("tour")
    public Tour getTour() {
        return tour;
    }

    @JsonProperty("tour")
    public void setTour(Tour tour) {
        this.tour = tour;
    }

}
