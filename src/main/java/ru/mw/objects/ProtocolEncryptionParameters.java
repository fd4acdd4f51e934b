/*
 * Holds an AES key byte array and a session id as a mutable pair, set and read through accessors.
 */
package ru.mw.objects;

public class ProtocolEncryptionParameters {

	private byte[]	mAESKey;
	private String	mSessionId;

	public byte[] getAESKey() {
		return mAESKey;
	}

	public String getSessionId() {
		return mSessionId;
	}

	public void setKey(byte[] mKey) {
		mAESKey = mKey;
	}

	public void setSessionId(String sessionId) {
		mSessionId = sessionId;
	}
}
