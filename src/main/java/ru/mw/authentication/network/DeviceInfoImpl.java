/*
 * Supplies DeviceInfo from the running app. Each getter reads its value fresh on every call, from
 * app utilities, the default locale or the ErrorHandler singleton.
 */
package ru.mw.authentication.network;

import android.content.Context;

import java.util.Locale;

import app.widget.auth.ErrorHandler;

import ru.mw.utils.Utils;

public class DeviceInfoImpl implements DeviceInfo {
    private Context context;

    public DeviceInfoImpl(Context context) {
        this.context = context;
    }

    @Override // ru.mw.authentication.network.DeviceInfo
    public String getToken() {
        return ErrorHandler.getInstance().getToken();
    }

    @Override // ru.mw.authentication.network.DeviceInfo
    public String getClientSoftware() {
        // Joins platform, version and build tag; for example, version "4.2" and tag "release" give
        // "Android v4.2 release".
        return String.format("%s v%s %s", getSubtitle(), getTitle(), getBody());
    }

    @Override // app.xmlparse.ReviewTextSource
    public String getTitle() {
        return Utils.getAppVersionName(this.context);
    }

    @Override // app.xmlparse.ItemIdentifier
    public String getId() {
        return Utils.getDeviceId();
    }

    @Override // app.xmlparse.ReviewTextSource
    public String getSubtitle() {
        // Fixed platform name, used as the first part of getClientSoftware.
        return "Android";
    }

    @Override // app.xmlparse.ReviewTextSource
    public String getBody() {
        return Utils.getBuildTag(this.context);
    }

    @Override // ru.mw.authentication.network.DeviceInfo
    public Locale getLocale() {
        // Read on every call, so a change of default locale shows up in the language extra of the
        // next AuthRequest built from this object.
        return Locale.getDefault();
    }
}
