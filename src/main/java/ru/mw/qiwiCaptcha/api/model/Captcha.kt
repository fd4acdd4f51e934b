/*
 * Holds a captcha as an image string paired with a hash.
 */
package ru.mw.qiwiCaptcha.api.model

data class Captcha(
    val image: String,
    val hash: String
)
