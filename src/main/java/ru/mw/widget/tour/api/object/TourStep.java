/*
 * Model of one tour page: title, body text, image, the buttons shown under it and optional
 * analytics labels, all filled by Jackson. It is Serializable so a page fragment can carry it in
 * its arguments Bundle. That works because TourImage, TourButton and AnalyticsData are
 * Serializable too.
 */
package ru.mw.widget.tour.api.object;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TourStep implements Serializable {

    @JsonProperty("image")
    private TourImage image;
    @JsonProperty("text")
    private String text;
    @JsonProperty("title")
    private String title;
    /**
     * Stays null when the "buttons" key is absent.
     */
    @JsonProperty("buttons")
    private List<TourButton> buttons = null;
    /**
     * Package-private; callers read it through getAnalytic after checking hasAnalytic, as with
     * TourButton.
     */
    @JsonProperty("analytic")
    AnalyticsData analytic;

    @JsonIgnore
    public AnalyticsData getAnalytic() {
        return analytic;
    }

    @JsonIgnore
    public boolean hasAnalytic() {
        return analytic != null;
    }

    /**
     * @return The image
     */
    @JsonProperty("image")
    public TourImage getImage() {
        return image;
    }

    /**
     * @return The text
     */
    @JsonProperty("text")
    public String getText() {
        return text;
    }

    /**
     * @return The title
     */
    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    /**
     * @return The buttons
     */
    @JsonProperty("buttons")
    public List<TourButton> getButtons() {
        return buttons;
    }

    /**
     * @param image The image
     */
    @JsonProperty("image")
    public void setImage(TourImage image) {
        this.image = image;
    }

    /**
     * @param text The text
     */
    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @param title The title
     */
    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @param buttons The buttons
     */
    @JsonProperty("buttons")
    public void setButtons(List<TourButton> buttons) {
        this.buttons = buttons;
    }

}
