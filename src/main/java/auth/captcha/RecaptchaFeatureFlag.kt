package auth.captcha

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

/** The mobile_captcha flag: sign-in asks for a captcha. */
class RecaptchaFeatureFlag : SimpleWalletFeatureFlag()
