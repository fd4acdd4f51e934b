/*
 * Signals that captcha loading stopped because the user cancelled; it carries no message.
 */
package ru.mw.captcha

class UserCancelCaptchaException : LoadCaptchaException()
