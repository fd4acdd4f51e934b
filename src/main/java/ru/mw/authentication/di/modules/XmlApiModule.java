/*
 * Builds an XmlApi client by having a fresh NetworkClientFactory create the mobile XML service and
 * binding that service to the XmlApi interface.
 */
package ru.mw.authentication.di.modules;

import ru.mw.qiwiwallet.networking.network.NetworkClientFactory;
import ru.mw.authentication.network.XmlApi;

public class XmlApiModule {

    public XmlApi provideXmlApi() {
        return new NetworkClientFactory().createMobileXmlService().create(XmlApi.class);
    }
}
