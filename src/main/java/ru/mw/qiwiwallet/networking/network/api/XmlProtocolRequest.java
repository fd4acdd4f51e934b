package ru.mw.qiwiwallet.networking.network.api;

import java.io.IOException;
import java.math.BigDecimal;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import mvp.base.BasePresenter;
import mvp.base.ItemListPresenter;
import mvp.base.Refreshable;
import mvp.base.ScreenModel;
import mvp.base.ValueHolder;
import app.bundle.extras.ExtrasBuilder;
import ru.mw.moneyutils.CurrencyUtils;
import ru.mw.moneyutils.Money2;
import ru.mw.qiwiwallet.networking.network.NotAuthenticatedException;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import app.xmlparse.XmlElementParser;

public abstract class XmlProtocolRequest<K, V extends Refreshable> extends XmlRequest<K, V>
{
	@Override
	public String getBody() throws Exception
	{
		ExtrasBuilder stb = new ExtrasBuilder();
		stb.startElement("request");
		// The version attribute is written only when the version is not 1, unless a subclass
		// requires it.
		if(getProtocolVersion() != 1 || isVersionRequired())
			stb.addAttribute("v", Integer.toString(getProtocolVersion()));

		if(needsAuth())
		{
			String terminalId = getRequestVariables().getSecondaryTitle();
			String token = getRequestVariables().getSecondaryCode();
			// Auth requests need both a non-empty terminal id and a non-empty token. Otherwise no
			// body is returned and NotAuthenticatedException is thrown.
			if(terminalId == null || terminalId.equals("") || token == null || token.equals(""))
				throw new NotAuthenticatedException();

			stb.startElement("terminal-id")
				.value(terminalId)
					.endElement();
			stb.putName("token")
				.value(token)
					.endElement();
		}

		stb.startElement("request-type")
			.value(getRequestType())
				.endElement();

		String udid = getRequestVariables().getPrimaryTitle();
		if(udid != null && !udid.equals(""))
			stb.putName("udid")
				.value(udid)
					.endElement();

		// For example, source code X, id 5 and label Y give "X v5 Y".
		stb.putName("client-software")
			.value(String.format("%s v%s %s",
					getRequestVariables().getSourceCode(),
					getRequestVariables().getSourceId(),
					getRequestVariables().getSourceLabel()))
				.endElement();

		if(needsLanguage())
			stb.putName("language")
				.value(getRequestVariables().getLocale().getLanguage())
					.endElement();

		// Subclass elements follow the common header and come before the request element is
		// closed.
		fillRequest(stb);
		
		stb.endElement();
		return stb.toString();
	}

	public abstract void fillRequest(ExtrasBuilder stb);
	
	public abstract String getRequestType();

	public abstract boolean needsAuth();

	public boolean needsLanguage() {
		return true;
	}

	@Override
	public void setRequestVariables(ValueHolder<K> model)
	{
		// These setters reject other types so that the casting getters below cannot fail on a
		// stored value.
		if(!(model instanceof ScreenModel))
			throw new IllegalArgumentException("Can only work with XmlProtocolRequestVariables!");
		super.setRequestVariables(model);
	}
	
	@Override
	public void setResponseVariables(BasePresenter<V> model)
	{
		if(!(model instanceof ItemListPresenter))
			throw new IllegalArgumentException("Can only work with XmlProtocolResponseVariables!");
		super.setResponseVariables(model);
	}
	
	@Override
	public String getUrl()
	{
		return "https://mobile-api.valrilix.com/xml/xmlutf_newcrypt.jsp";
	}

	@Override
	public XmlElementParser[] getParsers()
	{
		return new XmlElementParser[]{
				new ResultCodeParser(),
				new BalancesParser(),
				new CfgIdParser()
		};
	}

	@Override
	public ScreenModel<K> getRequestVariables()
	{
		return (ScreenModel<K>) super.getRequestVariables();
	}
	
	public int getProtocolVersion()
	{
		return 1;
	}

	public boolean isVersionRequired()
	{
		return false;
	}

	@Override
	public ItemListPresenter<V> getResponseVariables() {
		return (ItemListPresenter<V>) super.getResponseVariables();
	}

	public class BalancesParser implements XmlElementParser {
		@Override
		public boolean matches(XmlPullParser parser) throws XmlPullParserException {
			return parser.getEventType() == XmlPullParser.START_TAG && "balances".equals(parser.getName());
		}

		private Money2 parseBalance(XmlPullParser parser) throws XmlPullParserException, IOException {
			// Currency comes from the numeric code attribute and the amount from the element text.
			// A missing code or non-numeric text throws.
			return new Money2(CurrencyUtils.getCurrencyFromNumeric(Integer.parseInt(parser.getAttributeValue(null, "code"))),
					new BigDecimal(parser.nextText()));

		}

		@Override
		public void parseElement(XmlPullParser parser) throws IOException, XmlPullParserException, QiwiXmlException
		{
			// Runs until the closing balances tag and adds one item per nested balance element;
			// other tags are ignored.
			while(parser.getEventType() != XmlPullParser.END_TAG
					|| !"balances".equals(parser.getName())) {
				switch (parser.getEventType()) {
					case XmlPullParser.START_TAG:
						switch (parser.getName()) {
							case "balance":
								getResponseVariables().addItem(parseBalance(parser));
								break;
						}
						break;
				}
				parser.next();
			}
		}
	}

	public class CfgIdParser implements  XmlElementParser
	{
		@Override
		public boolean matches(XmlPullParser parser) throws XmlPullParserException {
			return parser.getEventType() == XmlPullParser.START_TAG && "cfg-id".equals(parser.getName());
		}

		@Override
		public void parseElement(XmlPullParser parser) throws IOException, XmlPullParserException, QiwiXmlException
		{
			while(parser.getEventType() != XmlPullParser.END_TAG
					|| !"cfg-id".equals(parser.getName())) {
				switch (parser.getEventType()) {
					case XmlPullParser.TEXT:
						// Each text event inside cfg-id overwrites the title, so the last text
						// chunk wins.
						getResponseVariables().setTitle(parser.getText());
						break;
				}
				parser.next();
			}
		}
	}
}
