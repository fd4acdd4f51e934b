/*
 * Params builder with a chainable shortcut that puts name into the extra section.
 */
package ru.mw.qiwiwallet.networking.network.xml;

import builder.ParamsBuilder;

public class QiwiXmlBuilder extends ParamsBuilder {

    public QiwiXmlBuilder addExtraName(String value) {
        section("extra").put("name", value);
        return this;
    }
}
