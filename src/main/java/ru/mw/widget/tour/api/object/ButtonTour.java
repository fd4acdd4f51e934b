/*
 * Describes one tour button read from JSON and converts its raw strings as Jackson calls the
 * setters. The uri becomes an action code plus an optional parsed Uri, the color string becomes an
 * Android color int, and the layout name becomes a style attribute. Parsing happens only inside
 * the setters, so for any property missing from the JSON the parsed fields keep their defaults,
 * and the getters fall back on those.
 */
package ru.mw.widget.tour.api.object;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import ru.mw.R;
import ru.mw.utils.Utils;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ButtonTour implements Serializable {

    @JsonProperty("layout")
    private String layout;
    @JsonProperty("color")
    private String color;
    @JsonIgnore
    private int parsedLayout;
    @JsonProperty("text")
    private String text;
    @JsonProperty("uri")
    private String uri;

    /**
     * Zero means no usable color; the value stays zero when the color is absent or fails to parse.
     */
    @JsonIgnore
    private int parsedColor = 0;
    @JsonProperty("analytic")
    AnalyticPOJO analytic;

    /**
     * Transient, so Java serialization drops it and only the raw uri string survives.
     */
    @JsonIgnore
    private transient Uri parsedUri;
    /**
     * Stays 0 unless setUri receives a non-empty value.
     */
    int action = 0;

    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

    @JsonProperty("uri")
    public String getUri() {
        return uri;
    }

    /**
     * Expects a non-null value, since it is trimmed first. "next" sets action 2, "cancel" sets 3,
     * and anything else is parsed as a Uri and sets 1. If parsing throws, the exception is logged
     * and action keeps its previous value.
     */
    @JsonProperty("uri")
    public void setUri(String uri) {
        this.uri = uri.trim();

        if (!TextUtils.isEmpty(this.uri)) {
            switch (this.uri) {
                case "next":
                    setAction(2);
                    break;
                case "cancel":
                    setAction(3);
                    break;
                default:
                    try {
                        this.parsedUri = Uri.parse(this.uri);
                        setAction(1);
                    } catch (Exception e) {
                        // Некорректный Uri только логируется
                        Utils.logException(e);
                    }
                    break;
            }
        }
    }

    @JsonProperty("color")
    public String getColor() {
        return color;
    }

    /**
     * Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB". A string it rejects is logged
     * and leaves parsedColor unchanged.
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

    @JsonProperty("layout")
    public String getLayout() {
        return layout;
    }

    @JsonProperty("layout")
    public void setLayout(String layout) {
        this.layout = layout.trim();

        // Only "borderless" selects the borderless style; any other non-empty name gets the filled
        // style.
        if (!TextUtils.isEmpty(this.layout)) {
            switch (this.layout) {
                case "borderless":
                    this.parsedLayout = R.attr.MWButtonStyleTour_Borderless;
                    break;
                default:
                    this.parsedLayout = R.attr.MWButtonStyleTour_Filled;
            }
        }
    }

    /**
     * Falls back to the filled style when setLayout never ran or received a blank value.
     */
    @JsonIgnore
    public int getParsedLayout(){
        return (this.parsedLayout == 0) ? R.attr.MWButtonStyleTour_Filled : this.parsedLayout;
    }

    @JsonIgnore
    public boolean hasCustomColor() {
        return this.parsedColor != 0;
    }

    @JsonIgnore
    public int getParsedColor() {
        return this.parsedColor;
    }

    @JsonIgnore
    public Uri getParsedUri() {
        return this.parsedUri;
    }

    @JsonIgnore
    public int getAction() {
        return action;
    }

    @JsonIgnore
    public void setAction(int action) {
        this.action = action;
    }

    @JsonIgnore
    public AnalyticPOJO getAnalytic() {
        return analytic;
    }

    @JsonIgnore
    public boolean hasAnalytic(){
        return analytic != null;
    }
}
