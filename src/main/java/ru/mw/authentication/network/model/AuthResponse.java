/*
 * Holds a JSON authentication reply that Jackson fills from snake_case keys, skipping any key the
 * class does not declare instead of failing the parse. Every field stays a String, so yes/no flags
 * are read through has-methods that treat any present, non-empty value as true.
 */
package ru.mw.authentication.network.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AuthResponse {

    @JsonProperty("code")
    private String code;

    @JsonProperty("access_token")
    private String accessToken;

    @JsonProperty("create_mobile_pin")
    private String createMobilePin;

    @JsonProperty("email_mask")
    private String emailMask;

    @JsonProperty("confirmation_id")
    private String confirmationId;

    @JsonProperty("token_id")
    private String tokenId;

    @JsonProperty("need_password")
    private String needPassword;

    @JsonProperty("app_token")
    private String appToken;

    @JsonProperty("need_ecode")
    private String needEcode;

    @JsonProperty("need_vcode")
    private String needVcode;


    public String getConfirmationId() {
        return confirmationId;
    }

    public String getCode() {
        return code;
    }

    public String getCreateMobilePin() {
        return createMobilePin;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getNeedPassword() {
        return needPassword;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getAccessToken() {
        return accessToken;
    }


    /**
     * Returns true for any non-empty value, even the text "false"; only null or "" give false.
     */
    public Boolean hasNeedEcode() {
        return !TextUtils.isEmpty(needEcode);
    }

    public Boolean hasNeedVcode() {
        return !TextUtils.isEmpty(needVcode);
    }

    public String getEmailMask() {
        return emailMask;
    }

    /**
     * Uses the same emptiness test as the other has-methods on the raw value that
     * getCreateMobilePin returns.
     */
    public Boolean hasCreateMobilePin() {
        return !TextUtils.isEmpty(createMobilePin);
    }
}
