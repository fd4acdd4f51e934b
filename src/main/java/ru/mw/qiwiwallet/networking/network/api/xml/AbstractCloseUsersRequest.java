/*
 * Parses the reply shared by close-user requests, while subclasses supply the request side and the
 * request type. A code element is passed to the callback's onCode. A close-users element is walked
 * user by user into CloseUser objects, and the whole list goes to onCloseUsers in one call. Both
 * nested loops advance the same pull parser with next(), so on return the parser sits on the
 * closing close-users tag.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import mvp.base.Refreshable;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.XmlProtocolRequest;

/**
 * K is the parameter type chosen by each subclass, and the callback type is fixed to
 * AbstractCloseUsersCallback for all of them.
 */
public abstract class AbstractCloseUsersRequest<K> extends XmlProtocolRequest<K, AbstractCloseUsersRequest.AbstractCloseUsersCallback> {

    /**
     * Replaced by a new list each time a close-users element starts, so users from an earlier
     * parse are not carried over; the callback receives this same list object.
     */
    private List<AbstractCloseUsersRequest.AbstractCloseUsersCallback.CloseUser> closeUsers;

    @Override
    public void parseUnknownTag(XmlPullParser parser) throws Exception {
        // These checks are separate ifs, not else-if; after nextText the parser is on the code end
        // tag, so the close-users check below cannot match in the same call.
        if ((parser.getEventType() == XmlPullParser.START_TAG) && "code".equals(parser.getName())) {
            getResponseData().onCode(parser.nextText());
        }
        if ((parser.getEventType() == XmlPullParser.START_TAG) && "close-users".equals(parser.getName())) {
            closeUsers = new ArrayList<>();
            // Runs until the matching close-users end tag; tags other than user are passed over by
            // the next() at the end of each pass. An empty close-users element still delivers an
            // empty list.
            while (parser.getEventType() != XmlPullParser.END_TAG || !"close-users".equals(parser.getName())) {
                if ((parser.getEventType() == XmlPullParser.START_TAG) && "user".equals(parser.getName())) {
                    AbstractCloseUsersCallback.CloseUser closeuser = new AbstractCloseUsersCallback.CloseUser();
                    // After each nextText the parser rests on that child's end tag, which the
                    // next() below steps past; a child element that is absent leaves its field
                    // null.
                    while (parser.getEventType() != XmlPullParser.END_TAG || !"user".equals(parser.getName())) {
                        if ((parser.getEventType() == XmlPullParser.START_TAG) && "msisdn".equals(parser.getName())) {
                            closeuser.setMsisdn(parser.nextText());
                        }
                        if ((parser.getEventType() == XmlPullParser.START_TAG) && "nickname".equals(parser.getName())) {
                            closeuser.setNickname(parser.nextText());
                        }
                        if ((parser.getEventType() == XmlPullParser.START_TAG) && "status".equals(parser.getName())) {
                            closeuser.setStatus(parser.nextText());
                        }
                        if ((parser.getEventType() == XmlPullParser.START_TAG) && "balance".equals(parser.getName())) {
                            // The text goes through setBalance, so a non-numeric balance throws
                            // out of parseUnknownTag and stops the walk.
                            closeuser.setBalance(parser.nextText());
                        }
                        parser.next();
                    }
                    // Added even when some fields are missing, so a user element with no children
                    // yields a CloseUser with all fields null.
                    closeUsers.add(closeuser);
                }
                parser.next();
            }
            getResponseData().onCloseUsers(closeUsers);
        }
    }

    public interface AbstractCloseUsersCallback extends Refreshable {

        void onCode(String code);

        void onCloseUsers(List<CloseUser> closeUsers);

        class CloseUser implements Serializable {
            private String msisdn;
            private String nickname;
            private String status;
            private Money2 balance;

            public String getMsisdn() {
                return msisdn;
            }

            public void setMsisdn(String msisdn) {
                this.msisdn = msisdn;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public Money2 getBalance() {
                return balance;
            }

            // balance comes in roubles (ISO 4217 code 643)
            public void setBalance(String balance) {
                // new BigDecimal throws NullPointerException on null and NumberFormatException on
                // text that is not a decimal number; "12.50" is accepted as 12.50 with scale 2.
                this.balance = new Money2(CurrencyUtils.getCurrencyFromNumeric(643), new BigDecimal(balance));
            }
        }
    }
}
