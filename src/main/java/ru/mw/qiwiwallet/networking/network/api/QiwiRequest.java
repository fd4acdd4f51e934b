/*
 * Parses an XML response into response variables by dispatching parser events to a list of chunk
 * handlers, and holds the request and response variables that a caller must set before use.
 * getBody, getUrl and getEncoding describe what is sent. parse2 then reads the reply, feeding each
 * event inside the response element to every handler that accepts it and sending unclaimed events
 * to handleUnknownTag. Subclasses extend the handler list to read extra elements, and the built-in
 * result-code handler turns a non-zero code into an exception that is either thrown or recorded.
 */
package ru.mw.qiwiwallet.networking.network.api;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.interfaces.XmlProtocolServiceChunkHandler;
import ru.mw.qiwiwallet.networking.network.variables.RequestVariables;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariables;
import ru.mw.qiwiwallet.networking.network.variables.ResponseVariablesStorage;

public abstract class QiwiRequest<K, V extends ResponseVariablesStorage> implements Protocol {

	private boolean parsed = false;
	
	private ResponseVariables<V> responseVariables;
	private RequestVariables<K> requestVariables;
	
	public void setRequestVariables(RequestVariables<K> variables) {
		this.requestVariables = variables;
	}
	
	public void setResponseVariables(ResponseVariables<V> variables) {
		this.responseVariables = variables;
	}
	
	public RequestVariables<K> getRequestVariables() {
		return requestVariables;
	}

	public ResponseVariables<V> getResponseVariables() {
		return responseVariables;
	}
	
	/**
	 * Возвращает необходимую для запроса информацию
	 * @return Все данные для запроса
	 */
	public K getRequestData() {
		return getRequestVariables().getRequest();
	}
	
	/**
	 * Возвращает информацию, полученную после выполнения запроса
	 * @return Все данные, полученные после выполнения запроса
	 */
	public V getResponseData() {
		return getResponseVariables().getStorage();
	}
	
	public boolean isSuccessful() {
		// Requires response variables to be set. A request counts as successful while no exception
		// has been recorded, and NetworkExecutor.execute2 clears that exception before each run.
		return responseVariables.getException() == null;
	}
	
    /**
     * Операция парсинга. Читает все содержимое переданного в нее потока и разбирает его на запчасти
     */
    public void parse2(InputStream inputStream) throws Exception {
    	XmlProtocolServiceChunkHandler[] handlers = getChunkHandlers();
    	
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(inputStream, getEncoding());
        // Сперва нужно перебрать все теги пока мы не найдем response
        while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                if ("response".equals(parser.getName())) {
                    while (!(parser.getEventType() == XmlPullParser.END_TAG && "response".equals(parser.getName()))) {
                        boolean isKnown = false;
                        // Every handler is asked, not just the first match. A handler that reads
                        // ahead moves the parser, so later handlers in this pass and the following
                        // next() see the new position.
                        for (final XmlProtocolServiceChunkHandler handler : handlers) {
                            if (handler.accepts(parser)) {
                                handler.readChunk(parser);
                                isKnown = true;
                            }
                        }
                        if (!isKnown) {
                            handleUnknownTag(parser);
                        }
                        parser.next();
                    }
                }
            }
            parser.next();
        }

        // Runs only after the whole document has been read. A fatal result code or a parser error
        // thrown earlier skips onComplete, the stale-row cleanup and the parsed flag.
        responseVariables.onComplete();

        if (responseVariables.getStorage() != null) {
        	responseVariables.getStorage().deleteStaleRows();
        }

        parsed = true;
    }

    public String getEncoding() {
        return "utf-8";
    }

    public String getBody() throws Exception {
    	return "";
    }

    public XmlProtocolServiceChunkHandler[] getChunkHandlers() {
        return new XmlProtocolServiceChunkHandler[]{
                new ResultCodeChunkHandler()
        };
    }

    /**
     * Обработчик для непонятных тегов. Переопределяйте, если надо осуществить специальную обработку для таких случаев
     */
    public void handleUnknownTag(final XmlPullParser parser) throws Exception {
        // do nothing by default
    }

    public class ResultCodeChunkHandler implements XmlProtocolServiceChunkHandler {
        @Override
        public boolean accepts(final XmlPullParser parser) throws XmlPullParserException {
            return parser.getEventType() == XmlPullParser.START_TAG && "result-code".equals(parser.getName());
        }

        @Override
        public void readChunk(final XmlPullParser parser) throws Exception {
            // Attributes are read before nextText because nextText moves the parser off the start
            // tag. For example, a non-fatal code 5 is stored via setException and parsing
            // continues, a fatal one aborts parse2 with the exception, and 0 changes nothing.
            // Non-numeric text makes parseInt throw.
            final String message = parser.getAttributeValue(null, "message");
            final String fatalAttr = parser.getAttributeValue(null, "fatal");
            final boolean fatal = "true".equals(fatalAttr);
            final Integer resultCode = Integer.parseInt(parser.nextText());
            if (resultCode != 0) {
                final QiwiXmlException e = new QiwiXmlException(resultCode);
                e.setMessage(message);
                if (fatal) {
                    throw e;
                } else {
                    getResponseVariables().setException(e);
                }
            }
        }
    }
}
