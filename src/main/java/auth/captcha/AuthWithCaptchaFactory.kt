package auth.captcha

import com.valrilix.featuretoggle.FeatureFactory

/** Makes the sign-in phone step from the mobile_captcha flag. */
class AuthWithCaptchaFactory : FeatureFactory<AuthWithCaptcha, RecaptchaFeatureFlag>() {
    override fun createDefault(): AuthWithCaptcha = AuthWithoutCaptcha()
    override fun createFeature(flag: RecaptchaFeatureFlag): AuthWithCaptcha = AuthWithRecaptcha()
}
