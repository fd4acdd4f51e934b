/*
 * Marker UserInputEvent subtype with no fields of its own.
 */
package ru.mw.sinaprender.model.P2P;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

public class P2PUserAction extends UserInputEvent
{
}
