/*
 * Sends an authenticated add-close-user request. Its body holds two extra elements in this order:
 * the relative's number, then the nickname, both taken unchanged from
 * AddCloseUserRequestVariables.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class AddCloseUser extends CloseUsers<AddCloseUser.AddCloseUserRequestVariables> {
    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "add-close-user";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        builder.addExtraName("relative-number").value(getRequestData().getRelativeNumber()).endElement();
        builder.addExtraName("relative-nickname").value(getRequestData().getRelativeNickname()).endElement();
    }

    /**
     * Supplies the two values the body writes; CloseUsers is parameterized with this type.
     */
    public interface AddCloseUserRequestVariables {
        String getRelativeNumber();
        String getRelativeNickname();
    }
}
