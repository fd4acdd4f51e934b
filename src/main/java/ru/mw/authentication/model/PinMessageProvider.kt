/*
 * Supplies the hints and errors for PIN creation from the application's string resources, reading
 * each string again through getString on every call rather than caching it.
 */
package ru.mw.authentication.model

import ru.mw.R
import ru.mw.authentication.AuthenticatedApplication

class PinMessageProvider(private val app: AuthenticatedApplication) : PinMessages {
    override fun getFirstStepHint(): String = app.getString(R.string.createPinFirstStepHint)
    override fun getTooSimpleError(): String = app.getString(R.string.createPinCodeTooSimpleError)
    override fun getNotMatchError(): String = app.getString(R.string.createPinCodesNotMatchError)
    override fun getSecondStepHint(): String = app.getString(R.string.createPinSecondStepHint)
}
