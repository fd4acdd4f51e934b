/*
 * Common base for remote responses, carrying a system error object and a service error code.
 */
package com.elvevan.android.push_lite.repo.push.remote.api;

import androidx.annotation.RestrictTo;

import com.elvevan.android.push_lite.repo.push.remote.model.SystemError;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BaseResponse {
    public final SystemError systemError;
    public final String serviceError;

    public BaseResponse(SystemError systemError, String serviceError) {
        this.systemError = systemError;
        this.serviceError = serviceError;
    }

    public boolean hasServiceError() {
        // Null and the literal "NONE" both mean no service error; any other string counts as one.
        return serviceError != null && !"NONE".equals(serviceError);
    }
}
