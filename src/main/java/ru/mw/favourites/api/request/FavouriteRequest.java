/*
 * Request body for creating a favourite from an existing payment, serialised to JSON with title,
 * comment, schedule and sum. The constructor sets only title, schedule and sum. Because NON_NULL
 * drops null values and the constructor never assigns comment, an instance built this way sends no
 * comment key. Unknown properties are ignored when JSON is read into this class.
 */
package ru.mw.favourites.api.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import ru.mw.favourites.model.FavouritesScheduleTask;
import ru.mw.jalvanex.payment.ElmevikSum;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FavouriteRequest {

    @JsonProperty("title")
    private String title;
    @JsonProperty("comment")
    private String comment;
    @JsonProperty("schedule")
    private FavouritesScheduleTask schedule;
    @JsonProperty("sum")
    ElmevikSum sum;

    public FavouriteRequest(

            @JsonProperty("title") String title,
            @JsonProperty("schedule") FavouritesScheduleTask schedule,
            @JsonProperty("sum") ElmevikSum sum
                            ) {

        this.title = title;
        this.schedule = schedule;
        this.sum = sum;
    }

    @JsonProperty("comment")
    public String getComment() {
        return comment;
    }

    @JsonProperty("schedule")
    public FavouritesScheduleTask getScheduleTask() {
        return schedule;
    }

    @JsonProperty("sum")
    public ElmevikSum getSum() {
        return sum;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }
}
