/*
 * Gathers view events from the event bus and republishes the visible ones, in the order their
 * names were added through addName. Each incoming event is stored under its value and replaces any
 * earlier event with that value. The list is then rebuilt and emitted on a BehaviorSubject, and
 * allLoaded records whether every registered name has reported.
 */
package ru.mw.finalScreen.model.actors.visible.pool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.events.bus.FinalScreenEventBus;

import ru.mw.finalScreen.model.events.base.ViewEvent;
import ru.mw.finalScreen.model.events.view.EmptyViewEvent;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class VisibleActorPool {

    private List<String> names;
    private HashMap<String, ViewEvent> events;
    private BehaviorSubject<List<ViewEvent>> subject;
    private CompositeSubscription subscriptions;
    boolean allLoaded = false;

    private FinalScreenEventBus eventBus;

    public VisibleActorPool(FinalScreenEventBus eventBus) {
        names = new ArrayList<>();
        events = new HashMap();
        subject = BehaviorSubject.create();
        subscriptions = new CompositeSubscription();
        this.eventBus = eventBus;

        subscribeToEvents();
    }

    private void subscribeToEvents() {
        subscriptions.add(eventBus.events()
                .subscribeOn(Schedulers.io())
                .subscribe(this::onEventLoaded));
    }

    private void onEventLoaded(ViewEvent viewEvent) {
        events.put(viewEvent.getValue(), viewEvent);

        List<ViewEvent> visibleEvents = new ArrayList<>();
        // Example: with names [A, B, C], where A has sent a header and C an EmptyViewEvent, the
        // list is [A]; B, not yet received, is skipped.
        for (String n : names) {
            if (events.containsKey(n)) {
                if (events.get(n) instanceof EmptyViewEvent == false) {
                    visibleEvents.add(events.get(n));
                }
            }
        }

        // True once every name has a stored event, empty ones included; with no names registered
        // it is already true.
        allLoaded = events.keySet().containsAll(names);
        events.keySet().containsAll(names);

        subject.onNext(visibleEvents);
    }

    public void addName(String name) {
        if (!names.contains(name)) names.add(name);
    }

    public Observable<List<ViewEvent>> observeEvents() {
        return subject.asObservable();
    }

    public boolean isAllLoaded() {
        return allLoaded;
    }

    public void refresh() {
        // Re-emits the last list; before any event it emits null, which
        // FinalScreenPresenter.onItemsLoaded ignores.
        subject.onNext(subject.getValue());
    }
}
