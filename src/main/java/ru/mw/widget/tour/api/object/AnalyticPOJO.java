/*
 * Holds the two analytics strings read from JSON under "click" and "show". The getters return
 * trimmed values, or null when the string is blank, and the has-checks let callers skip sending an
 * event.
 */
package ru.mw.widget.tour.api.object;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class AnalyticPOJO implements Serializable {
    @JsonProperty("click")
    private String click;
    @JsonProperty("show")
    private String show;

    /**
     * Null or empty becomes null, and anything else is trimmed. Because hasClick tests the
     * untrimmed field, "   " makes hasClick true while getClick returns "".
     */
    @JsonIgnore
    public String getClick() {
        if (TextUtils.isEmpty(click)) {
            return null;
        } else {
            return click.trim();
        }
    }

    @JsonProperty("click")
    public void setClick(String click) {
        this.click = click;
    }

    @JsonIgnore
    public String getShow() {
        if (TextUtils.isEmpty(show)) {
            return null;
        } else {
            return show.trim();
        }
    }

    @JsonProperty("show")
    public void setShow(String show) {
        this.show = show;
    }

    @JsonIgnore
    public boolean hasClick() {
        return !TextUtils.isEmpty(click);
    }

    @JsonIgnore
    public boolean hasShow() {
        return !TextUtils.isEmpty(show);
    }
}
