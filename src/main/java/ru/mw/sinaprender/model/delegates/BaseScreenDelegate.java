/*
 * Base ScreenDelegate whose hooks do nothing and return pass-through or default values. attach
 * hands it the FieldsRenderer and the shared, ordered list of field groups; insertEntity then
 * edits that list in place. Bus events are filtered by onEventUnchecked, which skips handled
 * events before calling onEvent. Two delegates are equal when they share a class and a screen.
 */
package ru.mw.sinaprender.model.delegates;

import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import bus.BusEvent;
import ru.mw.jalvanex.ElmevikAware;
import ru.mw.jalvanex.elements.DependencyElement;
import ru.mw.sinaprender.FieldsRenderer;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.FieldNode;
import ru.mw.sinaprender.model.events.userinput.InputRequestEvent;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.sinaprender.ui.viewholder.matcher.MatcherList;

import rx.Observable;
import rx.Observer;

public class BaseScreenDelegate implements ScreenDelegate {
    protected FieldsRenderer screen;
    protected CopyOnWriteArrayList<FieldGroup2> entities;

    /**
     * Moves or inserts a group at index in the shared list; attach must have run first, because
     * entities and screen are used. If the group is already present and sits before the target,
     * removing it shifts later items left, so index drops by one: at position 2 with target 5 it
     * ends up at 4. An index of 0 on the group gets a fresh id from screen.nextId(). A target at
     * or beyond the size appends.
     */
    protected void insertEntity(FieldGroup2 entity, int index) {
        if (entities.contains(entity)) {
            if (index > entities.indexOf(entity)) {
                index--;
            }
            entities.remove(entity);
        }
        // Every inserted group is enabled and its field made required, whatever its earlier state.
        entity.setEnabled(true);
        if (entity.getIndex() == 0) {
            entity.setIndex(screen.nextId());
        }
        entity.getField().setRequired(true);

        if (index >= entities.size()) {
            entities.add(entity);
        } else {
            entities.add(index, entity);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseScreenDelegate that = (BaseScreenDelegate) o;

        // Unattached delegates of the same class are equal, because both screens are null.
        return screen != null ? screen.equals(that.screen) : that.screen == null;
    }

    @Override
    public final boolean onEventUnchecked(BusEvent event) {
        if (!event.isHandled()) {
            return onEvent(event);
        }
        return false;
    }

    @Override
    public void attach(FieldsRenderer screen, CopyOnWriteArrayList<FieldGroup2> orderedFieldList) {
        this.entities = orderedFieldList;
        this.screen = screen;
    }

    @Override
    public boolean acceptsInput(InputRequestEvent event) {
        // By default only required input requests are accepted.
        return event.isRequired();
    }

    @Override
    public Observable<ElmevikAware> transformEvents(Observable<ElmevikAware> evt) {
        return evt;
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void bindFieldViews(MatcherList MatcherList, FieldsAdapter adapter, Observer<UserInputEvent> hotObservable) {

    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void applyDependency(DependencyElement dependencyElement, FieldNode fieldNode) {

    }

    @Override
    public void reset() {

    }

    @Override
    public int hashCode() {
        return screen != null ? screen.hashCode() : 0;
    }

    @Override
    public LinkedHashSet<FragmentEventHandler> getHandlers() {
        // A new empty set each call, so no fragment handlers by default.
        return new LinkedHashSet<>();
    }

    @Override
    public void onBind() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onEvent(BusEvent event) {
        return false;
    }

    @Override
    public void onDetach() {

    }

    @Override
    public FieldGroup2 prepareEntity(FieldGroup2 e) {
        return e;
    }

    @Override
    public long getOrder() {
        return -1L;
    }

    @Override
    public void onRefresh() {

    }

}
