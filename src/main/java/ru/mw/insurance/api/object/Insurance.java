/*
 * A user's policy as the policies list returns it, filled by Jackson from the JSON keys named on
 * each field. It has only getters, so its values come from deserialization alone.
 */
package ru.mw.insurance.api.object;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A policy of the user's: its status (PAID, PAYMENT_IN_PROCESS, ...) and dd.MM.yyyy period. */
public class Insurance {
    @JsonProperty("id") private Long id;
    @JsonProperty("policyNumber") private String policyNumber;
    @JsonProperty("status") private String status;
    @JsonProperty("beginDate") private String beginDate;
    @JsonProperty("endDate") private String endDate;

    public Long getId() { return id; }

    public String getPolicyNumber() { return policyNumber; }

    public String getStatus() { return status; }

    public String getBeginDate() { return beginDate; }

    public String getEndDate() { return endDate; }
}
