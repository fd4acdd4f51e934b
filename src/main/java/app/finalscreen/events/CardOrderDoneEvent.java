/*
 * Adds nothing to MessageEvent; only its type sets it apart from other events.
 */
package app.finalscreen.events;

import ru.mw.finalScreen.model.events.base.MessageEvent;

public class CardOrderDoneEvent extends MessageEvent {
}
