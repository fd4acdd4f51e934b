package captcha3

import io.reactivex.Single

/**
 * [CaptchaRepository] is designed to load captcha from network and submit it response back.
 */
interface CaptchaRepository {

    /**
     * Requests the latest captcha image
     */
    fun loadCaptchaImage(): Single<ByteArray>

    /**
     * [captcha] is a user entered response for the loaded [ByteArray] from [loadCaptchaImage]
     */
    fun submitCaptcha(captcha: String)

}
