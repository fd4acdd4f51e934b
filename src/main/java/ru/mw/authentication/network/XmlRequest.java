/*
 * Models an outgoing XML request for the Simple XML framework: a required request-type element, an
 * optional terminal-id and a list of named extra elements. The six-argument constructor fills all
 * three, and the empty one lets the framework build instances when reading.
 */
package ru.mw.authentication.network;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "request", strict = false)
public class XmlRequest {
    @Element(name = "terminal-id", required = false)
    private String terminalId;

    @Element(name = "request-type")
    private String requestType;

    /**
     * inline = true writes each Extra directly under the request element, with no wrapping list
     * element.
     */
    @ElementList(inline = true, type = Extra.class)
    protected List<Extra> extra;

    public XmlRequest() {
    }

    public XmlRequest(String requestType, String terminalId, String clientSoftwareHeader, String acceptLanguageHeader, String udid, String authToken) {
        this.terminalId = terminalId;
        this.requestType = requestType;
        // Extras are added in a fixed order: token, udid, client-software, language. Each becomes
        // an extra element whose name attribute is that key and whose text is the value. Note that
        // requestType comes before terminalId in the parameter list.
        List<XmlRequest.Extra> extra = new ArrayList<XmlRequest.Extra>();
        extra.add(new XmlRequest.Extra("token", authToken));
        extra.add(new XmlRequest.Extra("udid", udid));
        extra.add(new XmlRequest.Extra("client-software", clientSoftwareHeader));
        extra.add(new XmlRequest.Extra("language", acceptLanguageHeader));
        this.extra = extra;
    }

    @Root(name = "extra")
    public static class Extra {
        @Attribute
        private String name;
        @Text
        private String text;

        public Extra() {
        }

        public Extra(String name, String text) {
            this.name = name;
            this.text = text;
        }
    }
}
