/*
 * Checked exception carrying a numeric result code, plus an optional message and tag that can both
 * be changed after construction.
 */
package ru.mw.qiwiwallet.networking.network;

public class QiwiXmlException extends Exception
{
	private static final long serialVersionUID = -7092264349002981988L;
	private final int mResultCode;
	private String mMessage;
	private String mTag;

	public QiwiXmlException(int resultCode)
	{
		super(Integer.toString(resultCode));
		mResultCode = resultCode;
	}

	public QiwiXmlException(int resultCode, String msg)
	{
		super(Integer.toString(resultCode) + (msg == null ? "" : " - " + msg));
		mResultCode = resultCode;
		mMessage = msg;
	}

	/**
	 * Returns only the message part, so it is null after the one-argument constructor even though
	 * the superclass message holds the code.
	 */
	@Override
	public String getMessage()
	{
		return mMessage;
	}

	public int getResultCode()
	{
		return mResultCode;
	}

	public String getTag()
	{
		return mTag;
	}

	public void setMessage(String message)
	{
		mMessage = message;
	}

	public void setTag(String tag)
	{
		mTag = tag;
	}

	/**
	 * Rebuilds the text from the current fields, so setMessage is reflected. For example, code 5
	 * with message "x" gives "5 - x", and with no message just "5".
	 */
	@Override
	public String toString()
	{
		return mMessage == null ? Integer.toString(mResultCode) : Integer.toString(mResultCode) + " - " + mMessage;
	}
}
