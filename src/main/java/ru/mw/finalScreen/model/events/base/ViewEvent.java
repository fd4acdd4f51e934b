/*
 * Screen item that carries a string key, a lazily built layout delegate for the adapter, a mailbox
 * for sending messages back, and an enabled flag that starts true.
 */
package ru.mw.finalScreen.model.events.base;

import ru.mw.actor.Actor;
import ru.mw.utils.ui.adapters.Diffable;
import ru.mw.utils.ui.adapters.LayoutDelegate;

public abstract class ViewEvent extends ValueHolder<String> implements Diffable {

    private LayoutDelegate holder;
    protected Actor.Mailbox<MessageEvent> sink;
    boolean enabled = true;

    public LayoutDelegate getHolder() {
        // Built once and cached, so later calls return the same delegate.
        if (holder == null) holder = createHolder();
        return holder;
    }

    protected abstract LayoutDelegate createHolder();


    public boolean isEnabled() {return enabled;}

    public ViewEvent setSink(Actor.Mailbox<MessageEvent> messageMailbox) {
        this.sink = messageMailbox;
        return this;
    }

    public ViewEvent setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
