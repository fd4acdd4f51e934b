/*
 * Carries a step image's name and optional color from JSON, converting the color string to an
 * Android color int as soon as Jackson sets it.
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
public class Image implements Serializable {
    @JsonProperty("url")
    private String url;
    @JsonProperty("color")
    private String color;

    @JsonIgnore
    private int parsedColor = 0;

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JsonProperty("color")
    public String getColor() {
        return color;
    }

    /**
     * The value is trimmed before the empty check, so it must be non-null. An unparseable color is
     * logged and leaves parsedColor at 0.
     */
    @JsonProperty("color")
    public void setColor(String color) {
        this.color = color.trim();

        if (!TextUtils.isEmpty(this.color)) {
            try {
                this.parsedColor = Color.parseColor(this.color);
            } catch (Exception e) {
                Utils.logException(e);
            }
        }
    }

    /**
     * A color that parses to 0, such as "#00000000", counts as no custom color.
     */
    @JsonIgnore
    public boolean hasCustomColor(){
        return parsedColor != 0;
    }

    @JsonIgnore
    public int getParsedColor() {
        return parsedColor;
    }
}
