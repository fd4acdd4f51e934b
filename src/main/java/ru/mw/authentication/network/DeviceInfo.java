/*
 * Device and client details for authentication requests, adding client software, locale and token
 * to the inherited identifier and text accessors.
 */
package ru.mw.authentication.network;

import java.util.Locale;

import app.xmlparse.ItemIdentifier;
import app.xmlparse.ReviewTextSource;

public interface DeviceInfo extends ReviewTextSource, ItemIdentifier {
    String getClientSoftware();

    Locale getLocale();

    String getToken();
}
