/*
 * Jackson model of one card image with pixel width and height, URL and ratio string. equals and
 * hashCode use all four fields, so images with the same values count as equal in lists and as keys
 * in hash sets and maps. The two-argument constructor is hidden from Jackson, which builds
 * instances through the no-argument one and the setters.
 */
package ru.mw.cards.list.api.dto;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CardImage2 {

    /**
     * Primitive longs default to 0 when the key is absent and are never null, so NON_NULL always
     * writes them.
     */
    @JsonProperty("width")
    private long width;
    @JsonProperty("height")
    private long height;
    @JsonProperty("url")
    private String url;
    @JsonProperty("ratio")
    private String ratio;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CardImage2 that = (CardImage2) o;
        // Primitives are compared directly; url and ratio are null-safe, so two nulls match.
        if (getWidth() != that.getWidth()) return false;
        if (getHeight() != that.getHeight()) return false;
        if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) return false;
        return getRatio() != null ? getRatio().equals(that.getRatio()) : that.getRatio() == null;
    }

    @Override
    public int hashCode() {
        int result = getUrl() != null ? getUrl().hashCode() : 0;
        // Folds the 64-bit value into an int by XOR of its high and low halves; width 300 has a
        // zero high half and adds 300.
        result = 31 * result + (int) (getWidth() ^ (getWidth() >>> 32));
        result = 31 * result + (int) (getHeight() ^ (getHeight() >>> 32));
        result = 31 * result + (getRatio() != null ? getRatio().hashCode() : 0);
        return result;
    }

    /**
     * Leaves width and height at 0, so such an image equals a parsed one only if that one also has
     * 0 for both.
     */
    @JsonIgnore
    public CardImage2(String url, String ratio) {
        this.url = url;
        this.ratio = ratio;
    }

    public CardImage2() {
    }

    @JsonProperty("height")
    public long getHeight() {
        return height;
    }

    @JsonProperty("ratio")
    public String getRatio() {
        return ratio;
    }

    @JsonProperty("url")
    public String getUrl() {
        return url;
    }

    @JsonProperty("width")
    public long getWidth() {
        return width;
    }

    @JsonProperty("height")
    public void setHeight(long height) {
        this.height = height;
    }

    @JsonProperty("ratio")
    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    /**
     * Setters change fields used by hashCode, so an image must not be changed while it sits in a
     * hash-based collection.
     */
    @JsonProperty("url")
    public void setUrl(String url) {
        this.url = url;
    }

    @JsonProperty("width")
    public void setWidth(long width) {
        this.width = width;
    }

}
