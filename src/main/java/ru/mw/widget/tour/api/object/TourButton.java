/*
 * Describes one tour button as read by Jackson and turns its raw strings into ready-to-use values
 * while they are set. The color, layout and uri setters each parse their value at once into
 * parsedColor, parsedLayout, and parsedUri plus an action code. Screen code then reads only the
 * parsed getters. A value that fails to parse is logged and leaves the parsed field as it was. The
 * action code is meant to be one of the four constants checked by ButtonActionType.
 */
package ru.mw.widget.tour.api.object;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.IntDef;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.mw.R;
import ru.mw.utils.Utils;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class TourButton implements Serializable {
    @JsonProperty("text")
    private String text;
    @JsonProperty("uri")
    private String uri;
    @JsonProperty("color")
    private String color;
    @JsonProperty("layout")
    private String layout;
    @JsonProperty("analytic")
    AnalyticsData analytic;

    /**
     * 0 means no custom color, and hasCustomColor relies on this, so a color that parses to 0
     * ("#00000000") also counts as none.
     */
    @JsonIgnore
    private int parsedColor = 0;
    /**
     * android.net.Uri is not Serializable, so the field is transient and is not carried when the
     * button is serialized.
     */
    @JsonIgnore
    private transient Uri parsedUri;
    /**
     * Stays 0 until setLayout runs; getParsedLayout maps 0 to the default button layout.
     */
    @JsonIgnore
    private int parsedLayout;

    public static final int ACTION_NONE = 0;
    public static final int ACTION_OPEN_URI = 1;
    public static final int ACTION_NEXT = 2;
    public static final int ACTION_CLOSE = 3;

    /**
     * @return The text
     */
    @JsonProperty("text")
    public String getText() {
        return text;
    }

    @JsonProperty("color")
    public String getColor() {
        return color;
    }

    @JsonProperty("layout")
    public String getLayout() {
        return layout;
    }

    @JsonIgnore
    public boolean hasAnalytic() {
        return analytic != null;
    }

    @JsonIgnore
    public int getParsedColor() {
        return parsedColor;
    }

    @JsonIgnore
    public Uri getParsedUri() {
        return parsedUri;
    }

    @JsonIgnore
    public int getParsedLayout() {
        // A button with no "layout" key gets the default layout resource.
        return parsedLayout == 0 ? R.layout.widget_qiwi_button_1 : parsedLayout;
    }

    @JsonIgnore
    public AnalyticsData getAnalytic() {
        return analytic;
    }

    /**
     * @return The uri
     */
    @JsonProperty("uri")
    public String getUri() {
        return uri;
    }

    @JsonProperty("color")
    public void setColor(String value) {
        color = value.trim();
        if (!TextUtils.isEmpty(color)) {
            try {
                // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws on
                // an unknown string; the throw is logged and parsedColor keeps its old value.
                parsedColor = Color.parseColor(color);
            } catch (Exception e) {
                Utils.logThrowable(e);
            }
        }
    }

    @JsonProperty("layout")
    public void setLayout(String value) {
        layout = value.trim();
        if (!TextUtils.isEmpty(layout)) {
            // Only "borderless" selects the borderless layout; any other non-empty value falls
            // back to the default layout.
            switch (layout) {
                case "borderless":
                    this.parsedLayout = R.layout.widget_qiwi_button_2_borderless;
                    break;
                default:
                    this.parsedLayout = R.layout.widget_qiwi_button_1;
            }
        }
    }

    /**
     * @param text The text
     */
    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

    @JsonIgnore
    public boolean hasCustomColor() {
        return parsedColor != 0;
    }

    /**
     * @param value The uri
     */
    @JsonProperty("uri")
    public void setUri(String value) {
        uri = value.trim();
        if (!TextUtils.isEmpty(uri)) {
            // The keywords "cancel" and "next" become the close and next-step actions; any other
            // string is parsed as a URI to open and sets ACTION_OPEN_URI. A uri that is empty
            // after trimming leaves the action at ACTION_NONE.
            switch (uri) {
                case "cancel":
                    setAction(ACTION_CLOSE);
                    break;
                case "next":
                    setAction(ACTION_NEXT);
                    break;
                default:
                    try {
                        parsedUri = Uri.parse(uri);
                        setAction(ACTION_OPEN_URI);
                    } catch (Exception e) {
                        Utils.logThrowable(e);
                    }
            }
        }
    }

    /**
     * Package-private action code, changed only through setUri or setAction. With ACTION_NONE, a
     * click on the button sends its analytics and does nothing else.
     */
    int action = ACTION_NONE;

    @JsonIgnore
    public void setAction(@ButtonActionType int action) {
        this.action = action;
    }

    @JsonIgnore
    public int getAction() {
        return action;
    }

    /**
     * Source-only int definition that lets lint check that setAction receives one of the four
     * action constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ACTION_NONE, ACTION_OPEN_URI, ACTION_NEXT, ACTION_CLOSE})
    public @interface ButtonActionType {
    }
}
