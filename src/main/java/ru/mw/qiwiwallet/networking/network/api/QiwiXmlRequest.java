/*
 * Specialises the request for the authenticated XML endpoint: it builds an XML request envelope
 * around the subclass body, and from the reply it reads balances and a config id in addition to
 * the result code. The setters require the request and response variables to be the XML-protocol
 * types, and the overridden getters cast back to them so subclasses can reach login, device id,
 * software info and locale. Subclasses supply the request type, the inner body and whether
 * credentials are required. getBody assembles the envelope, and the base class's parse2 runs the
 * three chunk handlers.
 */
package ru.mw.qiwiwallet.networking.network.api;

import java.io.IOException;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money;
import ru.mw.qiwiwallet.networking.network.NotAuthenticatedException;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.interfaces.XmlProtocolServiceChunkHandler;
import ru.mw.qiwiwallet.networking.network.variables.RequestVariables;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariables;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;
import ru.mw.qiwiwallet.networking.network.variables.XmlProtocolRequestVariables;
import ru.mw.qiwiwallet.networking.network.variables.XmlProtocolResponseVariables;
import ru.mw.qiwiwallet.networking.network.xml.QiwiXmlBuilder;

/**
 * Реализация запроса, не изменять, дополнять и прочее. Для создания новых типов транзакций наследоваться
 */
public abstract class QiwiXmlRequest<K, V extends ResponseVariablesStorage> extends QiwiRequest<K, V> {

	/**
	 * Both getters route through the typed XML getters, which call the base getters, so every read
	 * sees the one stored object.
	 */
	@Override
	public ResponseVariables getResponseVariables() {
		return getXmlResponseVariables();
	}
	
	@Override
	public RequestVariables getRequestVariables() {
		return getXmlRequestVariables();
	}
	
	/**
	 * Не позволяет передать вариантную переменную, если она не поддерживается.
	 * Иначе кидается исключение
	 */
	@Override
	public void setRequestVariables(RequestVariables<K> variables) {
		// Rejecting other types here keeps the unchecked casts in getXmlRequestVariables and
		// getXmlResponseVariables from failing later.
		if (!(variables instanceof XmlProtocolRequestVariables)) {
			throw new IllegalArgumentException("Can only work with XmlProtocolRequestVariables!");
		}
		super.setRequestVariables(variables);
	}
	
	/**
	 * Не позволяет передать вариантную переменную, если она не поддерживается.
	 * Иначе кидается исключение
	 */
	@Override
	public void setResponseVariables(ResponseVariables<V> variables) {
		if (!(variables instanceof XmlProtocolResponseVariables)) {
			throw new IllegalArgumentException("Can only work with XmlProtocolResponseVariables!");
		}
		super.setResponseVariables(variables);
	}
		
    public abstract String getRequestType();

    public abstract void buildRequestBody(final QiwiXmlBuilder builder);

    /**
     * Возвращает значение поля v=? для всех комманд. Не обязательно переопределять.
     */
    public int getVersion() {
        return 1;
    }

    /**
     * Принудительно выставлять версию в потоке всегда.
     */
    public boolean needsVersion() {
        return false;
    }

    public XmlProtocolResponseVariables<V> getXmlResponseVariables() {
    	return (XmlProtocolResponseVariables) super.getResponseVariables();
    }
    
    public XmlProtocolRequestVariables<K> getXmlRequestVariables() {
    	return (XmlProtocolRequestVariables) super.getRequestVariables();
    }

    /**
     * Replaces the base list rather than appending to it, which is why the result-code handler is
     * listed again. A subclass that overrides this must include these three handlers to keep their
     * parsing.
     */
    public XmlProtocolServiceChunkHandler[] getChunkHandlers() {
        return new XmlProtocolServiceChunkHandler[]{
                new ResultCodeChunkHandler(),
                new BalancesChunkHandler(),
                new ConfigIdChunkHandler()
        };
    }

    public abstract boolean requiresAuthentication();

