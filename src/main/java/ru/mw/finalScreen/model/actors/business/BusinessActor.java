/*
 * Base for actors that report to a shared output mailbox: dispatch stamps each outgoing message
 * with the concrete subclass's simple name before sending, so receivers can tell which actor sent
 * it.
 */
package ru.mw.finalScreen.model.actors.business;

import ru.mw.actor.Actor;
import ru.mw.finalScreen.model.events.base.MessageEvent;

public abstract class BusinessActor extends Actor<MessageEvent> {

    private Mailbox<MessageEvent> output;

    public BusinessActor(Mailbox<MessageEvent> output) {
        this.output = output;
    }

    protected void dispatch(MessageEvent messageEvent) {
        messageEvent.setValue(getTypeName());
        output.send(messageEvent);
    }

    public String getTypeName() {
        return getClass().getSimpleName();
    }
}
