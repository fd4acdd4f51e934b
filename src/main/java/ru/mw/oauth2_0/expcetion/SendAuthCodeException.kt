/*
 * Unchecked exception wrapping a cause, plus a helper returning a lowercase error code.
 */
package ru.mw.oauth2_0.expcetion

class SendAuthCodeException(cause: Throwable) : RuntimeException(cause) {

    companion object {
        fun partnerServerUnavailable(): String = "PARTNER_SERVER_UNAVAILABLE".toLowerCase()
    }

}
