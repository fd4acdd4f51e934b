/*
 * Loads a captcha image and turns the user's answer into a token. loadCaptchaImage keeps the
 * fetched Captcha and returns its Base64-decoded image bytes. submitCaptcha Base64-encodes PREFIX,
 * the stored hash and the answer, emits the result through CaptchaEvents, then clears the stored
 * captcha, so each submit needs a fresh load first.
 */
package captcha3

import android.util.Base64
import captcha.CaptchaEvents
import io.reactivex.Single
import ru.mw.qiwiCaptcha.api.CaptchaApi
import ru.mw.qiwiCaptcha.api.model.Captcha

class CaptchaRepositoryImpl(private val captchaApi: CaptchaApi): CaptchaRepository {

    private var captcha: Captcha? = null

    private fun buildCaptchaAnswer(captcha: String): String {
        // For example, hash h1 and answer 42 give WALLET:h1:42 before encoding.
        val token = this.captcha?.let{ "$PREFIX:${it.hash}:${captcha}".toByteArray() }
        return token?.let { Base64.encodeToString(it, Base64.DEFAULT)  }  ?: ""
    }

    override fun loadCaptchaImage(): Single<ByteArray> = captchaApi
        .getCaptcha()
        .doOnSuccess { captcha = it }
        .map { Base64.decode(it.image, Base64.DEFAULT) }

    override fun submitCaptcha(captcha: String) {
        val stringToken = buildCaptchaAnswer(captcha)
        CaptchaEvents.emitToken(stringToken)
        this.captcha = null
    }

    companion object {
        private const val PREFIX = "WALLET"
    }
}
