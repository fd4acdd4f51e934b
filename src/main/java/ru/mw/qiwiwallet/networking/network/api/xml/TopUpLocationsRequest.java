/*
 * Asks, with authentication, for terminals around a position and stores each one the response
 * returns. buildRequestBody writes an update element whose gps child holds precision, altitude,
 * latitude and longitude. It then writes a terminals element with radius and max-points, which
 * wraps an owners list of id children. handleUnknownTag walks the terminals element of the
 * response and passes each terminal's attributes to addTerminal on the response storage.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class TopUpLocationsRequest extends QiwiXmlRequest<
        TopUpLocationsRequest.TopUpLocationsRequestVariables,
        TopUpLocationsRequest.TopUpLocationsResponseVariables> {

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "geoapi-get-update-coords";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder xmlBuilder) {
        xmlBuilder.startElement("update");
        // Coordinates use Double.toString, so 55.75 is written as 55.75. Very small or very large
        // values switch to exponent form, for example 0.0001 becomes 1.0E-4.
        xmlBuilder.startElement("gps")
                .addAttribute("prc", Integer.toString(getRequestData().getPrecision()))
                .addAttribute("alt", Double.toString(getRequestData().getAltitude()))
                .addAttribute("lt", Double.toString(getRequestData().getLatitude()))
                .addAttribute("ln", Double.toString(getRequestData().getLongitude()))
                .endElement();
        xmlBuilder.endElement();

        // The terminals element is left open here so that owners nests inside it. The final two
        // endElement calls close owners and then terminals.
        xmlBuilder.startElement("terminals")
                .addAttribute("radius", Integer.toString(getRequestData().getRadius()))
                .addAttribute("max-points", Integer.toString(getRequestData().getMaxPoints()));

        xmlBuilder.startElement("owners");
        // One id child is written per owner index. For example, an owner count of 2 with ids 5 and
        // 9 yields id elements 5 and 9, and a count of 0 leaves owners empty.
        for (int i = 0; i < getRequestData().getOwnerCount(); i++) {
            xmlBuilder.startElement("id").value(Long.toString(getRequestData().getOwnerId(i))).endElement();
        }
        xmlBuilder.endElement();
        xmlBuilder.endElement();
    }

    @Override
    public void handleUnknownTag(XmlPullParser xmlPullParser) throws Exception {
        if (xmlPullParser.getEventType() == XmlPullParser.START_TAG
                && "terminals".equals(xmlPullParser.getName())) {
            // Loops until the closing terminals tag, handling each terminal start tag it passes
            // and skipping every other event.
            while (xmlPullParser.getEventType() != XmlPullParser.END_TAG
                    || !"terminals".equals(xmlPullParser.getName())) {
                if (xmlPullParser.getEventType() == XmlPullParser.START_TAG
                        && "terminal".equals(xmlPullParser.getName())) {
                    // Each field is reset to null for every terminal. An attribute absent from the
                    // tag therefore reaches addTerminal as null instead of carrying over from the
                    // previous terminal.
                    Boolean card = null;
                    Boolean cash = null;
                    String commission = null;
                    String comment = null;
                    String id = null;
                    Double lng = null;
                    Double lat = null;
                    String address = null;
                    Long ownerId = null;

                    // Attributes are matched by name, so their order in the tag does not matter
                    // and unrecognised names are ignored.
                    for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                        if ("card".equals(xmlPullParser.getAttributeName(i))) {
                            // Only the exact value 1 gives true; any other present value, such as
                            // 0 or yes, gives false.
                            card = "1".equals(xmlPullParser.getAttributeValue(i));
                        } else if ("cash".equals(xmlPullParser.getAttributeName(i))) {
                            cash = "1".equals(xmlPullParser.getAttributeValue(i));
                        } else if ("commission".equals(xmlPullParser.getAttributeName(i))) {
                            commission = xmlPullParser.getAttributeValue(i);
                        } else if ("comment".equals(xmlPullParser.getAttributeName(i))) {
                            comment = xmlPullParser.getAttributeValue(i);
                        } else if ("id".equals(xmlPullParser.getAttributeName(i))) {
                            id = xmlPullParser.getAttributeValue(i);
                        } else if ("lng".equals(xmlPullParser.getAttributeName(i))) {
                            // A non-numeric lng, lat or owner-id value throws
                            // NumberFormatException out of the method.
                            lng = Double.parseDouble(xmlPullParser.getAttributeValue(i));
                        } else if ("lat".equals(xmlPullParser.getAttributeName(i))) {
                            lat = Double.parseDouble(xmlPullParser.getAttributeValue(i));
                        } else if ("address".equals(xmlPullParser.getAttributeName(i))) {
                            address = xmlPullParser.getAttributeValue(i);
                        } else if ("owner-id".equals(xmlPullParser.getAttributeName(i))) {
                            ownerId = Long.parseLong(xmlPullParser.getAttributeValue(i));
                        }
                    }

                    // Called once per terminal tag, even when the id or the coordinates are
                    // missing.
                    getResponseData().addTerminal(id, ownerId, card, cash, commission, comment,
                                                     lng, lat, address);

                }
                xmlPullParser.next();
            }
        }
    }

    public interface TopUpLocationsResponseVariables extends ResponseVariablesStorage {
        void addTerminal(String id, Long ownerId, Boolean card, Boolean cash, String commission, String comment, Double lng,
                         Double lat, String address);
    }

    public interface TopUpLocationsRequestVariables {
        Double getLatitude();
        Double getLongitude();
        Integer getPrecision();
        Long getOwnerId(Integer index);
        Integer getMaxPoints();
        Integer getRadius();
        Double getAltitude();
        Integer getOwnerCount();
    }

}
