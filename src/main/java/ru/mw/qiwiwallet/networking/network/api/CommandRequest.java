package ru.mw.qiwiwallet.networking.network.api;

import java.net.URLEncoder;
import java.util.HashMap;

import mvp.base.Refreshable;

public abstract class CommandRequest<K, V extends Refreshable> extends XmlRequest<K, V>
{
	@Override
	public String getBody() throws Exception
	{
		StringBuilder s = new StringBuilder();
		// The command pair always comes first. Parameter values are URL-encoded with the request
		// encoding; keys are appended as they are.
		s.append(String.format("%s=%s", "command", URLEncoder.encode(getCommand(), getEncoding())));
		HashMap<String, String> add = getParams();
		if(add != null)
		{
			// HashMap order is unspecified, so the order of parameters after the command may vary
			// between runs.
			for(String key: add.keySet())
				s.append(String.format("&%s=%s", key, URLEncoder.encode(add.get(key), getEncoding())));
		}
		return s.toString();
	}
	
	public abstract String getCommand();
	
	public abstract HashMap<String, String> getParams() throws Exception;
	
	@Override
	public String getUrl()
	{
		return "https://mobile-api.valrilix.com/xml/xmlutf_newcrypt_init_session.jsp";
	}
}
