/*
 * A user input event raised when the banner's limit link is tapped, carrying the URI to open.
 */
package ru.mw.tariffs.withdrawal.form

import android.net.Uri
import ru.mw.sinaprender.model.events.userinput.UserInputEvent

data class WithdrawTariffLimitClickFieldInputEvent(
        val uri: Uri
) : UserInputEvent()
