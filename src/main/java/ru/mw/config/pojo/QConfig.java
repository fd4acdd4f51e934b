package ru.mw.config.pojo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class QConfig {

    @JsonProperty("version")
    public List<VersionInfo> version = null;

    // Entries of the version list keyed by their API version
    @JsonIgnore
    public HashMap<Integer, VersionInfo> mVersionMap;

    private static final int CURRENT_QCONFIG_API = 2;

    @JsonIgnore
    public Integer getPromoMaxCount() {
        // A missing or negative maxCount both give null.
        return getVersion() != null && getVersion().promo != null && getVersion().promo.settings != null && getVersion().promo.settings.limits != null && getVersion().promo.settings.limits.maxCount != null && getVersion().promo.settings.limits.maxCount >= 0 ? getVersion().promo.settings.limits.maxCount : null;
    }

    @JsonIgnore
    public VersionInfo getVersion() {
        // mVersionMap is only built in setVersion; until the list has been set there is no
        // entry to return.
        return mVersionMap != null ? mVersionMap.get(CURRENT_QCONFIG_API) : null;
    }

    public void setVersion(List<VersionInfo> version) {
        this.version = version;
        mVersionMap = new HashMap<>();
        // If two entries share an apiVersion, the later one in the list replaces the earlier.
        for (VersionInfo vi : version) {
            mVersionMap.put(vi.apiVersion, vi);
        }
    }
}
