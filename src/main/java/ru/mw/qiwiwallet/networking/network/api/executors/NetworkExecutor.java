/*
 * Runs one request end to end in execute2: it clears the previous exception, encodes the body,
 * opens the stream, wraps it and then parses it. Subclasses supply openStream and reset and may
 * override the hooks between these steps; by default the body and the stream pass through
 * unchanged.
 */
package ru.mw.qiwiwallet.networking.network.api.executors;

import java.io.InputStream;

import ru.mw.qiwiwallet.networking.network.api.QiwiRequest;

public abstract class NetworkExecutor {

	public abstract void reset();
	
	public abstract InputStream openStream(String url, String query) throws Exception;

	public InputStream wrapInputStream(InputStream inputStream) throws Exception {
		return inputStream;
	}
	
	public void handleError(Exception exc, QiwiRequest request) {
		request.getResponseVariables().setException(exc);
	}
	
	/**
	 * Отвечает за шифрование тела запроса (или прочее)
	 */
	public String encodeRequest(String body, String encoding) throws Exception {
		return body;
	}
	
	public void parseResponse(InputStream inputStream, QiwiRequest request) throws Exception {
		request.parse2(inputStream);
	}

	public final void execute2(QiwiRequest request) {
		InputStream inputStream = null;
		try {
			request.getResponseVariables().setException(null);
			String body = encodeRequest(request.getBody(), request.getEncoding());
			inputStream = openStream(request.getUrl(), body);
			inputStream = wrapInputStream(inputStream);
			parseResponse(inputStream, request);
		} catch (Exception e) {
			handleError(e, request);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception iniExc) {}
			}
		}
	}
	
}
