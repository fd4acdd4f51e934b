/*
 * Sends the init_start command with no parameters and reads two reply tags: init_hs, whose Base64
 * text is decoded to bytes, and session_id, passed on as text, each to the response listener.
 */
package app.handshake;

import android.util.Base64;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

import mvp.base.Refreshable;

import ru.mw.qiwiwallet.networking.network.api.CommandRequest;

public class InitStartRequest extends CommandRequest<Void, InitStartRequest.InitStartListener> {
    public static interface InitStartListener extends Refreshable {
        void onInitHandshake(byte[] requestBytes);
        void onSessionId(String sessionId);
    }

    /**
     * Checks both the event type and the tag name; nextText reads the element's text and leaves
     * the parser on its end tag, and all other tags and events are skipped.
     */
    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && "init_hs".equals(parser.getName())) {
            getResponseData().onInitHandshake(Base64.decode(parser.nextText(), Base64.NO_WRAP));
        } else if (parser.getEventType() == XmlPullParser.START_TAG &&
                "session_id".equals(parser.getName())) {
            getResponseData().onSessionId(parser.nextText());
        }
    }

    @Override
    public String getCommand() {
        return "init_start";
    };

    @Override
    public HashMap<String, String> getParams() throws Exception {
        // Returns null rather than a map, as this command carries no parameters.
        return null;
    };
}
