/*
 * Holds the two analytics event labels that Jackson fills from the "click" and "show" JSON keys.
 * Callers check hasClick or hasShow first and then read the label. The getters return the label
 * trimmed, or null when the stored label is null or empty.
 */
package ru.mw.widget.tour.api.object;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AnalyticsData implements Serializable {
    @JsonProperty("click")
    private String clickLabel;
    @JsonProperty("show")
    private String showLabel;

    /**
     * @return The clickLabel
     */
    @JsonIgnore
    public String getClick() {
        // A label of only spaces passes this check and comes back as an empty string after trim,
        // e.g. "  " gives "".
        if (!TextUtils.isEmpty(clickLabel)) {
            return clickLabel.trim();
        }
        return null;
    }

    @JsonIgnore
    public String getShow() {
        if (hasShow()) return showLabel.trim();
        return null;
    }

    @JsonIgnore
    public boolean hasClick() {
        return !TextUtils.isEmpty(clickLabel);
    }

    @JsonIgnore
    public boolean hasShow() {
        return !TextUtils.isEmpty(showLabel);
    }

    /**
     * @param click The clickLabel
     */
    @JsonProperty("click")
    public void setClick(String click) {
        this.clickLabel = click;
    }

    /**
     * @param show The showLabel
     */
    @JsonProperty("show")
    public void setShow(String show) {
        this.showLabel = show;
    }

}
