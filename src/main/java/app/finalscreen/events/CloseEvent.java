package app.finalscreen.events;

import ru.mw.finalScreen.model.events.base.MessageEvent;

/**
 * The final screen was closed (its close button). Written from its users: FinalScreenFragment sends
 * it, the final-screen models and presenters of each flow check for it.
 */
public class CloseEvent extends MessageEvent {
}
