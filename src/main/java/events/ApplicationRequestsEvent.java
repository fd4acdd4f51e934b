package events;

import ru.mw.finalScreen.model.events.base.MessageEvent;

/**
 * The identification final screen's "my applications" button: the final screens' presenters open
 * the identification requests list for it.
 */
public class ApplicationRequestsEvent extends MessageEvent {
}
