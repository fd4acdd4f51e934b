/*
 * Checks PinChangePresenter's two-step PIN change against an in-memory PinChangeApi. The test
 * calls checkAvailability, then changePin, which yields NEED_SMS once the operation arrives, then
 * confirmPin with the SMS code. The fake serves a freshly generated RSA public key as the
 * operation key. On submit, it decrypts encryptedPin with the matching private key and records
 * person, card, operation, clear PIN and code in `sent`. The final assertion therefore shows the
 * PIN was encrypted with that operation's key and sent to that operation's id, together with the
 * code.
 */
package app.pinchange

import android.accounts.Account
import android.app.Application
import io.reactivex.Observable
import java.security.KeyPairGenerator
import java.util.Base64
import javax.crypto.Cipher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pincode.PinChangeApi
import pinmodel.PinChangeModel.PinChangeResult
import retrofit2.Response
import ru.mw.authentication.objects.AuthSession
import ru.mw.cards.pin.dto.PinChangeAvailabilityResponseDto
import ru.mw.cards.pin.dto.PinChangeOperationDto
import ru.mw.cards.pin.dto.PinChangeRequestDto
import ru.mw.payment.fragments.waitFor

/** J55: a card's new PIN — the operation asks for an SMS code, then the PIN goes out encrypted with the operation's key, with the code, to that operation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinChangeTest {

    /**
     * A 2048-bit pair made per test instance; only the public half leaves the fake, Base64-encoded
     * as the operation key, so a PIN not encrypted with it cannot be decrypted in submitPinChange.
     */
    private val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val sent = mutableListOf<String>()

    private val api = object : PinChangeApi {
        override fun getPinChangeAvailability(personId: String, cardId: String) =
            Observable.just(PinChangeAvailabilityResponseDto(true, null))

        override fun getPinChangeOperation(personId: String, cardId: String) =
            Observable.just(PinChangeOperationDto("op-7", Base64.getEncoder().encodeToString(keys.public.encoded), true))

        override fun submitPinChange(personId: String, cardId: String, operationId: String, body: PinChangeRequestDto): Observable<Response<Void?>> {
            // Decryption uses OAEP with SHA-1 and MGF1, so doFinal succeeds only if the presenter
            // encrypted with the same padding.
            val pin = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding").run {
                init(Cipher.DECRYPT_MODE, keys.private)
                String(doFinal(Base64.getDecoder().decode(body.encryptedPin)))
            }
            // One line per submit; the assertion expects exactly one, with the PIN in clear after
            // decryption.
            sent += "$personId/$cardId/$operationId pin=$pin otp=${body.otp}"
            return Observable.just(Response.success(null))
        }

        override fun resendPinOtp(personId: String, cardId: String, operationId: String): Observable<Response<Void?>> =
            Observable.just(Response.success(null))
    }

    @Test
    fun theNewPinGoesEncryptedWithTheSmsCodeToItsOperation() {
        // The expected line shows the person id as the account name without its leading plus.
        val presenter = PinChangePresenter(api, AuthSession().apply { setAccount(Account("+79123456789", "ru.mw")) })
        // Blocks until availability is answered before changePin, and the card id given here is
        // the one the submit later carries.
        presenter.checkAvailability("71001").blockingFirst()
        val result = presenter.changePin("4321").test()
        // The result is polled rather than read at once, since the operation may arrive after
        // test() returns.
        waitFor("the operation") { result.valueCount() == 1 }
        assertEquals(listOf(PinChangeResult.NEED_SMS), result.values())
        val confirmed = presenter.confirmPin("5555").test()
        waitFor("the PIN sent") { confirmed.valueCount() == 1 }
        assertEquals(listOf("79123456789/71001/op-7 pin=4321 otp=5555"), sent)
    }
}
