/*
 * Checks permissions held by the caller or by the app itself. The mandatory check walks a map from
 * error type to permission name and throws a permission exception carrying the error type of the
 * first denied entry. The optional check only reports whether a single permission is granted.
 */
package com.pelvinex.cbp.sdk.facade.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelvinex.cbp.sdk.facade.error.ReasonCode;
import com.pelvinex.cbp.sdk.facade.error.SDKErrorType;
import com.pelvinex.cbp.sdk.facade.exception.VisaPaymentSDKPermissionException;

import java.util.HashMap;
import java.util.Map;

public class PermissionUtil {

    public static void checkForMandatoryPermissions ( Context context, HashMap< SDKErrorType, String > permissionMap )
            throws VisaPaymentSDKPermissionException {
        SDKErrorType sdkErrorType = checkForPermissions( context, permissionMap );
        if ( sdkErrorType != null ) {
            throw new VisaPaymentSDKPermissionException( sdkErrorType, ReasonCode.PERMISSION_ERROR );
        }
    }

    private static SDKErrorType checkForPermissions( Context context, Map< SDKErrorType, String > permissionMap ) {
        // The map's iteration order decides which error type is reported when several permissions
        // are denied. An empty map passes.
        for( Map.Entry< SDKErrorType, String > permissionEntry : permissionMap.entrySet() ) {
            // Only an explicit PERMISSION_DENIED fails the check; any other result moves on to the
            // next entry.
            if ( PackageManager.PERMISSION_DENIED == context.checkCallingOrSelfPermission( permissionEntry.getValue() ) ) {
                return permissionEntry.getKey();
            }
        }
        return null;
    }

    public static boolean isOptionalPermissionSpecified ( Context context, String permission ) {
        return ( PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission( permission ) );
    }
}
