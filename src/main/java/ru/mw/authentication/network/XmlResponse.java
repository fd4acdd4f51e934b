/*
 * Reads an XML response for the Simple XML framework, skipping elements this class doesn't
 * declare. toException turns its result-code into a QiwiXmlException.
 */
package ru.mw.authentication.network;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

import ru.mw.qiwiwallet.networking.network.QiwiXmlException;

@Root(name = "response", strict = false)
public class XmlResponse {
    @Element(name = "result-code", required = false)
    private ResultCode resultCode;

    /**
     * Null when the response had no result-code element, since that element is optional.
     */
    public ResultCode getResultCode() {
        return resultCode;
    }

    @Root(strict = false)
    public static class ResultCode {
        @Attribute(required = false)
        private String message;
        @Text
        private String value;

        public String getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }

        public QiwiXmlException toException() {
            // Integer.valueOf throws NumberFormatException on a null or non-numeric value. A
            // result-code with message "m" and text 5 becomes code 5 with message m.
            return new QiwiXmlException(Integer.valueOf(getValue()), getMessage());
        }
    }
}
