/*
 * Actor that owns a final screen's state. It creates the event bus and the pool listening on it,
 * republishes every received message to observers, and derives a loading state from the pool.
 * bindActor registers a visible actor's type name with the pool. A ColorEvent changes the screen
 * color, and a CardOrderStepEvent replays the last item list.
 */
package ru.mw.finalScreen.model.module;

import androidx.annotation.ColorRes;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import app.events.bus.FinalScreenEventBus;
import app.finalscreen.events.CardOrderStepEvent;

import ru.mw.R;
import ru.mw.actor.Actor;
import ru.mw.finalScreen.model.actors.visible.VisibleActor;
import ru.mw.finalScreen.model.actors.visible.pool.VisibleActorPool;
import ru.mw.finalScreen.model.events.base.MessageEvent;
import ru.mw.finalScreen.model.events.base.ViewEvent;
import ru.mw.finalScreen.model.events.view.ColorEvent;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public abstract class FinalScreenModule extends Actor<MessageEvent> {

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;

    /**
     * Starts idle and becomes STATE_ACTIVE only when the pool reports every bound name loaded; it
     * is re-evaluated on each pool emission.
     */
    private BehaviorSubject<Integer> loadingState = BehaviorSubject.create(STATE_IDLE);
    private BehaviorSubject<MessageEvent> eventSubject = BehaviorSubject.create();

    protected FinalScreenEventBus eventBus = new FinalScreenEventBus();
    private CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Must stay after eventBus, because field initializers run in order and the pool has to
     * subscribe to the same bus that actors publish on.
     */
    private VisibleActorPool pool = new VisibleActorPool(eventBus);

    @ColorRes
    private int colorRes = R.color.green_400;

    public FinalScreenModule() {
        observePool();
        // Runs from the base constructor, before subclass field initializers, so initModule cannot
        // rely on subclass fields.
        initModule();
    }

    @Override
    protected void onMessage(MessageEvent message) {

        // Every message is forwarded first, including the two handled below.
        eventSubject.onNext(message);

        if (message instanceof CardOrderStepEvent) {
            pool.refresh();
            return;
        }

        if (message instanceof ColorEvent) {
            colorRes = ((ColorEvent) message).getColorRes();
        }
    }

    private void onItemsChanged(List<ViewEvent> viewEvents) {
        loadingState.onNext(pool.isAllLoaded() ? STATE_ACTIVE : STATE_IDLE);
    }

    private void observePool() {
        subscriptions.add(observeItems().subscribe(this::onItemsChanged));
    }

    protected abstract void initModule();

    protected void bindActor(VisibleActor visibleActor) {
        pool.addName(visibleActor.getTypeName());
    }

    public Observable<List<ViewEvent>> observeItems() {
        return pool.observeEvents();
    }

    public Observable<MessageEvent> observeEvents() {
        return eventSubject.asObservable();
    }

    public Observable<Integer> observeState() {
        return loadingState.asObservable();
    }

    @ColorRes
    public int getColorRes() {
        return colorRes;
    }

    @Override
    public void tell(MessageEvent messageEvent) {
        // Goes through the actor's own mailbox instead of calling onMessage directly.
        getRef().send(messageEvent);
    }

    @Override
    public void clear() {
        subscriptions.clear();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ModuleState {
    }
}
