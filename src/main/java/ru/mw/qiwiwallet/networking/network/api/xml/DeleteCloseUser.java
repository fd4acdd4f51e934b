/*
 * Removes one user from the close-users list by sending its relative-number. The reply is read by
 * the CloseUsers parsing, which handles a code and a close-users list.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

//Удаление пользователя из списка закрепленных.

public class DeleteCloseUser extends CloseUsers<DeleteCloseUser.DeleteCloseUserRequestVariables> {

    public interface DeleteCloseUserRequestVariables {
        String getRelativeNumber();
    }


    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "delete-close-user";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        builder.addExtraName("relative-number").value(getRequestData().getRelativeNumber()).endElement();
    }

}
