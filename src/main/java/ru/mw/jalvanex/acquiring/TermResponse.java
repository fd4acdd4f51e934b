/*
 * Carries the txnStatus, errorCode, errorMessage and txnId keys of a JSON reply, exposed through
 * plain getters. The numbers are boxed, so a missing key reads as null rather than zero.
 */
package ru.mw.jalvanex.acquiring;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TermResponse {
    @JsonProperty("txnStatus")
    Integer mTxnStatus;

    @JsonProperty("errorCode")
    Integer mErrorCode;

    @JsonProperty("errorMessage")
    String  mErrorMessage;

    @JsonProperty("txnId")
    String mTxnId;

    public Integer getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public String getTxnId() {
        return mTxnId;
    }

    public Integer getTxnStatus() {
        return mTxnStatus;
    }
}
