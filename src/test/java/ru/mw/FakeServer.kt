package ru.mw

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import app.widget.auth.ErrorHandler
import ru.mw.qiwiwallet.networking.network.crypto.CryptoKeysStorage

/**
 * The servers where the app's OkHttp 3 calls would connect (use with
 * `@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])`).
 * The XML protocol's handshake opens a session; every other request is kept in [requests] with what it
 * sent (an XML protocol body decrypted with the session key) and answered with [answer].
 */
@Implements(className = "okhttp3.internal.connection.ConnectInterceptor", isInAndroidSdk = false)
class FakeServer {

    @Implementation
    protected fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val sent = Buffer().also { request.body?.writeTo(it) }.readUtf8()
        val xml = "/xml/" in request.url.encodedPath
        val body = (if (xml) handshake(sent) else null) ?: run {
            requests += request to (if (xml) decrypt(sent) else sent)
            answer(request)
        }
        return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK").body(body.toResponseBody()).build()
    }

    companion object {
        @JvmField val requests = java.util.concurrent.CopyOnWriteArrayList<Pair<Request, String>>()
        @JvmField @Volatile var answer: (Request) -> String = { xmlReply("") }

        fun xmlReply(body: String) = "<response><result-code fatal=\"false\">0</result-code>$body</response>"

        /** The reply to the XML protocol's handshake commands (a session opens); null for a protocol request. */
        fun handshake(sent: String): String? = when {
            sent.startsWith("command=init_start") -> xmlReply("<init_hs>AAAAAAAAAAAAAAAAAAAAAA==</init_hs><session_id>s1</session_id>")
            sent.startsWith("command=") -> xmlReply("")
            else -> null
        }

        private fun decrypt(sent: String): String = Cipher.getInstance("AES/CBC/PKCS7Padding").run {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(ErrorHandler.getInstance().aesKeys.key, "AES"), IvParameterSpec(CryptoKeysStorage.getInstance().iv))
            String(doFinal(Base64.decode(sent.substringAfter('\n'), Base64.NO_WRAP)))
        }
    }
}

/** A signed-in wallet: the current account (+79123456789) with its access token; the XML protocol's keys encrypt nothing. */
fun signIn(): android.accounts.Account {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    val account = android.accounts.Account("+79123456789", "ru.mw.account")
    android.accounts.AccountManager.get(app).addAccountExplicitly(account, null, android.os.Bundle().apply { putString("currentAccount", "true") })
    ru.mw.authentication.AuthenticatedApplication.from(app).accountScopeHolder.authCredentialsHolder().account = account
    CryptoKeysStorage.getInstance().initialize("token", object : ru.mw.qiwiwallet.networking.network.utils.EncryptionProvider {
        override fun encrypt(source: String) = source
        override fun decrypt(source: String) = source
    })
    ErrorHandler.getInstance().handleToken("access-token")
    return account
}
