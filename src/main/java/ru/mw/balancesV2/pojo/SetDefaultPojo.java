/*
 * JSON object whose only property, defaultAccount, is always true, with no field behind it to set.
 */
package ru.mw.balancesV2.pojo;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class SetDefaultPojo {
    @JsonProperty("defaultAccount")
    public Boolean getDefaultAccount() {
        return Boolean.TRUE;
    }
}
