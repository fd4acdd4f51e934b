/*
 * Requests the close-users list, optionally with balances. The get-balance flag is sent as the
 * text true or false. The reply is parsed by CloseUsers into setCode and setCloseUsers calls.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

//Список закрепленных пользователей.

public class GetCloseUsers extends CloseUsers<GetCloseUsers.GetCloseUsersRequestVariables> {

    public interface GetCloseUsersRequestVariables {
        public boolean isGetBalance();
    }

    @Override
    public boolean requiresAuthentication() {
        return true;
    }

    @Override
    public String getRequestType() {
        return "get-close-users";
    }

    @Override
    public void buildRequestBody(QiwiXmlBuilder builder) {
        builder.addExtraName("get-balance").value(getRequestData().isGetBalance()? "true" : "false").endElement();
    }

}
