package ru.mw.captcha

/**
 * Исключение: список источников капчи закончился
 */
class EndOfCaptchaSourcesException : LoadCaptchaException("End of captcha sources")
