/*
 * An RxJava operator that keeps only the latest item and emits it, followed by completion, once
 * upstream has completed and downstream has requested at least one item. For each subscription the
 * shared singleton creates a ParentSubscriber, which holds the last value and a four-state atomic
 * state machine. Whichever of the request or the completion arrives second performs the emission,
 * and the compare-and-set lets only one caller do it. A source with no items completes at once.
 */
package rx.internal.operators;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Producer;
import rx.Subscriber;
import rx.exceptions.Exceptions;

public class OperatorTakeLastOne<T> implements Observable.Operator<T, T> {

    /**
     * @return a function that when passed a Subscriber will return a Subscriber that upon reception of
     *         onCompleted will emit the last item received via onNext.
     */
    public static <T> OperatorTakeLastOne<T> getInstance() {
        // One instance serves every element type because the operator itself holds no state. All
        // per-subscription state lives in ParentSubscriber.
        return (OperatorTakeLastOne<T>) Holder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created on first access, and class initialization guarantees that
     * exactly one instance exists.
     */
    private static class Holder {
        static final OperatorTakeLastOne<Object> INSTANCE = new OperatorTakeLastOne<Object>();
    }

    OperatorTakeLastOne() {
        // singleton
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super T> subscriber) {
        final ParentSubscriber<T> parent = new ParentSubscriber<T>(subscriber);
        // Downstream requests go to the parent's state machine instead of upstream. The parent
        // never calls request, so it does not limit upstream.
        subscriber.setProducer(new Producer() {

            @Override
            public void request(long n) {
                parent.requestItems(n);
            }
        });
        // Adding the parent to the child's subscriptions means that unsubscribing the child also
        // unsubscribes the parent from upstream.
        subscriber.add(parent);
        return parent;
    }

    private static class ParentSubscriber<T> extends Subscriber<T> {

        /**
         * Sentinel that separates "no item received yet" from an item that is legitimately null.
         */
        private static final Object EMPTY = new Object();

        private final Subscriber<? super T> child;
        private T value = (T) EMPTY;
        private final AtomicInteger state = new AtomicInteger(0);
        /**
         * Initial state, neither a request nor onCompleted received yet
         */
        private static final int STATE_INIT = 0;
        /**
         * Received onCompleted, no request yet
         */
        private static final int STATE_COMPLETED = 1;
        /**
         * Received request, no onCompleted yet
         */
        private static final int STATE_REQUESTED = 2;
        /**
         * onNext/onCompleted have been emitted, ready to quit.
         */
        private static final int STATE_EMITTED = 3;

        ParentSubscriber(Subscriber<? super T> subscriber) {
            this.child = subscriber;
        }

        void requestItems(long n) {
            // Requests of zero or less are ignored. Any positive amount is enough, because at most
            // one item is ever emitted.
            if (n > 0) {
                while (true) {
                    int s = state.get();
                    if (s == STATE_INIT) {
                        if (state.compareAndSet(STATE_INIT, STATE_REQUESTED)) {
                            break;
                        }
                    } else if (s == STATE_COMPLETED) {
                        // Completion came first, so this request is the second event and must
                        // emit. If the compare-and-set loses, the loop re-reads the state.
                        if (state.compareAndSet(STATE_COMPLETED, STATE_EMITTED)) {
                            emitLast();
                            break;
                        }
                    } else {
                        // The state is REQUESTED or EMITTED, so repeated requests change nothing.
                        break;
                    }
                }
            }
        }

        @Override
        public void onCompleted() {
            // No item was received, so completion passes straight through without waiting for a
            // request.
            if (value == EMPTY) {
                child.onCompleted();
            } else {
                while (true) {
                    int s = state.get();
                    if (s == STATE_INIT) {
                        if (state.compareAndSet(STATE_INIT, STATE_COMPLETED)) {
                            break;
                        }
                    } else if (s == STATE_REQUESTED) {
                        // The request arrived first, so this completion is the second event and
                        // triggers the emission.
                        if (state.compareAndSet(STATE_REQUESTED, STATE_EMITTED)) {
                            emitLast();
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
        }

        private void emitLast() {
            if (isUnsubscribed()) {
                // Downstream is gone: the value is dropped, and neither onNext nor onCompleted is
                // sent.
                value = null;
                return;
            }
            T localValue = value;
            // The reference is cleared before delivery so the item is not kept after emission.
            value = null;
            if (localValue != EMPTY) {
                try {
                    child.onNext(localValue);
                } catch (Throwable t) {
                    // report the failure to the child instead of propagating it upstream
                    Exceptions.throwOrReport(t, child);
                    return;
                }
            }
            // Checked again because child.onNext may have unsubscribed.
            if (!isUnsubscribed()) {
                child.onCompleted();
            }
        }

        @Override
        public void onError(Throwable e) {
            child.onError(e);
        }

        @Override
        public void onNext(T value) {
            // Each item overwrites the previous one, so only the last one received survives until
            // completion.
            this.value = value;
        }

    }

}
