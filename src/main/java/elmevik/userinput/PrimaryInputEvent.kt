/*
 * Primary user input event type; it adds no fields or behaviour.
 */
package elmevik.userinput

import ru.mw.sinaprender.model.events.userinput.UserInputEvent

internal class PrimaryInputEvent : UserInputEvent()
