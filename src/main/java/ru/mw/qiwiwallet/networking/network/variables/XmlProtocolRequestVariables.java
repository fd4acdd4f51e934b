/*
 * Request holder that adds device, credential and client-software details to the request value,
 * asking a provider for each one at the moment a getter is called. Each getter returns null when
 * its provider is null, so callers never need to check the providers themselves. The locale is not
 * stored but taken from the JVM default on every call, so a change to the default shows in later
 * requests.
 */
package ru.mw.qiwiwallet.networking.network.variables;

import java.util.Locale;

import ru.mw.qiwiwallet.networking.network.interfaces.ClientSoftwareVersionProvider;
import ru.mw.qiwiwallet.networking.network.interfaces.CredentialsProvider;
import ru.mw.qiwiwallet.networking.network.interfaces.DeviceIdentificatorProvider;

public class XmlProtocolRequestVariables<K> extends RequestVariables<K>  {
    private DeviceIdentificatorProvider deviceIdProvider;
    private CredentialsProvider credentialsProvider;
    private ClientSoftwareVersionProvider softwareVersionProvider;

    /**
     * Returns the provider itself, which may be null, unlike the getters below that guard against
     * a null provider.
     */
    public CredentialsProvider getCredentialsProvider() {
        return credentialsProvider;
    }

    /**
     * Any provider may be null, and one object may fill several roles, as when a network executor
     * is passed as both the device-id and the credentials provider; requestValues may also be
     * null.
     */
    public XmlProtocolRequestVariables(DeviceIdentificatorProvider deviceIdProvider,
                                       CredentialsProvider credentialsProvider,
                                       ClientSoftwareVersionProvider softwareVersionProvider,
                                       K requestValues) {
        super();
        setRequest(requestValues);
        this.deviceIdProvider = deviceIdProvider;
        this.credentialsProvider = credentialsProvider;
        this.softwareVersionProvider = softwareVersionProvider;
    }

    /**
     * Nothing is cached, so each call asks the provider again and reflects its current value.
     */
    public String getDeviceId() {
        return deviceIdProvider == null ? null : deviceIdProvider.getDeviceId();
    }

    public String getSoftwareVersion() {
        return softwareVersionProvider == null ? null : softwareVersionProvider.getSoftwareVersion();
    }

    public String getSoftwareBuild() {
        return softwareVersionProvider == null ? null : softwareVersionProvider.getSoftwareBuild();
    }

    public String getSoftwareName() {
        return softwareVersionProvider == null ? null : softwareVersionProvider.getSoftwareName();
    }

    public String getLogin() {
        return credentialsProvider == null ? null : credentialsProvider.getLogin();
    }

    public String getPassword() {
        return credentialsProvider == null ? null : credentialsProvider.getPassword();
    }

    public Locale getLocale(){
        return Locale.getDefault();
    }

}
