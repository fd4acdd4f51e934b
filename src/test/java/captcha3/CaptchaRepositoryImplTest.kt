/*
 * Checks CaptchaRepositoryImpl. loadCaptchaImage decodes the Base64 image from CaptchaApi and
 * keeps its hash, and submitCaptcha emits a CaptchaState.Solved on the CaptchaEvents stream. The
 * token is Base64 of "WALLET:<hash>:<answer>". An answer with no loaded captcha, or a second
 * answer to the same one, emits an empty token.
 */
package captcha3

import android.app.Application
import android.util.Base64
import captcha.CaptchaEvents
import captcha.CaptchaState
import io.reactivex.Single
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.mw.qiwiCaptcha.api.CaptchaApi
import ru.mw.qiwiCaptcha.api.model.Captcha

/** J07: pass the server's captcha — its image is shown, the answer goes back tied to its hash. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CaptchaRepositoryImplTest {

    /**
     * Arbitrary bytes; only their exact round trip through Base64 is checked.
     */
    private val png = byteArrayOf(-119, 80, 78, 71)
    private val repository = CaptchaRepositoryImpl(object : CaptchaApi {
        override fun getCaptcha() = Single.just(Captcha(Base64.encodeToString(png, Base64.DEFAULT), "h42"))
    })
    /**
     * Subscribed when the test instance is created, so it records every event the test causes.
     */
    private val answers = CaptchaEvents.createStream().test()

    private fun token(answer: String) = Base64.encodeToString(answer.toByteArray(), Base64.DEFAULT)

    @Test
    fun answerIsSentWithTheCaptchaHash() {
        assertArrayEquals(png, repository.loadCaptchaImage().blockingGet())
        repository.submitCaptcha("a7k2")
        assertEquals(listOf(token("WALLET:h42:a7k2")), answers.values().map { (it as CaptchaState.Solved).captchaToken })
    }

    @Test
    fun anAnswerCountsOncePerLoadedCaptcha() {
        repository.submitCaptcha("early")
        repository.loadCaptchaImage().blockingGet()
        repository.submitCaptcha("x1")
        repository.submitCaptcha("x1")
        // Traced: "early" comes before any load and gives "", the first x1 gives the hashed token,
        // and the repeated x1 gives "" because the hash was already used.
        assertEquals(listOf("", token("WALLET:h42:x1"), ""), answers.values().map { (it as CaptchaState.Solved).captchaToken })
    }
}
