/*
 * Model of a step's image: a URL string plus an optional color string. setColor parses the color
 * into an int at once, in the same way as TourButton. A color that fails to parse is logged and
 * leaves parsedColor at 0, which hasCustomColor treats as no custom color.
 */
package ru.mw.widget.tour.api.object;

import android.graphics.Color;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import ru.mw.utils.Utils;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TourImage implements Serializable {
    @JsonProperty("url")
    private String url;
    @JsonProperty("color")
    private String color;
    @JsonIgnore
    private int parsedColor = 0;


    @JsonProperty("color")
    public void setColor(String value) {
        color = value.trim();
        if (!TextUtils.isEmpty(color)) {
            try {
                // A value such as "#FF0000" gives a non-zero int, so hasCustomColor becomes true.
                parsedColor = Color.parseColor(color);
            } catch (Exception e) {
                Utils.logThrowable(e);
            }
        }
    }

    @JsonProperty("color")
    public String getColor() {
        return color;
    }

    @JsonIgnore
    public int getParsedColor() {
        return parsedColor;
    }

    /**
     * @return The url
     */
    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonIgnore
    public boolean hasCustomColor() {
        return parsedColor != 0;
    }

    /**
     * @param url The url
     */
    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

}
