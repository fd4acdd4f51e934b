package ru.mw.qiwiwallet.networking.network.api.executors;

import java.io.InputStream;

import ru.mw.qiwiwallet.networking.network.api.XmlRequest;

public abstract class RequestExecutor
{
	public abstract InputStream openConnection(String url, String body) throws Exception;

	public String transformRequest(String body, String encoding) throws Exception
	{
		return body;
	}

	public void handleError(Exception e, XmlRequest request)
	{
		request.getResponseVariables().setError(e);
	}

	public void parseResponse(InputStream is, XmlRequest request) throws Exception
	{
		request.parseStream(is);
	}

	public InputStream wrapResponseStream(InputStream is) throws Exception
	{
		return is;
	}

	public abstract void reset();

	/**
	 * Every failure, including building the body, is recorded on the response presenter rather
	 * than thrown. The stream is always closed, and close errors are ignored.
	 */
	final public void execute(XmlRequest request)
	{
		InputStream is = null;
		try
		{
			// A previous error is cleared so that isSuccessful reflects only this run.
			request.getResponseVariables().setError(null);
			String body = transformRequest(request.getBody(), request.getEncoding());
			is = openConnection(request.getUrl(), body);
			is = wrapResponseStream(is);

			parseResponse(is, request);
		}
		catch (Exception e)
		{
			handleError(e, request);
		}
		finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				}
				catch (Exception e)
				{
				}
			}
		}
	}
}
