/*
 * Another empty UserInputEvent subtype, told apart from the others only by its class.
 */
package ru.mw.sinaprender.model.P2P;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

public class P2PUserEvent extends UserInputEvent {
}
