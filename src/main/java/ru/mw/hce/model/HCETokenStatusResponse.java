/*
 * Gson model of the token status reply: tokenInfo sits inside a nested response object, beside a
 * lukStatus string that HCETokenStatusCheckService compares with "NEED_REPLENISH".
 */
package ru.mw.hce.model;

import com.pelvinex.cbp.sdk.facade.response.TokenStatusResponse;

import com.google.gson.annotations.SerializedName;

public class HCETokenStatusResponse {

    @SerializedName("response")
    public TokenDataResponse response;

    @SerializedName("lukStatus")
    public String lukStatus;

    public static class TokenDataResponse {
        @SerializedName("tokenInfo")
        public TokenStatusResponse tokenInfo;
    }
}
