/*
 * Jackson model of one tour: an id plus the ordered list of TourStep pages it shows. The steps
 * list stays null until the "steps" key is set, and the NON_NULL rule leaves null fields out when
 * the object is written.
 */
package ru.mw.widget.tour.api.object;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Tour {

    @JsonProperty("id")
    private String id;
    @JsonProperty("steps")
    private List<TourStep> steps = null;

    /**
     * @return The id
     */
    @JsonProperty("id")
    public String getId() {
        return id;
    }

    /**
     * @return The steps
     */
    @JsonProperty("steps")
    public List<TourStep> getSteps() {
        return steps;
    }

    /**
     * @param id The id
     */
    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @param steps The steps
     */
    @JsonProperty("steps")
    public void setSteps(List<TourStep> steps) {
        this.steps = steps;
    }

}
