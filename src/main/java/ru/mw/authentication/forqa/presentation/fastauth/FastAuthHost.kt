/*
 * Declares what a host must supply to a fast-authentication flow: a context and credentials,
 * progress show and hide, and two ways to end it, either finishing or dropping to the default QA
 * flow with an optional error and throwable. The companion holds shared string keys, fixed codes
 * and a tag that callers read.
 */
package ru.mw.authentication.forqa.presentation.fastauth

import android.content.Context

interface FastAuthHost {

    companion object FastAuthExtras {
        const val EXTRA_FAST_AUTH = "extra_fast_auth"
        const val EXTRA_PHONE = "extra_phone"
        const val EXTRA_SMS = "extra_sms"
        const val EXTRA_PIN = "extra_pin"
        const val EXTRA_PASSWORD = "extra_password"
        const val EXTRA_FEATURES = "extra_features"
        const val EXTRA_COMPLEX_FEATURES = "extra_complex_features"
        const val EXTRA_PHONE_POOL_ID = "extra_phone_pool_id"
        const val EXTRA_CAPTCHA = "extra_captcha"
        const val EXTRA_CRASH_ON_FAIL = "crash_on_fail"
        const val EXTRA_MOCK_ID = "extra_mock_id"
        const val FIRST_CODE = "3113"
        const val SECOND_CODE = "1526"
        const val THIRD_CODE = "1800"
        const val FAST_AUTH_TAG = "FAST_AUTH"
    }

    fun getFastAuthCredentials(): FastAuthCredentials
    fun finishFastAuth()
    /**
     * crashOnFail has no default, so every caller must pass it even when error and throwable are
     * left out.
     */
    fun dropToDefaultQaAuthFlow(error: String? = null, throwable: Throwable? = null, crashOnFail: Boolean)
    fun showFastAuthProgress()
    fun hideFastAuthProgress()
    fun getContext(): Context
}