    public String getBody() throws Exception {
        final QiwiXmlBuilder builder = new QiwiXmlBuilder();
        builder.startElement("request");
        // The v attribute is left out for version 1 unless needsVersion forces it. For example,
        // getVersion 3 yields v="3", and version 1 with needsVersion true yields v="1".
        if (getVersion() != 1 || needsVersion()) {
            builder.addAttribute("v", Integer.toString(getVersion()));
        }
        if (requiresAuthentication()) {
            final String login = getXmlRequestVariables().getLogin();
            final String password = getXmlRequestVariables().getPassword();
            // Missing or empty credentials stop the request here with NotAuthenticatedException,
            // before anything is sent.
            if (login == null || login.equals("") || password == null || password.equals("")) {
                throw new NotAuthenticatedException();
            }
            builder.startElement("terminal-id").value(login).endElement();
            builder.addExtraName("token").value(password).endElement();
        }
        builder.startElement("request-type").value(getRequestType()).endElement();
        final String udid = getXmlRequestVariables().getDeviceId();
        if (udid != null && !udid.equals("")) {
            builder.addExtraName("udid").value(udid).endElement();
        }
        // Text is built as "<name> v<version> <build>", in that argument order.
        builder.addExtraName("client-software").value(String.format("%s v%s %s", getXmlRequestVariables().getSoftwareName(), getXmlRequestVariables().getSoftwareVersion(), getXmlRequestVariables().getSoftwareBuild())).endElement();
        // The language is the locale's language code, such as "ru" for a Russian locale;
        // subclasses can turn it off by overriding sendsLanguage.
        if (sendsLanguage()) {
            builder.addExtraName("language").value(getXmlRequestVariables().getLocale().getLanguage()).endElement();
        }
        // Subclass content is written last, inside the still-open request element, which the
        // following endElement closes.
        buildRequestBody(builder);
        builder.endElement();
        return builder.toString();
    }

    public boolean sendsLanguage() {
        return true;
    }
    
    public String getUrl() {
    	return "https://mobile-api.valrilix.com/xml/xmlutf_newcrypt.jsp";
    }


    public class BalancesChunkHandler implements XmlProtocolServiceChunkHandler {
        @Override
        public boolean accepts(final XmlPullParser parser) throws XmlPullParserException {
            return parser.getEventType() == XmlPullParser.START_TAG && "balances".equals(parser.getName());
        }

        @Override
        public void readChunk(final XmlPullParser parser) throws IOException, XmlPullParserException, QiwiXmlException {
            // Loops from the balances start tag to its matching end tag. Each balance element adds
            // one Money and other child elements are skipped. On return the parser sits on the
            // closing balances tag, and parse2 steps past it.
            while (!(parser.getEventType() == XmlPullParser.END_TAG && "balances".equals(parser.getName()))) {
                if (parser.getEventType() == XmlPullParser.START_TAG) {
                    final String tagName = parser.getName();
                    switch (tagName) {
                        case "balance":
                            getXmlResponseVariables().addMoney(parseMoney(parser));
                            break;
                        default:
                            break;
                    }
                }
                parser.next();
            }
        }

        private Money parseMoney(final XmlPullParser parser) throws XmlPullParserException, IOException {
            // The code attribute is parsed as an integer and mapped through
            // CurrencyUtils.getCurrencyFromNumeric, and the element text becomes a BigDecimal, so
            // "10.50" keeps two decimal places. A missing code attribute or non-numeric text makes
            // parsing throw.
            return new Money(CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(null, "code"))),
                    new BigDecimal(parser.nextText()));
        }

    }

    public class ConfigIdChunkHandler implements XmlProtocolServiceChunkHandler {
        @Override
        public boolean accepts(final XmlPullParser parser) throws XmlPullParserException {
            return parser.getEventType() == XmlPullParser.START_TAG && "cfg-id".equals(parser.getName());
        }

        @Override
        public void readChunk(final XmlPullParser parser) throws IOException, XmlPullParserException, QiwiXmlException {
            // Every text event between the cfg-id tags is passed to setResponseText, so when there
            // are several text events the response variables receive each one in turn.
            while (!(parser.getEventType() == XmlPullParser.END_TAG && "cfg-id".equals(parser.getName()))) {
                if (parser.getEventType() == XmlPullParser.TEXT) {
                    getXmlResponseVariables().setResponseText(parser.getText());
                }
                parser.next();
            }
        }
    }

}
