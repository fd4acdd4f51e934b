package ibox.pro.sdk.external.hardware.reader.ttk;

import ibox.pro.sdk.external.hardware.reader.ReaderConfig;

public class TtkConnectionConfig implements ReaderConfig
{
	private String deviceName;
	private String host = "127.0.0.1";
	private String serialNumber;
	private int port = 43888;
	private String deviceId;

	@Override
	public boolean equals(final Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		if (obj == this)
		{
			return true;
		}
		if (obj instanceof TtkConnectionConfig)
		{
			final TtkConnectionConfig that = (TtkConnectionConfig) obj;
			// Each string field is compared null-safely, so two nulls count as equal.
			return (deviceId == null ? that.deviceId == null : deviceId.equals(that.deviceId)) &&
					(deviceName == null ? that.deviceName == null : deviceName.equals(that.deviceName)) &&
					(serialNumber == null ? that.serialNumber == null : serialNumber.equals(that.serialNumber)) &&
					port == that.port &&
					(host == null ? that.host == null : host.equals(that.host));
		}
		return false;
	}

	public String getDeviceName()
	{
		return deviceName;
	}

	public String getHost()
	{
		return host;
	}

	public String getSerialNumber()
	{
		return serialNumber;
	}

	public int getPort()
	{
		return port;
	}

	public String getDeviceId()
	{
		return deviceId;
	}

	public TtkConnectionConfig setDeviceName(final String deviceName)
	{
		this.deviceName = deviceName;
		return this;
	}

	public TtkConnectionConfig setHost(final String host)
	{
		this.host = host;
		return this;
	}

	public TtkConnectionConfig setSerialNumber(final String serialNumber)
	{
		this.serialNumber = serialNumber;
		return this;
	}

	@Override
	public int hashCode()
	{
		// String concatenation renders null fields as "null", so equal configs always build the
		// same string and hash alike, keeping hashCode consistent with equals.
		return String.valueOf(deviceId + deviceName + serialNumber + port + host).hashCode();
	}

	public TtkConnectionConfig setPort(final int port)
	{
		this.port = port;
		return this;
	}

	public TtkConnectionConfig setDeviceId(final String deviceId)
	{
		this.deviceId = deviceId;
		return this;
	}
}
