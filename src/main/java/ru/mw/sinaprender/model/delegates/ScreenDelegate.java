/*
 * Contract for delegates plugged into a FieldsRenderer screen. attach supplies the renderer and
 * the shared ordered list of field groups. Other hooks cover view binding, show and hide,
 * dependencies, reset, refresh and bus events through onEvent and onEventUnchecked.
 * transformEvents and prepareEntity let a delegate rewrite the event stream and each group.
 * getOrder gives a long order value, and getHandlers gives fragment event handlers.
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

public interface ScreenDelegate {
    boolean acceptsInput(InputRequestEvent event);

    Observable<ElmevikAware> transformEvents(Observable<ElmevikAware> observable);

    void onViewReady();

    void bindFieldViews(MatcherList MatcherList, FieldsAdapter adapter, Observer<UserInputEvent> hotObservable);

    void onShow();

    void onHide();

    void applyDependency(DependencyElement dependencyElement, FieldNode fieldNode);

    void reset();

    LinkedHashSet<FragmentEventHandler> getHandlers();

    void onBind();

    void onDestroy();

    boolean onEvent(BusEvent event);

    boolean onEventUnchecked(BusEvent event);

    void attach(FieldsRenderer screen, CopyOnWriteArrayList<FieldGroup2> orderedFieldList);

    void onDetach();

    FieldGroup2 prepareEntity(FieldGroup2 e);

    long getOrder();

    void onRefresh();
}
