package ru.mw.qiwiwallet.networking.network.xml;

import ru.mw.util.xml.XMLBuilder;

public class QiwiXmlBuilder extends XMLBuilder {

    /**
     * Returns this rather than the chained calls' result, so callers keep the QiwiXmlBuilder type.
     */
    public QiwiXmlBuilder addExtraName(String value) {
        ˊ("extra").ˎ("name", value);
        return this;
    }
}
