// Stand-in for com.huawei.hms.aaid.HmsInstanceId (Huawei Mobile Services push token, not served by
// the registry). No HMS Core runs on these machines, so a token request fails as it does on a
// device without it.
package com.huawei.hms.aaid;

import android.content.Context;

import com.huawei.hms.common.ApiException;

public class HmsInstanceId {

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    public String getToken(String appId, String scope) throws ApiException {
        throw new ApiException("HMS Core is not available");
    }
}
