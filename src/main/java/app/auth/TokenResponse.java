/*
 * Holds a token endpoint reply that Jackson binds by its snake_case JSON keys, skipping unknown
 * keys instead of failing the parse. Every field is kept as a String, including expires_in and the
 * flag-like fields. Most getters return the raw value, which is null when its key was absent. The
 * three has methods instead test for presence: any non-empty text counts as true, even the text
 * "false", and null or empty gives false.
 */
package app.auth;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenResponse {

    @JsonProperty("app_token")
    private String appToken;

    @JsonProperty("token_type")
    private String tokenType;

    @JsonProperty("expires_in")
    private String expiresIn;

    @JsonProperty("access_token")
    private String accessToken;

    @JsonProperty("refresh_token")
    private String refreshToken;

    @JsonProperty("create_mobile_pin")
    private String createMobilePin;

    @JsonProperty("need_ecode")
    private String needEcode;

    @JsonProperty("need_vcode")
    private String needVcode;

    @JsonProperty("code")
    private String code;

    @JsonProperty("email_mask")
    private String emailMask;

    @JsonProperty("need_password")
    private String needPassword;

    @JsonProperty("token_id")
    private String tokenId;

    @JsonProperty("confirmation_id")
    private String confirmationId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getCode() {
        return code;
    }

    public String getConfirmationId() {
        return confirmationId;
    }

    public String getCreateMobilePin() {
        return createMobilePin;
    }

    public String getEmailMask() {
        return emailMask;
    }

    /**
     * expires_in stays text here, so a caller that needs a number must parse it itself and deal
     * with null or non-numeric input.
     */
    public String getExpiresIn() {
        return expiresIn;
    }

    /**
     * Built through TextUtils.isEmpty, so the result is never null even when the key was missing
     * from the JSON.
     */
    public Boolean hasNeedEcode() {
        return !TextUtils.isEmpty(needEcode);
    }

    public String getNeedPassword() {
        return needPassword;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getTokenType() {
        return tokenType;
    }

    public Boolean hasCreateMobilePin() {
        return !TextUtils.isEmpty(createMobilePin);
    }

    public Boolean hasNeedVcode() {
        return !TextUtils.isEmpty(needVcode);
    }
}
