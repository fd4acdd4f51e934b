/*
 * Requests the phone and payment balances with an empty body and collects them from the balances
 * element of the reply. Each phone-balance or pay-balance child becomes one Money2 handed to the
 * response data. The result-code chunk handler is registered so the reply's result code is handled
 * alongside these tags.
 */
package ru.mw.qiwiwallet.networking.network.api.xml;

import java.io.IOException;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.api.QiwiRequest;
import ru.mw.qiwiwallet.networking.network.api.QiwiXmlRequest;
import ru.mw.qiwiwallet.networking.network.interfaces.XmlProtocolServiceChunkHandler;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

public class MegafonBalanceRequest extends QiwiXmlRequest<Void,MegafonBalanceRequest.MegafonBalanceResponseVariables> {

	public MegafonBalanceRequest() {
	}

	@Override
	public boolean requiresAuthentication() {
		return true;
	}

	@Override
	public String getRequestType() {
		return "get-megafon-balances";
	}

    @Override
    public XmlProtocolServiceChunkHandler[] getChunkHandlers() {
        return new XmlProtocolServiceChunkHandler[]{new QiwiRequest.ResultCodeChunkHandler()};
    }

    @Override
	public void buildRequestBody(QiwiXmlBuilder requestBuilder) {

	}

	@Override
	public void handleUnknownTag(XmlPullParser parser) throws Exception {
		if(parser.getEventType()==XmlPullParser.START_TAG && "balances".equals(parser.getName())) {
			// Steps forward event by event until the closing balances tag, so the whole block is
			// consumed in a single call.
			while(!(parser.getEventType()==XmlPullParser.END_TAG && "balances".equals(parser.getName()))) {
				// Events that are not start tags switch on an empty string, which matches neither
				// case. This keeps the null name that text events report from reaching the switch.
				switch(parser.getEventType()==XmlPullParser.START_TAG ? parser.getName() : "") {
					case "phone-balance":
						getResponseData().addPhoneBalance(parseBalance(parser));
						break;
					case "pay-balance":
						getResponseData().addPayBalance(parseBalance(parser));
						break;
				}

				parser.next();
			}
		}
	}

	private static Money2 parseBalance(XmlPullParser parser) throws XmlPullParserException, IOException {
		// Reads the numeric ISO 4217 currency from the code attribute, then the element text as
		// the amount. nextText leaves the parser on the element's end tag, which the loop's next()
		// then steps past.
		return new Money2(CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(null, "code"))), new BigDecimal(parser.nextText()));
	}

	public static interface MegafonBalanceResponseVariables extends ResponseVariablesStorage {

		void addPhoneBalance(Money2 balance);

		void addPayBalance(Money2 balance);
	}
}
