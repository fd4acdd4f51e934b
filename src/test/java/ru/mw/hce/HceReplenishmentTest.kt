/*
 * Tests key replenishment in two phases. First it runs a terminal payment through QiwiHceService
 * on a card whose key allows a single payment, so the stored credentials are used up. Then it
 * makes FakeServer answer hce-get-card with a new key, runs HCE.sync, and checks the outgoing
 * request and the stored key. The XmlServer shadow replaces the OkHttp 2 network call: it records
 * each request in FakeServer.requests and answers with FakeServer.answer. PlainSession passes
 * bodies through unencrypted, so the XML can be searched as text.
 */
package ru.mw.hce

import com.squareup.okhttp.MediaType
import com.squareup.okhttp.Protocol
import com.squareup.okhttp.Request
import com.squareup.okhttp.Response
import com.squareup.okhttp.ResponseBody
import fr.devnied.bitlib.BytesUtils
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import ru.mw.FakeServer
import ru.mw.hce.security.encryption.HCECryptogramGenerator
import ru.mw.signIn

/**
 * J64: once the key's payments are used up, the sync asks for a new key with the payments made (their ATC and
 * unpredictable number, from the verification log), signed with the old key; the new key makes the card valid again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HceReplenishmentTest.XmlServer::class, HceReplenishmentTest.PlainSession::class], instrumentedPackages = ["com.squareup.okhttp"])
class HceReplenishmentTest {

    /**
     * The key that is saved first, and the one the request's mac must be computed with.
     */
    private val oldKey = "00112233445566778899AABBCCDDEEFF"

    @Test
    fun theUsedKeysPaymentsAreSignedWithItForTheNextKey() {
        val app = RuntimeEnvironment.getApplication()
        val account = signIn()
        // Saves a card under the old key with room for a single payment, so the one payment below
        // uses it up.
        HCE.saveCredentials(app, "100001", oldKey, "0000001", "4276380012345678D3012201" + "0".repeat(14), 0, 1, 432000000L)
        val service = Robolectric.buildService(QiwiHceService::class.java).create().get()
        // The last four bytes are the unpredictable number that the sync request must report back.
        val pdolData = "20000000" + "000000015000" + "000000000000" + "0643" + "0000000000" + "0643" + "261216" + "00" + "0A0B0C0D"
        // The commands go in a terminal's order. Their answers are ignored: only the payment they
        // log and the key they use up matter here.
        for (apdu in listOf("00A404000E325041592E5359532E444446303100", "00A4040007A000000003101000", "80A80000238321${pdolData}00", "00B2011400")) {
            service.processCommandApdu(BytesUtils.fromString(apdu), null)
        }
        assertEquals(null, HCE.getCredentials(app)) // the key's one payment is used

        // Clears the earlier requests so that only the sync's requests are searched.
        FakeServer.requests.clear()
        // The hce-get-card answer: the same card and track data with a new key, a new index and
        // more payments left.
        FakeServer.answer = {
            FakeServer.xmlReply("<hce-card-id>100001</hce-card-id><luk>FFEEDDCCBBAA99887766554433221100</luk><t2ed>4276380012345678D3012201${"0".repeat(14)}</t2ed>"
                    + "<lukIndex>0000002</lukIndex><sc>1</sc><authsLeft>5</authsLeft><timeToLive>432000000</timeToLive>")
        }
        // Blocks until the sync's Observable emits, and requires that first value to be true.
        assertTrue(HCE.sync(app, account).toBlocking().first())

        // Takes the URL-decoded body of the hce-get-card request from the pairs that XmlServer
        // recorded.
        val sent = FakeServer.requests.map { it.second }.first { "<request-type>hce-get-card<" in it }
        // Passing the body as the message prints it if any of the three fragments is missing.
        assertTrue(sent, "<hce-card-id>100001</hce-card-id>" in sent && "<atc>1</atc>" in sent && "<extra name=\"un\">0A0B0C0D</extra>" in sent)
        // The timestamp is read back from the request because it is the clock at sync time, and
        // the signed data cannot be rebuilt without it.
        val timestamp = Regex("<extra name=\"timestamp\">(\\d+)</extra>").find(sent)!!.groupValues[1].toLong()
        // The timestamp goes in as 16 hex digits (1000 ms gives 00000000000003E8), next to the
        // same unpredictable number the payment used.
        val signed = BytesUtils.fromString("00000001" + "0000" + String.format("%016X", timestamp) + "0A0B0C0D" + "0001")
        // Recomputes the cryptogram with the old key and compares it to the sent mac, upper-cased,
        // since the hex case of the request may differ.
        assertEquals(BytesUtils.bytesToStringNoSpace(HCECryptogramGenerator().generateCryptogram(signed, oldKey)),
                Regex("<extra name=\"mac\">([0-9A-Fa-f]+)</extra>").find(sent)!!.groupValues[1].uppercase())
        // After the sync, the stored credentials carry the server's new key, so the card can pay
        // again.
        assertEquals("FFEEDDCCBBAA99887766554433221100", HCE.getCredentials(app)!!.key)
    }

    /** The XML protocol's server for the OkHttp 2 client of XmlNetworkExecutor: keeps each request and answers FakeServer.answer. */
    @Implements(className = "com.squareup.okhttp.Call", isInAndroidSdk = false)
    class XmlServer {
        @Implementation
        protected fun getResponse(request: Request, forWebSocket: Boolean): Response {
            // A request with no body gives an empty string.
            val sent = Buffer().also { request.body()?.writeTo(it) }.readUtf8()
            val asOkHttp3 = okhttp3.Request.Builder().url(request.urlString()).build()
            // The body is URL-decoded so that the tests can match XML tags as plain text.
            // URLDecoder also turns '+' into a space.
            FakeServer.requests += asOkHttp3 to java.net.URLDecoder.decode(sent, "UTF-8")
            // Every request gets status 200 with a text/xml body made from FakeServer.answer.
            return Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("text/xml"), FakeServer.answer(asOkHttp3))).build()
        }
    }

    /** The XML protocol's session encryption left out: the request and the answer go as they are. */
    @Implements(className = "ru.mw.qiwiwallet.networking.network.api.executors.EncryptionNetworkExecutor", isInAndroidSdk = false)
    class PlainSession {
        @Implementation
        protected fun encodeRequest(body: String, encoding: String?): String = body

        @Implementation
        protected fun wrapInputStream(stream: java.io.InputStream): java.io.InputStream = stream
    }
}
