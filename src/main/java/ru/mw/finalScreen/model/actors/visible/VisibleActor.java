/*
 * Adds a screen side to the mailbox-reporting actor. Subclasses hold input data and build one
 * lazily created view event. They publish it, or an empty placeholder, on the final-screen event
 * bus, tagged with their type name.
 */
package ru.mw.finalScreen.model.actors.visible;

import app.events.bus.FinalScreenEventBus;

import ru.mw.finalScreen.model.actors.business.BusinessActor;
import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.finalScreen.model.events.base.ViewEvent;
import ru.mw.finalScreen.model.events.view.EmptyViewEvent;

public abstract class VisibleActor<DATA, VIEWDATA extends ViewEvent> extends BusinessActor {

    protected DATA data;

    // result data, to be presented on screen
    private VIEWDATA viewData;

    private FinalScreenEventBus eventBus;

    public VisibleActor(FinalScreenEventBus eventBus, Mailbox<MessageEvent> output) {
        super(output);
        this.eventBus = eventBus;
    }

    /**
     * Created by createViewData on the first call and reused afterwards, so subclasses update one
     * instance.
     */
    protected VIEWDATA getViewData() {
        if (viewData == null) viewData = createViewData();
        return viewData;
    }

    protected void sendEmptyView() {
        EmptyViewEvent emptyViewEvent = new EmptyViewEvent();
        emptyViewEvent.setValue(getTypeName());
        eventBus.publish(emptyViewEvent);
    }

    protected void sendViewData(VIEWDATA viewData) {
        // The sink lets the shown item send messages back to this actor; the type name is the key
        // the pool matches against its registered names.
        viewData.setSink(getRef());
        viewData.setValue(getTypeName());
        eventBus.publish(viewData);
    }

    protected abstract VIEWDATA createViewData();

    public void setData(DATA data) {
        this.data = data;
    }
}
