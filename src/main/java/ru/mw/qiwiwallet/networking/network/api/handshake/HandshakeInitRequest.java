/*
 * Opens the handshake with the init_start command, which sends no parameters. handleUnknownTag
 * then takes two values from the reply and stores them on the response variables: the
 * Base64-decoded init_hs bytes become the handshake key, and the session_id text becomes the
 * session id.
 */
package ru.mw.qiwiwallet.networking.network.api.handshake;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiHandshakeRequest;
import ru.mw.authentication.utils.Base64Coder;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;

public class HandshakeInitRequest extends QiwiHandshakeRequest<Void, HandshakeInitRequest.HandshakeInitResponseVariablesStorage> {

    public interface HandshakeInitResponseVariablesStorage extends ResponseVariablesStorage {
        void setSessionId(String sessionId);
        void setHandshakeKey(byte[] handshakeKey);
    }

    @Override
    public HashMap<String, String> getParams() throws Exception {
        // Callers get null here rather than an empty map.
        return null;
    }

    @Override
    public String getCommand() {
        return "init_start";
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {
        // nextText reads the element's text and leaves the parser on its end tag; every other tag
        // is ignored.
        if (parser.getEventType() == XmlPullParser.START_TAG && "init_hs".equals(parser.getName()))
            getResponseData().setHandshakeKey(Base64Coder.decode(parser.nextText()));
        else if (parser.getEventType() == XmlPullParser.START_TAG && "session_id".equals(parser.getName())) {
            getResponseData().setSessionId(parser.nextText());
        }
    }
}
