package ru.mw.qiwiwallet.networking.network.api.executors;

import java.io.InputStream;
import java.util.Locale;

import app.widget.auth.ErrorHandler;
import ru.mw.objects.DecryptInputStream;
import app.widget.auth.WidgetCryptoKeysStorage.SessionKeys;
import mvp.base.ValueHolder;
import mvp.base.XmlErrorPresenter;
import app.handshake.InitStartRequest;
import app.handshake.KeyExchangeRequest;
import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.crypto.EncryptInputStream;
import ru.mw.qiwiwallet.networking.network.api.XmlRequest;

/**
 * Obtains session keys before the first request and encrypts request bodies / decrypts responses with them.
 */
public class HandshakeExecutor extends RequestExecutor
{
	private final static int MAX_HANDSHAKE_ATTEMPTS = 2;
	public final static String HANDSHAKE_ERROR_TAG = "HANDSHAKE_ERROR";

	private final RequestExecutor delegate;
	private SessionKeys cryptoVariables;

	public HandshakeExecutor(RequestExecutor delegate, SessionKeys cryptoVariables)
	{
		this.delegate = delegate;
		this.cryptoVariables = cryptoVariables;
	}

	private void performHandshake() throws Exception
	{
		int attempts = 0;

		// At most two attempts, and the loop stops as soon as keys exist. A failure before the
		// last attempt is swallowed and retried.
		while (++attempts <= MAX_HANDSHAKE_ATTEMPTS && cryptoVariables == null) {
			try {
				HandshakeData hd = new HandshakeData();
				XmlRequest r;

				r = new InitStartRequest();
				r.setResponseVariables(new XmlErrorPresenter<>(hd));
				delegate.execute(r);
				// delegate.execute records errors instead of throwing, so success is checked here
				// and the stored error is rethrown.
				if (!r.isSuccessful())
					throw r.getResponseVariables().getError();

				r = new KeyExchangeRequest();
				// The key exchange reads the client random that the init step stored in the same
				// HandshakeData.
				r.setRequestVariables(new ValueHolder<>(hd));
				r.setResponseVariables(new XmlErrorPresenter<>(hd));
				delegate.execute(r);
				if (!r.isSuccessful())
					throw r.getResponseVariables().getError();

				cryptoVariables = new SessionKeys();
				cryptoVariables.setSessionKey(hd.sessionKey);
				cryptoVariables.setSessionId(hd.sessionId);
			} catch (Exception e) {
				if (attempts == MAX_HANDSHAKE_ATTEMPTS) {
					// On the last attempt, a server error is replaced by code 330 tagged
					// HANDSHAKE_ERROR_TAG with a message chosen by country. Other exceptions pass
					// through unchanged.
					if (e instanceof QiwiXmlException) {
						String msg;
						String loc = Locale.getDefault().getCountry().toUpperCase();
						if (loc.equals("RU"))
							msg = "Ошибка шифрования";
						else
							msg = "Encryption error";
						QiwiXmlException newE = new QiwiXmlException(330, msg);
						newE.setTag(HANDSHAKE_ERROR_TAG);
						throw newE;
					} else
						throw e;
				}
			}

		};
	}

	@Override
	public String transformRequest(String body, String encoding) throws Exception
	{
		if(cryptoVariables == null)
			performHandshake();
		StringBuilder s = new StringBuilder();
		// A header line with the session id precedes the encrypted body. The delegate's transform
		// runs first, and a null result is encrypted as an empty string.
		s.append(String.format("v3.qiwi-%s\n", cryptoVariables.getSessionId()));
		String transformed = delegate.transformRequest(body, encoding);
		s.append(EncryptInputStream.encrypt(transformed == null ? "" : transformed, cryptoVariables.getSessionKey()));
		ErrorHandler.getInstance().storeKeys(cryptoVariables);
		return s.toString();
	}

	@Override
	public InputStream openConnection(String url, String body) throws Exception
	{
		return delegate.openConnection(url, body);
	}

	@Override
	public void parseResponse(InputStream is, XmlRequest request) throws Exception
	{
		delegate.parseResponse(is, request);
	}

	/**
	 * Decrypts with the current session key, so this must follow transformRequest within the same
	 * execute.
	 */
	@Override
	public InputStream wrapResponseStream(InputStream is) throws Exception
	{
		is = delegate.wrapResponseStream(is);
		is = DecryptInputStream.getInstance(is, cryptoVariables.getSessionKey());
		return is;
	}

	@Override
	public void reset()
	{
		// Clearing the keys forces a new handshake on the next request.
		cryptoVariables = null;
	}

	private class HandshakeData implements InitStartRequest.InitStartListener, KeyExchangeRequest.KeyExchangeParams, KeyExchangeRequest.KeyExchangeListener
	{
		private byte[] clientRandom;
		private byte[] sessionKey;
		private String sessionId;

		@Override
		public void deleteUnlisted()
		{

		}

		@Override
		public void onInitHandshake(byte[] clientRandom)
		{
			this.clientRandom = clientRandom;
		}

		@Override
		public void onSessionKey(byte[] encryptedSessionKey)
		{
			this.sessionKey = encryptedSessionKey;

		}

		@Override
		public String getSessionId() {
			return sessionId;
		}

		@Override
		public byte[] getPayload()
		{
			return clientRandom;
		}

		@Override
		public void onSessionId(String id) {
			sessionId = id;
		}
	}
}
