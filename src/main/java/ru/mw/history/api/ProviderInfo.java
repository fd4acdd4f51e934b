/*
 * JSON model of a payment provider: short and long names, logo and site URLs, a description, an id
 * and two loosely typed fields. keys takes any JSON value and extras a list of arbitrary values,
 * so the code that reads them decides their shape. Null fields are left out when serialized, and
 * equality and hashing cover every field.
 */
package ru.mw.history.api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class ProviderInfo implements Serializable {

    @JsonProperty("shortName")
    private String shortName;
    @JsonProperty("longName")
    private String longName;
    @JsonProperty("logoUrl")
    private String logoUrl;
    @JsonProperty("description")
    private String description;
    /**
     * Typed as Object, so Jackson fills it with whatever JSON structure arrives: a map, list,
     * string, number or boolean.
     */
    @JsonProperty("keys")
    private Object keys;
    /**
     * Starts as null, so under NON_NULL an instance without extras serializes without the field.
     */
    @JsonProperty("extras")
    private List<Object> extras = null;
    @JsonProperty("siteUrl")
    private String siteUrl;
    @JsonProperty("id")
    private Long id;

    /**
     * Compares all eight fields, with null equal only to null. The getClass test means a subclass
     * instance never equals a ProviderInfo. keys and extras use their own equals, so deserialized
     * maps and lists compare by content.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProviderInfo that = (ProviderInfo) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (shortName != null ? !shortName.equals(that.shortName) : that.shortName != null)
            return false;
        if (longName != null ? !longName.equals(that.longName) : that.longName != null)
            return false;
        if (logoUrl != null ? !logoUrl.equals(that.logoUrl) : that.logoUrl != null) return false;
        if (description != null ? !description.equals(that.description) : that.description != null)
            return false;
        if (keys != null ? !keys.equals(that.keys) : that.keys != null) return false;
        if (siteUrl != null ? !siteUrl.equals(that.siteUrl) : that.siteUrl != null) return false;
        return extras != null ? extras.equals(that.extras) : that.extras == null;

    }

    /**
     * Folds the same eight fields as equals, starting from id, with the 31 multiplier; a null
     * field contributes 0, which keeps hashCode consistent with equals.
     */
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (shortName != null ? shortName.hashCode() : 0);
        result = 31 * result + (longName != null ? longName.hashCode() : 0);
        result = 31 * result + (logoUrl != null ? logoUrl.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (keys != null ? keys.hashCode() : 0);
        result = 31 * result + (siteUrl != null ? siteUrl.hashCode() : 0);
        result = 31 * result + (extras != null ? extras.hashCode() : 0);
        return result;
    }

    /**
     * No args constructor for use in serialization
     */
    public ProviderInfo() {
    }

    @JsonIgnore
    public ProviderInfo(Long id) {
        super();
        this.id = id;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("extras")
    public List<Object> getExtras() {
        return extras;
    }

    @JsonProperty("id")
    public Long getId() {
        return id;
    }

    @JsonProperty("keys")
    public Object getKeys() {
        return keys;
    }

    @JsonProperty("logoUrl")
    public String getLogoUrl() {
        return logoUrl;
    }

    @JsonProperty("longName")
    public String getLongName() {
        return longName;
    }

    @JsonProperty("shortName")
    public String getShortName() {
        return shortName;
    }

    @JsonProperty("siteUrl")
    public String getSiteUrl() {
        return siteUrl;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("extras")
    public void setExtras(List<Object> extras) {
        this.extras = extras;
    }

    @JsonProperty("id")
    public void setId(Long id) {
        this.id = id;
    }

    @JsonProperty("keys")
    public void setKeys(Object keys) {
        this.keys = keys;
    }

    @JsonProperty("logoUrl")
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    @JsonProperty("longName")
    public void setLongName(String longName) {
        this.longName = longName;
    }

    @JsonProperty("shortName")
    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @JsonProperty("siteUrl")
    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }
}
