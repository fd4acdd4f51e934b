/*
 * Shared reply parsing for the close-user requests. Subclasses supply the request type, variables
 * and body, while this class reads the response. A code element's text goes to setCode. A
 * close-users element becomes a list of CloseUser objects, one per user element, which is handed
 * to setCloseUsers once the list's end tag is reached.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;

//Список закрепленных пользователей.

public abstract class CloseUsers<K> extends QiwiXmlRequest<K, CloseUsers.CloseUsersResponseVariables> {


    public interface CloseUsersResponseVariables extends ResponseVariablesStorage {

        void setCode(String text);

        void setCloseUsers(List<CloseUser> users);

        /**
         * Serializable holder for one user's fields. Any field whose element is missing stays
         * null.
         */
        public static class CloseUser implements Serializable {

            private String msisdn;
            private String nickname;
            private String status;
            private Money balance;

            public String getMsisdn() {
                return msisdn;
            }

            public String getNickname() {
                return nickname;
            }

            public String getStatus() {
                return status;
            }

            public Money getBalance() {
                return balance;
            }

            public void setMsisdn(String msisdn) {
                this.msisdn = msisdn;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * The balance text is parsed as a decimal and always tagged with numeric currency code
             * 643. Non-numeric text throws NumberFormatException.
             */
            public void setBalance(String balance) {
                this.balance = new Money(CurrencyUtils.getCurrencyFromNumeric(643), new BigDecimal(balance));
            }
        }
    }

    /**
     * A new list is created each time a close-users element starts, so it never holds users from
     * an earlier reply.
     */
    private List<CloseUsersResponseVariables.CloseUser> closeUsers;

    @Override
    public void handleUnknownTag(XmlPullParser pullParser) throws Exception {

        // After nextText the parser stands on the code end tag, so the close-users check below
        // cannot also match in the same call.
        if(pullParser.getEventType() == XmlPullParser.START_TAG && "code".equals(pullParser.getName())) {
            getResponseData().setCode(pullParser.nextText());
        }

        if(pullParser.getEventType() == XmlPullParser.START_TAG && "close-users".equals(pullParser.getName())) {
            closeUsers = new ArrayList<CloseUsersResponseVariables.CloseUser>();
            while(pullParser.getEventType() != XmlPullParser.END_TAG || !"close-users".equals(pullParser.getName())) {
                if(pullParser.getEventType() == XmlPullParser.START_TAG && "user".equals(pullParser.getName())) {
                    CloseUsersResponseVariables.CloseUser closeUser = new CloseUsersResponseVariables.CloseUser();
                    // Each child check is a separate if. After nextText the parser is on an end
                    // tag, so at most one of them matches per event.
                    while(pullParser.getEventType() != XmlPullParser.END_TAG || !"user".equals(pullParser.getName())) {

                        if(pullParser.getEventType() == XmlPullParser.START_TAG && "msisdn".equals(pullParser.getName())) {
                            closeUser.setMsisdn(pullParser.nextText());
                        }

                        if(pullParser.getEventType() == XmlPullParser.START_TAG && "nickname".equals(pullParser.getName())) {
                            closeUser.setNickname(pullParser.nextText());
                        }

                        if(pullParser.getEventType() == XmlPullParser.START_TAG && "status".equals(pullParser.getName())) {
                            closeUser.setStatus(pullParser.nextText());
                        }

                        if(pullParser.getEventType() == XmlPullParser.START_TAG && "balance".equals(pullParser.getName())) {
                            closeUser.setBalance(pullParser.nextText());
                        }

                        pullParser.next();
                    }
                    // A user is added only after its end tag, so every field found for it is
                    // already set.
                    closeUsers.add(closeUser);
                }

                pullParser.next();
            }
            // An empty close-users element still leads to a call, with an empty list.
            getResponseData().setCloseUsers(closeUsers);
        }

    }
}
