/*
 * Reads the XML reply of the request endpoint and keeps only an optional result-code element, with
 * its message attribute and numeric text.
 */
package ru.mw.authentication.network;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

import ru.mw.qiwiwallet.networking.network.QiwiXmlException;

@Root(name = "response", strict = false)
public class AuthResponse {
    public static final String ROOT_NAME = "response";
    @Element(name = "result-code", required = false)
    private AuthResultCode resultCode;

    @Root(strict = false)
    public static class AuthResultCode {
        @Attribute(required = false)
        private String message;
        @Text
        private String value;

        public String getMessage() {
            return this.message;
        }

        public String getValue() {
            return this.value;
        }

        public QiwiXmlException toException() {
            // The text must parse as an integer, so "0" gives code 0; non-numeric or missing text
            // throws NumberFormatException.
            return new QiwiXmlException(Integer.valueOf(getValue()).intValue(), getMessage());
        }
    }

    /**
     * Returns null when the reply had no result-code element.
     */
    public AuthResultCode getResultCode() {
        return this.resultCode;
    }
}
