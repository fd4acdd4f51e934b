/*
 * User input event carrying a link that the screen should open.
 */
package ru.mw.rating.paymentform

import android.net.Uri
import ru.mw.sinaprender.model.events.userinput.UserInputEvent

class OpenUriEvent(val uri : Uri) : UserInputEvent()
