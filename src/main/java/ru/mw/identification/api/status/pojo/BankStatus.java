/*
 * Holds one bank's alias and its identification statuses from the limits endpoint; unknown JSON
 * fields are ignored.
 */
package ru.mw.identification.api.status.pojo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BankStatus {

    @JsonProperty("bankAlias")
    public String bankAlias;

    @JsonProperty("statuses")
    public ArrayList<IdentificationStatus> statuses;
}
