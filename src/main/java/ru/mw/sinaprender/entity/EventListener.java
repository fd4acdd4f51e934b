/*
 * Callback that receives each Event through its one onEvent method.
 */
package ru.mw.sinaprender.entity;

import ru.mw.sinaprender.model.events.Event;

public interface EventListener {
    void onEvent(Event event);
}
