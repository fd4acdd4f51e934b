/*
 * Jackson model of one banner with its actions, content and priority, plus helpers that pick an
 * image for a screen and find the link to open. Image choice builds a width-then-ratio index over
 * data.images on each call and uses ceiling lookups, so the smallest image at least as wide as
 * requested is chosen. The last pick is kept in imageCache, and getImageUrl reads it through
 * getImagePojo.
 */
package ru.mw.widget.mainscreen.evambanner.objects;

import android.net.Uri;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "actions",
        "id",
        "data",
        "priority"
})
public class Banner {

    @JsonProperty("actions")
    private List<BannerAction> actions = null;
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("data")
    private BannerContent data;
    @JsonProperty("priority")
    private Integer priority;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonIgnore
    private BannerImage imageCache;

    @JsonIgnore
    public BannerImage getImagePojo(int widthDp, String dpi) {
        // The index is keyed by width in dp, then by ratio string. Both levels are sorted, which
        // is what lets ceilingEntry pick the next size up. It throws NullPointerException if data
        // or its image list is null.
        TreeMap<Integer, TreeMap<String, BannerImage>> transform = new TreeMap<>();
        for (BannerImage v : data.getImages()) {
            Integer widthKey = null;
            switch (v.getWidthDp()) {
                case "max": {
                    // "max" sorts after every numeric width, so it is chosen only when no listed
                    // width reaches the request. Any other value that is not an integer makes
                    // parseInt throw NumberFormatException.
                    widthKey = Integer.MAX_VALUE;
                    break;
                }
                default: {
                    widthKey = Integer.parseInt(v.getWidthDp());
                    break;
                }

            }
            TreeMap<String, BannerImage> stringBannerImageMap;
            if (!transform.containsKey(widthKey)) {
                stringBannerImageMap = new TreeMap<>();
                transform.put(widthKey, stringBannerImageMap);
            } else {
                stringBannerImageMap = transform.get(widthKey);
            }
            // A second image with the same width and ratio replaces the first.
            stringBannerImageMap.put(v.getRatio(), v);
        }

        // Example: with widths "360" and "max", a request of 400 selects the "max" bucket and a
        // request of 300 selects 360.
        Map.Entry<Integer, TreeMap<String, BannerImage>> integerTreeMapEntry = transform.ceilingEntry(widthDp);
        if (integerTreeMapEntry != null) {
            String key = null;
            switch (dpi) {
                case "mdpi":
                    key = "1x";
                    break;
                case "hdpi":
                    key = "1.5x";
                    break;
                case "xhdpi":
                    key = "2x";
                    break;
                case "xxhdpi":
                    key = "3x";
                    break;
                case "xxxhdpi":
                    key = "4x";
                    break;
                default:
                    key = "4x";
                    break;
            }
            // Ratio keys compare as strings, not numbers, so "1.5x" sorts before "1x". A request
            // for "2x" in a bucket holding "1.5x" and "3x" returns "3x". With no key at or above
            // the request, imageCache is left unchanged.
            Map.Entry<String, BannerImage> stringBannerImageEntry = integerTreeMapEntry.getValue().ceilingEntry(key);
            if (stringBannerImageEntry != null) {
                imageCache = stringBannerImageEntry.getValue();
            }
        }

        return imageCache;
    }

    @JsonIgnore
    public String getImageUrl(int width, String dpi) {
        BannerImage imagePojo = getImagePojo(width, dpi);
        if (imagePojo != null) {
            return imagePojo.getUrl();
        }
        return null;
    }

    @JsonIgnore
    public Uri getUri() {
        // Returns the parsed URI of the first action of type "TARGET" whose data type is "URI". It
        // returns null when there are no actions or none match.
        if (this.actions != null) {
            for (BannerAction actionse : actions) {
                if ("TARGET".equals(actionse.getType()) && actionse.getActionData() != null && "URI".equals(actionse.getActionData().getType())) {
                    return Uri.parse(actionse.getActionData().getUri());
                }
            }
        }
        return null;
    }

    @JsonProperty("actions")
    public List<BannerAction> getActions() {
        return actions;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonProperty("data")
    public BannerContent getData() {
        return data;
    }

    @JsonProperty("id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("priority")
    public Integer getPriority() {
        return priority;
    }

    @JsonProperty("actions")
    public void setActions(List<BannerAction> actions) {
        this.actions = actions;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @JsonProperty("data")
    public void setData(BannerContent data) {
        this.data = data;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("priority")
    public void setPriority(Integer priority) {
        this.priority = priority;
    }
}
