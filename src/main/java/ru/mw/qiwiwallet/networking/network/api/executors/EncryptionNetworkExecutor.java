/*
 * Wraps another executor to encrypt request bodies and decrypt responses, using a key set up by a
 * two-step handshake run through the wrapped executor. When no key is held, encodeRequest first
 * runs the handshake; it then writes a version line and appends the wrapped executor's body
 * encrypted with the key. wrapInputStream decrypts the reply with the same key, so it relies on
 * encodeRequest having run first, which execute2 ensures. Opening streams and parsing are
 * delegated unchanged, and reset drops the key so the next request handshakes again.
 */
package ru.mw.qiwiwallet.networking.network.api.executors;

import java.io.InputStream;
import java.util.Locale;

import ru.mw.qiwiwallet.networking.network.QiwiXmlException;
import ru.mw.qiwiwallet.networking.network.api.QiwiRequest;
import ru.mw.qiwiwallet.networking.network.api.handshake.HandshakeInitRequest;
import ru.mw.qiwiwallet.networking.network.api.handshake.SessionIdRequest;
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage;
import ru.mw.objects.DecryptInputStream;
import ru.mw.qiwiwallet.networking.network.crypto.EncryptInputStream;
import ru.mw.qiwiwallet.networking.network.variables.HandshakeResponseVariables;
import ru.mw.qiwiwallet.networking.network.variables.RequestVariables;

public class EncryptionNetworkExecutor extends NetworkExecutor { 

	private final NetworkExecutor wrappedExecutor;
	private CryptoKeysStorage.ProtocolEncryption encryption;

	/**
	 * One object serves as response storage for the init request and as both request and response
	 * variables for the session request. The server key stored by the first request is therefore
	 * available to the second, and the session id and client key collected here are then copied
	 * into the new encryption.
	 */
	private class HandshakeInitRequestVariablesEncryptionInitImplementation implements HandshakeInitRequest.HandshakeInitResponseVariablesStorage, SessionIdRequest.SessionIdRequestVariables, SessionIdRequest.SessionIdResponseVariables {

		private byte[] clientKey;
		private byte[] serverKey;
		private String sessionId;

		@Override
		public byte[] getKey() {
			return serverKey;
		}

		@Override
		public void setHandshakeKey(final byte[] serverKey) {
			this.serverKey = serverKey;
		}

		@Override
		public String getSessionId() {
			return sessionId;
		}

		@Override
		public void setSessionId(final String sessionId) {
			this.sessionId = sessionId;
		}

		@Override
		public void setEncryptionKey(final byte[] clientKey) {
			this.clientKey = clientKey;
		}

		@Override
		public void deleteStaleRows() {
		}

    }

	public EncryptionNetworkExecutor(NetworkExecutor wrappedExecutor, CryptoKeysStorage.ProtocolEncryption encryption) {
		this.wrappedExecutor = wrappedExecutor;
		this.encryption = encryption;
	}
	
	@Override
	public String encodeRequest(String body, String encoding) throws Exception {
		if (encryption == null) {
			performHandshake();
		}

		StringBuilder sBuilder = new StringBuilder();

		sBuilder.append(String.format("v3.qiwi-%s\n", encryption.getVersion()));

		String solidRequest = wrappedExecutor.encodeRequest(body, encoding); // полученное тело запроса
		if (solidRequest == null) {
			solidRequest = "";
		}
		sBuilder.append(EncryptInputStream.encrypt(solidRequest, encryption.getKey()));

		// The entry is removed from the shared CryptoKeysStorage singleton right after use. This
		// executor keeps its own reference, so the reply is still decrypted with the same key.
		CryptoKeysStorage.getInstance().removeEncryption(encryption);

		return sBuilder.toString();
	}

	@Override
	public void reset() {
		encryption = null;
	}

	@Override
	public InputStream openStream(String url, String body) throws Exception {
		return wrappedExecutor.openStream(url, body);
	}
	
	@Override
	public InputStream wrapInputStream(InputStream inputStream) throws Exception {
		// добавляем декодирование тела ответа
		return DecryptInputStream.getInstance(wrappedExecutor.wrapInputStream(inputStream), encryption.getKey());
	}
	
	public void parseResponse(InputStream inputStream, QiwiRequest request) throws Exception {
		wrappedExecutor.parseResponse(inputStream, request);
	}

	// не более двух попыток, пока шифрование не установлено
	private void performHandshake() throws Exception {
		// вначале делаем handshake-init
		// потом session-id, который вернет session id
		for (int i = 1; i <= 2; ++i) {
			if (encryption != null) {
				break;
			}
			try {
				HandshakeInitRequestVariablesEncryptionInitImplementation helper = new HandshakeInitRequestVariablesEncryptionInitImplementation();

				HandshakeInitRequest initRequest = new HandshakeInitRequest();
				initRequest.setResponseVariables(new HandshakeResponseVariables(helper));
				wrappedExecutor.execute2(initRequest);
				if (!initRequest.isSuccessful()) {
					throw initRequest.getResponseVariables().getException();
				}

				SessionIdRequest sessionRequest = new SessionIdRequest();
				sessionRequest.setRequestVariables(new RequestVariables(helper));
				sessionRequest.setResponseVariables(new HandshakeResponseVariables(helper));
				wrappedExecutor.execute2(sessionRequest);
				if (!sessionRequest.isSuccessful()) {
					throw sessionRequest.getResponseVariables().getException();
				}

				// ключи извлечены, теперь мы должны сделать ключик
				CryptoKeysStorage.ProtocolEncryption encryption = new CryptoKeysStorage.ProtocolEncryption();
				this.encryption = encryption;
				encryption.setEncryptionKey(helper.clientKey);
				encryption.setSessionId(helper.sessionId);
			} catch (Exception exc) {
				// A failure on the first pass is swallowed and the loop retries. On the second
				// pass, a QiwiXmlException is replaced with code 330 tagged HANDSHAKE_ERROR, with
				// the message in Russian when the default locale's country is RU; any other
				// exception is rethrown as is.
				if (i == 2)  {
					if (exc instanceof QiwiXmlException) {
					String message = "Encryption error";
					if (Locale.getDefault().getCountry().toUpperCase().equals("RU")) {
						message = "Ошибка шифрования";
					}
						QiwiXmlException xmlExc = new QiwiXmlException(330, message);
						xmlExc.setTag("HANDSHAKE_ERROR");
						throw xmlExc;
					}
					throw exc;
				}
			}
		}
	}

}
