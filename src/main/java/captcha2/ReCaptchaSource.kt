/*
 * Wraps SafetyNet reCAPTCHA verification for the site key in an Observable. Each subscription
 * starts one verification, and the success or failure listener emits at most one CaptchaResult and
 * then completes. A token becomes a success. An ApiException whose status equals
 * cancelledStatusCode becomes a cancel. Any other failure becomes a skip, so onError is never
 * signalled.
 */
package captcha2

import android.content.Context
import app.captcha.CaptchaResult
import app.captcha.CaptchaSource
import app.captcha.CaptchaType
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import ru.mw.logger.logger

/**
 * Resolve a Google reCAPTCHA may require user intervention to verify the user is not a robot.
 *
 * @property siteKey The reCAPTCHA site key generated for domain registered to reCAPTCHA.
 */
internal class ReCaptchaSource(private val siteKey: String, private val context: Context) : CaptchaSource {

    override val captchaType: CaptchaType
        get() = CaptchaType.ReCaptcha

    override val results: Observable<CaptchaResult>
        get() = Observable.create {
            // Observable.create runs this block once per subscriber, so two subscribers trigger
            // two separate verifications.
            subscribe(it)
        }

    override val analyticName: String
        get() = "Google капча SafetyNet"

    /**
     * The SafetyNet listeners can fire after the subscriber has disposed, so emission is dropped
     * then. Pairing onNext with onComplete keeps the stream to a single item.
     */
    private fun emitIfActive(emitter: ObservableEmitter<CaptchaResult>, result: CaptchaResult) {
        if (!emitter.isDisposed) {
            emitter.onNext(result)
            emitter.onComplete()
        }
    }

    private fun subscribe(emitter: ObservableEmitter<CaptchaResult>) {
        logger().info("ReCaptchaSource start", emptyMap())
        SafetyNet
            .getClient(context)
            .verifyWithRecaptcha(siteKey)
            .addOnSuccessListener { onSuccess(emitter, it) }
            .addOnFailureListener { onError(emitter, it) }
    }

    private fun onSuccess(
        emitter: ObservableEmitter<CaptchaResult>,
        response: SafetyNetApi.RecaptchaTokenResponse,
    ) {
        logger().info("ReCaptchaSource success", emptyMap())
        val token = response.tokenResult!!
        emitIfActive(emitter, CaptchaResult.CaptchaSuccess(token))
    }

    private fun onError(
        emitter: ObservableEmitter<CaptchaResult>,
        exception: Exception,
    ) {
        // Only an ApiException carrying the cancelled status counts as a cancel. Every other
        // exception, including other ApiException codes, falls through to skip.
        if (exception is ApiException && exception.statusCode == cancelledStatusCode) {
            logger().info("ReCaptchaSource cancel", emptyMap())
            emitIfActive(emitter, CaptchaResult.CaptchaCancel)
        } else {
            logger().error("ReCaptchaSource fail load", "", exception)
            emitIfActive(emitter, CaptchaResult.CaptchaSkip)
        }
    }

    companion object {

        private const val cancelledStatusCode = 15
    }
}
