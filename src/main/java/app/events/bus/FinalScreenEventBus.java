package app.events.bus;

import ru.mw.finalScreen.model.events.base.ViewEvent;

import rx.Observable;
import rx.subjects.ReplaySubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Carries the view events of one final screen from its visible actors to the VisibleActorPool
 * (one bus per FinalScreenModule). The pool subscribes on an io thread, so an event published
 * before that subscription is replayed to it rather than lost; the pool keeps only the latest
 * event per actor anyway.
 */
public class FinalScreenEventBus {

    private final Subject<ViewEvent, ViewEvent> subject =
            new SerializedSubject<>(ReplaySubject.<ViewEvent>create());

    public void publish(ViewEvent event) {
        subject.onNext(event);
    }

    public Observable<ViewEvent> events() {
        return subject;
    }
}
