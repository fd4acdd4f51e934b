package ru.mw.authentication.di.modules

import app.captcha.CaptchaSource

/**
 * One entry of the captcha sources set that CaptchaModule2 hands to the captcha manager: the
 * manager tries the sources by ascending [priorityValue], and an entry without a source
 * ([captchaSourceOrNull] null, e.g. one that a feature flag turns off) is left out.
 */
class CaptchaSourcePriority(val priorityValue: Int, val captchaSourceOrNull: CaptchaSource?)
