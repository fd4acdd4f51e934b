package ru.mw.authentication.di.modules

import auth.captcha.AuthWithCaptcha
import auth.captcha.AuthWithCaptchaFactory
import auth.captcha.AuthWithRecaptcha
import captcha2.ReCaptchaSource
import com.valrilix.featuretoggle.FeatureManager
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import app.marker2.RuntimeMarkerD
import ru.mw.authentication.AuthenticatedApplication

/**
 * The sign-in graph's (PinAuthComponent) captcha source that the mobile_captcha flag switches on:
 * Google reCAPTCHA, ahead of CaptchaModule2's own source (priority 2). With the flag off the entry
 * holds no source, and CaptchaModule2.provideCaptchaHub drops it. Its factory in the tree is
 * AuthFeatureFactory.
 */
@Module
class FeatureCaptchaModule {

    @IntoSet
    @RuntimeMarkerD
    @Provides
    fun provideCaptchaSource(featureManager: FeatureManager, context: AuthenticatedApplication): CaptchaSourcePriority {
        val feature = featureManager.getFeature(AuthWithCaptcha::class.java, AuthWithCaptchaFactory())
        val source = if (feature is AuthWithRecaptcha) {
            ReCaptchaSource(context.getString(ru.mw.R.string.recaptcha_site_key), context)
        } else {
            null
        }
        return CaptchaSourcePriority(1, source)
    }
}
