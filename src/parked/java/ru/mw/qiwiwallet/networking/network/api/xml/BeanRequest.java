/*
 * Bundles several XML requests into one authenticated bean request and splits the reply back among
 * them. buildRequestBody writes one request element per queued request, each with its own type,
 * optional headers and body. handleUnknownTag then hands the nested responses to the queued
 * requests in list order. Requests must therefore be added with addRequests before the body is
 * built, and the reply's nested responses must come in the same order.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.interfaces.XmlProtocolServiceChunkHandler;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class BeanRequest extends QiwiXmlRequest<Void, ResponseVariablesStorage> {

    /**
     * Order matters: the nth queued request is given the nth nested response.
     */
    private ArrayList<QiwiXmlRequest> requests = new ArrayList<QiwiXmlRequest>();
    /**
     * Flipped on the first response start tag; this class never clears it.
     */
    public boolean responseStarted = false;

    public void addRequests(QiwiXmlRequest... requests) {
        this.requests.addAll(Arrays.asList(requests));
    }

    public List<QiwiXmlRequest> getRequests() {
        return requests;
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "bean";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        // Any queued request whose variables report a version different from the bean's clears
        // this flag, which switches on per-request credentials below.
        boolean sameVersions = true;
        for (QiwiXmlRequest request : requests) {
            if (getXmlRequestVariables().getVersion() != request.getXmlRequestVariables().getVersion())
                sameVersions = false;
        }
        for (QiwiXmlRequest request : requests) {
            builder.startElement("request");

            // Version 1 writes no v attribute; version 2, for example, writes v="2".
            if (request.getVersion() != 1)
                builder.attribute("v", Integer.toString(request.getVersion()));

            if (!sameVersions && requiresAuthentication()) {
                String terminalId = request.getXmlRequestVariables().getTerminalId();
                String token = request.getXmlRequestVariables().getToken();
                // A request lacking either a terminal id or a token falls back to both of the
                // bean's values, never a mix of the two.
                if (terminalId == null || terminalId.equals("") || token == null || token.equals("")) {
                    terminalId = getXmlRequestVariables().getTerminalId();
                    token = getXmlRequestVariables().getToken();
                }
                builder.startElement("terminal-id").value(terminalId).endElement();
                builder.addExtraName("token").value(token).endElement();
            }

            builder.startElement("request-type").value(request.getRequestType()).endElement();

            String udid = request.getXmlRequestVariables().getUdid();
            if (udid != null && !udid.equals(""))
                builder.addExtraName("udid").value(udid).endElement();

            // For example, a client named Wallet at version 2.3 gives the text Wallet v2.3.
            builder.addExtraName("client-software").value(String.format("%s v%s", request.getXmlRequestVariables().getClientName(), request.getXmlRequestVariables().getClientVersion())).endElement();

            if (request.sendsLanguage())
                builder.addExtraName("language").value(request.getXmlRequestVariables().getLocale().getLanguage()).endElement();

            request.buildRequestBody(builder);

            builder.endElement();
        }
    }

    @Override
    public void handleUnknownTag(XmlPullParser parser) throws Exception {
        // The first <response> belongs to the bean itself, the following ones to the nested requests
        if (parser.getEventType() == XmlPullParser.START_TAG && "response".equals(parser.getName())) {
            if (responseStarted) {
                // One pass per queued request. Each pass reads from the event after the previous
                // closing response tag up to its own closing response tag.
                for (QiwiXmlRequest request : requests) {
                    parser.next();
                    try {
                        while (parser.getEventType() != XmlPullParser.END_TAG || !"response".equals(parser.getName())) {
                            boolean handled = false;
                            // Every handler that accepts the event reads it, so two accepting
                            // handlers both see it; handleUnknownTag is the fallback only when
                            // none accepts.
                            for (XmlProtocolServiceChunkHandler handler : request.getChunkHandlers()) {
                                if (handler.accepts(parser)) {
                                    handler.readChunk(parser);
                                    handled = true;
                                }
                            }

                            if (!handled)
                                request.handleUnknownTag(parser);

                            parser.next();
                        }
                    } catch (QiwiXmlException e) {
                        // The QiwiXmlException is stored on that request's response variables and
                        // the rest of its response is skipped, so the next request still starts at
                        // the right place. Other exceptions propagate.
                        request.getXmlResponseVariables().setError(e);
                        while (parser.getEventType() != XmlPullParser.END_TAG || !"response".equals(parser.getName()))
                            parser.next();
                    }
                }
            } else
                responseStarted = true;
        }
    }
}
