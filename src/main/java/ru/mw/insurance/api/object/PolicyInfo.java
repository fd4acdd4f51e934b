package ru.mw.insurance.api.object;

import com.fasterxml.jackson.annotation.JsonProperty;

/** The insurance provider's payment form: the names of its fields for the policy number and id. */
public class PolicyInfo {
    @JsonProperty("keyPolicyNumber") private String keyPolicyNumber;
    @JsonProperty("keyId") private String keyId;

    public String getKeyPolicyNumber() { return keyPolicyNumber; }

    public String getKeyId() { return keyId; }
}
