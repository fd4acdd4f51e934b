/*
 * Placeholder an actor publishes when it has nothing to show; the pool counts it as loaded but
 * never lists it.
 */
package ru.mw.finalScreen.model.events.view;

import ru.mw.finalScreen.model.events.base.ViewEvent;
import ru.mw.utils.ui.adapters.LayoutDelegate;

public class EmptyViewEvent extends ViewEvent {

    @Override
    protected LayoutDelegate createHolder() {
        return null;
    }

    @Override
    public Object getDiffId() {
        return "nothing_to_see_here_no_view";
    }
}
