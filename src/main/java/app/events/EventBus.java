/*
 * Broadcasts posted objects only to subscribers present at post time. The serialized wrapper
 * delivers posts made from different threads one at a time.
 */
package app.events;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class EventBus {
    private final Subject<Object, Object> subject =
        new SerializedSubject<>(PublishSubject.create());

    public EventBus() {
    }

    public boolean hasSubscribers() {
        return subject.hasObservers();
    }

    public void post(Object event) {
        subject.onNext(event);
    }

    public Observable<Object> asObservable() {
        return subject;
    }

}
