/*
 * Supplies the client software's name, version and build as strings.
 */
package ru.mw.qiwiwallet.networking.network.interfaces;

public interface ClientSoftwareVersionProvider {
    String getSoftwareVersion();

    String getSoftwareName();

    String getSoftwareBuild();
}
