/*
 * Bundles several XML protocol requests into one "bean" request and splits the single reply back
 * among them. fillRequest writes one "request" element per sub-request, with version, credentials,
 * type, device id, client and language headers ahead of that sub-request's own body.
 * parseUnknownTag then walks the nested "response" elements and hands each one, in list order, to
 * a sub-request's element parsers and its own parseUnknownTag. Replies are matched by position, so
 * the order of addRequests calls must match the order in which the server answers.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.bundle.extras.ExtrasBuilder;
import app.xmlparse.XmlElementParser;
import mvp.base.Refreshable;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

public class BatchRequest extends XmlProtocolRequest<Void, Refreshable> {

    /**
     * Sub-requests in the order they were added; that order decides both the written "request"
     * elements and which "response" block each one parses.
     */
    private ArrayList<XmlProtocolRequest> requests = new ArrayList<>();

    /**
     * Stays false until the first "response" start tag is seen; that tag is only consumed, and the
     * next one starts the per-request parse.
     */
    public boolean started = false;

    public void addRequests(XmlProtocolRequest... requestsList) {
        // Appends in argument order; adding the same request twice makes it write, and parse, two
        // blocks.
        requests.addAll(Arrays.asList(requestsList));
    }

    public List<XmlProtocolRequest> getRequests() {
        return requests;
    }

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        if (parser.getEventType() == XmlPullParser.START_TAG && "response".equals(parser.getName())) {
            if (started) {
                // One nested "response" per sub-request; each pass first steps past the current
                // event, then reads until the matching "response" end tag.
                for (XmlProtocolRequest request : requests) {
                    parser.next();

                    try {
                        while (parser.getEventType() != XmlPullParser.END_TAG || !"response".equals(parser.getName())) {
                            // Known element parsers run first, and more than one may handle the
                            // same event; parseUnknownTag is called only when none matched.
                            XmlElementParser[] parsers = request.getParsers();
                            boolean parsed = false;
                            for (XmlElementParser xmlElementParser : parsers) {
                                if (xmlElementParser.matches(parser)) {
                                    xmlElementParser.parseElement(parser);
                                    parsed = true;
                                }
                            }
                            if (!parsed) {
                                request.parseUnknownTag(parser);
                            }
                            parser.next();
                        }
                    } catch (QiwiXmlException e) {
                        // A protocol error is kept on that sub-request and the rest of its block
                        // is skipped, so the following sub-requests still parse.
                        request.getResponseVariables().setError(e);
                        while (parser.getEventType() != XmlPullParser.END_TAG || !"response".equals(parser.getName())) {
                            parser.next();
                        }
                    }
                }
            } else {
                started = true;
            }
        }
    }

    @Override
    public void fillRequest(ExtrasBuilder request) {
        // True only when every sub-request holds the very same secondary-info object as the batch
        // (a reference comparison); then no per-request credentials are written.
        boolean protocolNoSet = true;
        for (XmlProtocolRequest requestOne : requests) {
            if (getRequestVariables().getSecondaryInfo() != requestOne.getRequestVariables().getSecondaryInfo()) {
                protocolNoSet = false;
            }
        }
        for (XmlProtocolRequest r : requests) {
            request.startElement("request");
            // Version 1 is left out; PaymentRequest reports 2 and so gets v="2".
            if (r.getProtocolVersion() != 1) {
                request.addAttribute("v", Integer.toString(r.getProtocolVersion()));
            }

            if (!protocolNoSet && needsAuth()) {
                String terminalId = r.getRequestVariables().getSecondaryTitle();
                String password = r.getRequestVariables().getSecondaryCode();

                // If either the id or the token on the sub-request is null or empty, both are
                // taken from the batch's own request variables.
                if (terminalId == null || terminalId.equals("") || password == null || password.equals("")) {
                    terminalId = getRequestVariables().getSecondaryTitle();
                    password = getRequestVariables().getSecondaryCode();
                }

                request.startElement("terminal-id").value(terminalId).endElement();
                request.putName("token").value(password).endElement();
            }

            request.startElement("request-type").value(r.getRequestType()).endElement();

            String udid = r.getRequestVariables().getPrimaryTitle();
            if (udid != null && !udid.equals("")) {
                request.putName("udid").value(udid).endElement();
            }

            // Joins source code and source id with " v", e.g. "A" and "B" give "A vB".
            request.putName("client-software").value(String.format("%s v%s", r.getRequestVariables().getSourceCode(), r.getRequestVariables().getSourceId())).endElement();
            if (r.needsLanguage()) {
                request.putName("language").value(r.getRequestVariables().getLocale().getLanguage()).endElement();
            }

            // The sub-request's own body goes inside its "request" element, after the common
            // headers and before the element is closed.
            r.fillRequest(request);

            request.endElement();
        }
    }

    @Override
    public String getRequestType() {
        return "bean";
    }

    @Override
    public boolean needsAuth() {
        return true;
    }
}
