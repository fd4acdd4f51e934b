/*
 * Captcha source that starts the flow from CaptchaController and turns each CaptchaState it emits
 * into a CaptchaResult. A solved state yields a success carrying its token. A failure is logged
 * and becomes a skip rather than an error on the stream. A reset becomes a cancel.
 */
package captcha2

import android.content.Context
import captcha.CaptchaState
import captcha.CaptchaController
import app.captcha.CaptchaResult
import app.captcha.CaptchaSource
import app.captcha.CaptchaType
import io.reactivex.Observable
import ru.mw.logger.logger

/** Resolves captchas with the in-house captcha service. */

internal class QiwiCaptchaSource(private val context: Context) : CaptchaSource {

    override val captchaType: CaptchaType
        get() = CaptchaType.QIWICaptcha

    override val results: Observable<CaptchaResult>
        get() {
            // This logs when the property is read, not when the stream is subscribed. Each read
            // calls startCaptcha again, so it starts a fresh flow.
            logger().info("QiwiCaptchaSource start", emptyMap())
            return CaptchaController.startCaptcha(context)
                .map { mapCaptchaResult(it) }
        }

    override val analyticName: String
        get() = "Velora Капча"

    private fun mapCaptchaResult(result: CaptchaState) =
        when (result) {
            is CaptchaState.Solved -> {
                logger().info("QiwiCaptchaSource success", emptyMap())
                CaptchaResult.CaptchaSuccess(result.captchaToken)
            }
            is CaptchaState.Failed -> {
                // Load failures are swallowed into CaptchaSkip, so the exception never reaches the
                // subscriber's onError.
                logger().error("QiwiCaptchaSource fail load", "", result.exception)
                CaptchaResult.CaptchaSkip
            }
            CaptchaState.Reset -> {
                logger().info("QiwiCaptchaSource cancel", emptyMap())
                CaptchaResult.CaptchaCancel
            }
        }
}
