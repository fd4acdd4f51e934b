package ru.mw.qiwiwallet.networking.network.api;

import mvp.base.Refreshable;

public abstract class VersionedRequest<K, V extends Refreshable> extends XmlRequest<K, V>
{
	@Override
	public String getUrl()
	{
		// The subclass version fills the path segment; for example, version 2 gives a segment v2.
		return String.format("https://mobile-api.valrilix.com/mobile/replenishment/v%s/replenishment_root.xml", Integer.toString(getVersion()));
	}
	
	public abstract int getVersion();
}
