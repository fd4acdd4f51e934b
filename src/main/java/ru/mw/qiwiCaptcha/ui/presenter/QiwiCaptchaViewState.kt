/*
 * Holds whether the captcha is loading and the image bytes to show.
 */
package ru.mw.qiwiCaptcha.ui.presenter

import ru.mw.mvi.LoadState

data class QiwiCaptchaViewState(
	override val isLoading: Boolean = false,
	val captchaImage: ByteArray? = null
) : LoadState(isLoading, null) {

	/**
	 * Arrays in a data class compare by reference, so equality here compares image contents
	 * instead: two states with the same flag and the same bytes are equal, and two null images
	 * match.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is QiwiCaptchaViewState) return false

		if (isLoading != other.isLoading) return false
		if (captchaImage != null) {
			if (other.captchaImage == null) return false
			if (!captchaImage.contentEquals(other.captchaImage)) return false
		} else if (other.captchaImage != null) return false

		return true
	}

	override fun hashCode(): Int {
		var result = isLoading.hashCode()
		result = 31 * result + (captchaImage?.contentHashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "QiwiCaptchaViewState(isLoading=$isLoading, captchaImage=${captchaImage.contentToString()})"
	}
}
