/*
 * Handles an XML response, whether it came from cache, and its status code.
 */
package network.callbacks;

import ru.mw.qiwiwallet.networking.network.QiwiXmlException;

public interface XmlCallback {

    void handle(String xml, boolean isFromCache, int responseCode) throws QiwiXmlException;
}
