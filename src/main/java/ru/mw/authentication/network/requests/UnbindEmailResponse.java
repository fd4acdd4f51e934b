/*
 * Maps an XML response that may hold a confirmation-id element; other elements are ignored because
 * strict is false.
 */
package ru.mw.authentication.network.requests;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import ru.mw.authentication.network.XmlResponse;

@Root(name = "response", strict = false)
public class UnbindEmailResponse extends XmlResponse {

    @Element(name = "confirmation-id", required = false)
    private String confirmationId;
}
