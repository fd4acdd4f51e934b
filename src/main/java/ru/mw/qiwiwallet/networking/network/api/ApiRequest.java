package ru.mw.qiwiwallet.networking.network.api;

/**
 * Contract an executor uses to build, address and encode one request.
 */
public interface ApiRequest
{
	public String getBody() throws Exception;

	public String getUrl();

	public String getEncoding();
}
