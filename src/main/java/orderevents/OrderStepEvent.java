package orderevents;

import ru.mw.cards.ordering.model.WelraRixPresenter.OrderStep;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;

/**
 * Tells the card order form which step the order flow is at now.
 */
public class OrderStepEvent extends UserInputEvent {
    private final OrderStep step;

    public OrderStepEvent(OrderStep step) {
        this.step = step;
    }

    public OrderStep getStep() {
        return step;
    }
}
