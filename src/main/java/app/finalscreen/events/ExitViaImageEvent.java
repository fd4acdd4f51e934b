package app.finalscreen.events;

import ru.mw.finalScreen.model.events.base.MessageEvent;

/**
 * The final screen was left through its header image. Written from its users:
 * FinalScreenHeaderHolder sends it, the final-screen models and actors of each flow check for it.
 */
public class ExitViaImageEvent extends MessageEvent {
}
