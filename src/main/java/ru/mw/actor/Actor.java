/*
 * Runs a simple actor: tell() wraps each message with a Throwable that records the sender's stack
 * and pushes the pair into a Mailbox backed by a UnicastSubject. The constructor subscribes to
 * that subject on the actor's scheduler, so onMessage calls run one after another on it. Without a
 * supplied scheduler, the actor creates its own single-thread executor named after the concrete
 * subclass. A private StartMessage marker is routed to onStart instead of onMessage, and clear()
 * ends the subscription and shuts down only an executor the actor created itself.
 */
package ru.mw.actor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.UnicastSubject;

public abstract class Actor<T> {

    /**
     * Marker sent by fireStart; the dispatcher checks for it with instanceof, so it never reaches
     * onMessage.
     */
    private static class StartMessage {
    }


    private Mailbox<T> ref = new Mailbox<T>();
    private boolean traceMessages = false;
    /**
     * Non-null only when no scheduler was passed in; clear() shuts it down.
     */
    private ExecutorService executorService;
    protected final Scheduler thisScheduler;
    private Subscription subscription;

    public Actor() {
        this(null);
    }

    protected void clear() {
        subscription.unsubscribe();
        if (executorService != null)
            executorService.shutdown();
    }

    protected abstract void onMessage(T message);

    protected void onStart() {
    }

    public Actor(Scheduler scheduler) {

        if (scheduler == null) {
            // A single thread means messages are handled in the order they were sent, never in
            // parallel.
            executorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread t = new Thread(runnable);
                    t.setName(Actor.this.getClass().getSimpleName());
                    return t;
                }
            });
            thisScheduler = Schedulers.from(executorService);
        } else
            thisScheduler = scheduler;

        final Stopwatch stopwatch = new Stopwatch("ACTOR_SW", 20);

        // A UnicastSubject accepts a single subscriber and this subscription is it, so nothing
        // else may subscribe to the mailbox subject.
        subscription = ref.getSubject().
                observeOn(thisScheduler).
                subscribe(new Action1<Pair2<T, Throwable>>() {
                    @Override
                    public void call(Pair2<T, Throwable> entry) {
                        T message = entry.getFirst();

                        if (traceMessages) {
                            // the throwable holds the stack of the sender
                            Throwable stackTrace = entry.getSecond();
                            stackTrace.printStackTrace();
                        }

                        if (message instanceof StartMessage)
                            onStart();
                        else {

                            // This calls message.getClass(), so a null message would throw here;
                            // each message must be non-null.
                            stopwatch.start(Actor.this.getClass().getSimpleName() + " : " + message.getClass().getSimpleName());
                            Actor.this.onMessage(message);
                            stopwatch.stop();
                        }
                    }
                });
    }

    protected void fireStart() {
        // The cast is unchecked and erased at runtime, so the marker can travel through the typed
        // mailbox.
        tell((T) new StartMessage());
    }

    protected Mailbox<T> getRef() {
        return ref;
    }

    public void tell(T message) {
        getRef().send(message);
    }

    public static class Mailbox<T> {
        private UnicastSubject<Pair2<T, Throwable>> subject = UnicastSubject.create();

        public UnicastSubject<Pair2<T, Throwable>> getSubject() {
            return subject;
        }

        /**
         * Synchronized so that onNext is never called from two threads at once; the new Throwable
         * captures the caller's stack for tracing.
         */
        public synchronized void send(T data) {
            subject.onNext(new Pair2<T, Throwable>(data, new Throwable()));
        }

        public synchronized void deliver(Pair2<T, Throwable> pair) {
            subject.onNext(pair);
        }
    }
}
