/*
 * Abstract base for payment events; as UserInputEvents they travel the same observers as user
 * input.
 */
package ru.mw.sinaprender.model.events.payment;

import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

public abstract class PaymentEvent extends UserInputEvent {
}
