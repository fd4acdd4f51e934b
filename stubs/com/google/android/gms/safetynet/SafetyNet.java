// Stand-in for Play services' com.google.android.gms.safetynet.SafetyNet (play-services-safetynet is
// not served here). There are no Google services on these machines: every reCAPTCHA request fails
// with API_NOT_CONNECTED, which the app treats as a skipped captcha.
package com.google.android.gms.safetynet;

import android.content.Context;

public final class SafetyNet {
    private SafetyNet() {
    }

    public static SafetyNetClient getClient(Context context) {
        return new SafetyNetClient();
    }
}
