// Stand-in for Play services' com.google.android.gms.safetynet.SafetyNetApi (not served here): only
// the reCAPTCHA response type that the app reads its token from.
package com.google.android.gms.safetynet;

public interface SafetyNetApi {
    class RecaptchaTokenResponse {
        private final String tokenResult;

        public RecaptchaTokenResponse(String tokenResult) {
            this.tokenResult = tokenResult;
        }

        public String getTokenResult() {
            return tokenResult;
        }
    }
}
