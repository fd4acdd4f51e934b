/*
 * Models one page of the tour: title, text, an image and a list of buttons from JSON, plus
 * optional analytics. Jackson fills most fields through the annotated setters. analytic has no
 * setter and is bound through its annotated field.
 */
package ru.mw.widget.tour.api.object;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class Step implements Serializable {
    @JsonProperty("title")
    private String title;
    @JsonProperty("text")
    private String text;
    @JsonProperty("image")
    private Image image;
    /**
     * Stays null when the JSON has no "buttons" key, and NON_NULL then leaves it out on
     * serialization as well.
     */
    @JsonProperty("buttons")
    private List<ButtonTour> buttons = null;
    @JsonProperty("analytic")
    AnalyticPOJO analytic;

    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

    @JsonProperty("image")
    public Image getImage() {
        return image;
    }

    @JsonProperty("image")
    public void setImage(Image image) {
        this.image = image;
    }

    @JsonProperty("buttons")
    public List<ButtonTour> getButtons() {
        return buttons;
    }

    @JsonProperty("buttons")
    public void setButtons(List<ButtonTour> buttons) {
        this.buttons = buttons;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * hasAnalytic only checks that the object exists; callers still need hasShow or hasClick
     * before they use a string.
     */
    @JsonIgnore
    public AnalyticPOJO getAnalytic() {
        return analytic;
    }

    @JsonIgnore
    public boolean hasAnalytic() {
        return analytic != null;
    }
}
