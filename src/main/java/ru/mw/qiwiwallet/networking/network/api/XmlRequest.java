package ru.mw.qiwiwallet.networking.network.api;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import mvp.base.BasePresenter;
import mvp.base.Refreshable;
import mvp.base.ValueHolder;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import app.xmlparse.XmlElementParser;

public abstract class XmlRequest<K, V extends Refreshable> implements ApiRequest
{
	private static final String DEFAULT_ENCODING = "utf-8";
	private ValueHolder<K> requestVariables;
	private BasePresenter<V> responseVariables;
	
    /**
     * Only events inside a response element reach the parsers; everything outside it is skipped.
     * Every parser whose matches() is true handles the current event, so several may act on one
     * tag. Events no parser claims go to parseUnknownTag.
     */
    public void parseStream(InputStream is) throws Exception
    {
    	XmlElementParser[] parsers = getParsers();
    	boolean found;
		String name;
		
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        
        parser.setInput(is, getEncoding());
        
        while (parser.getEventType() != XmlPullParser.END_DOCUMENT)
        {
            if (parser.getEventType() == XmlPullParser.START_TAG)
            {
				name = parser.getName();
                if ("response".equals(name))
                {
					// Advances one event at a time until the closing response tag. A parser that
					// reads its element leaves the cursor on that element's end tag, and next()
					// moves past it.
					while (!(parser.getEventType() == XmlPullParser.END_TAG && "response".equals(parser.getName())))
					{
						found = false;
						for(XmlElementParser aParser : parsers)
						{
							if(aParser.matches(parser))
							{
								aParser.parseElement(parser);
								found = true;
							}
						}
						if(!found)
							parseUnknownTag(parser);
						parser.next();
					}

                }
            }
            parser.next();
        }
		// responseVariables must be set before parsing. After parsing, the presenter is reset and
		// the model drops entries not listed in this response.
		responseVariables.reset();

		if(responseVariables.getModel() != null)
			responseVariables.getModel().deleteUnlisted();
    }
	
	public XmlElementParser[] getParsers()
	{
		return new XmlElementParser[]{
				new ResultCodeParser()
		};
	}
	
	public void parseUnknownTag(XmlPullParser parser) throws Exception
	{

	}

	@Override
	public String getBody() throws Exception
	{
		return "";
	}
	
	public ValueHolder<K> getRequestVariables()
	{
		return requestVariables;
	}
	
	public K getRequestData()
	{
		return getRequestVariables().getValue();
	}
	
	public BasePresenter<V> getResponseVariables()
	{
		return responseVariables;
	}
	
	public V getResponseData()
	{
		return getResponseVariables().getModel();
	}
	
	@Override
	public String getEncoding()
	{
		return DEFAULT_ENCODING;
	}
	
	/**
	 * True unless an error was recorded, either a non-fatal result code or a failure caught by the
	 * executor.
	 */
	public boolean isSuccessful()
	{
		return responseVariables.getError() == null;
	}

	public void setRequestVariables(ValueHolder<K> model)
	{
		requestVariables = model;
	}

	public void setResponseVariables(BasePresenter<V> model)
	{
		responseVariables = model;
	}

	public class ResultCodeParser implements XmlElementParser {
		@Override
		public boolean matches(XmlPullParser parser) throws XmlPullParserException {
			return parser.getEventType() == XmlPullParser.START_TAG && "result-code".equals(parser.getName());
		}

		@Override
		public void parseElement(XmlPullParser parser) throws Exception {
			String msg = parser.getAttributeValue(null, "message");
			boolean fatal = "true".equals(parser.getAttributeValue(null, "fatal"));
			// nextText() leaves the cursor on the end tag. Non-numeric text throws
			// NumberFormatException.
			Integer code = Integer.parseInt(parser.nextText());

			if(code != 0)
			{
				QiwiXmlException err = new QiwiXmlException(code);
				err.setMessage(msg);

				// A fatal code aborts parsing by throwing. Otherwise the error is stored and
				// parsing goes on.
				if (fatal)
					throw err;
				getResponseVariables().setError(err);
			}
		}
	}

}
