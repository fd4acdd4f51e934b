/*
 * Builds the "get-wallet-user" XML request, which adds no elements of its own; the constructor
 * gathers every parent argument from the three providers.
 */
package ru.mw.authentication.network.requests;

import java.util.Locale;

import org.simpleframework.xml.Root;

import ru.mw.authentication.network.XmlRequest;
import ru.mw.qiwiwallet.networking.network.interfaces.ClientSoftwareVersionProvider;
import ru.mw.qiwiwallet.networking.network.interfaces.CredentialsProvider;
import ru.mw.qiwiwallet.networking.network.interfaces.DeviceIdentificatorProvider;

@Root(name = "request", strict = false)
public class GetWalletUser extends XmlRequest {

    public GetWalletUser(DeviceIdentificatorProvider deviceId, CredentialsProvider credentialsProvider, ClientSoftwareVersionProvider clientSoftwareVersionProvider) {
        // Reads the language from the default locale at construction, for example "ru" for a
        // Russian locale, so a later locale change does not alter a request that is already built.
        super("get-wallet-user", credentialsProvider.getLogin(), clientSoftwareVersionProvider.getSoftwareName(), Locale.getDefault().getLanguage(), deviceId.getDeviceId(), credentialsProvider.getPassword());
    }
}
