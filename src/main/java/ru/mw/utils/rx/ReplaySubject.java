/*
 * Subject that queues every item passed to onNext and delivers items on a Scheduler, with each
 * subscriber draining through its own worker. Items wait in one queue shared by every
 * subscription, and a drain's poll removes an item, so each item goes to the subscription that
 * polls it first. The error field holds the terminal state: null while active, the Throwable after
 * onError, or ExceptionHelper.TERMINATED after onComplete. The subscribers array is replaced
 * copy-on-write by compare-and-set, and a terminal event swaps in TERMINATED and schedules each
 * former subscriber so it can finish.
 */
package ru.mw.utils.rx;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.util.ExceptionHelper;
import io.reactivex.Scheduler;
import io.reactivex.Flowable;
import io.reactivex.subjects.Subject;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;

public final class ReplaySubject<T> extends Subject<T> implements Disposable {

    /**
     * Filled by onNext and emptied by ReplaySubscription.run through poll; items offered after a
     * terminal event never reach it.
     */
    final SimplePlainQueue<T> buffer;
    final boolean delayError;

    final AtomicInteger wip;

    /**
     * Holds the Disposable from onSubscribe; dispose and isDisposed act on this, not on the
     * subscribers.
     */
    final AtomicReference<Disposable> upstream;

    /**
     * Set at most once, by whichever of onComplete or onError wins the compareAndSet from null.
     */
    final AtomicReference<Throwable> error;

    /**
     * Never mutated in place: add and remove build a new array and swap it in, so iterating a
     * snapshot needs no lock.
     */
    final AtomicReference<ReplaySubject.ReplaySubscription<T>[]> subscribers;
    /**
     * EMPTY and TERMINATED are both zero-length but distinct objects, and the code tells them
     * apart only by identity.
     */
    static final ReplaySubject.ReplaySubscription[] EMPTY = new ReplaySubject.ReplaySubscription[0];
    static final ReplaySubject.ReplaySubscription[] TERMINATED = new ReplaySubject.ReplaySubscription[0];

    final Scheduler scheduler;

    ReplaySubject(int capacityHint, boolean delayError, Scheduler scheduler) {
        // SpscLinkedArrayQueue grows by linking new chunks, so capacityHint sizes each chunk
        // rather than capping how many items the queue can hold.
        this.buffer = new SpscLinkedArrayQueue<T>(capacityHint);
        this.delayError = delayError;
        this.wip = new AtomicInteger();

        this.upstream = new AtomicReference<Disposable>();
        this.error = new AtomicReference<Throwable>();
        this.subscribers = new AtomicReference<ReplaySubject.ReplaySubscription<T>[]>(EMPTY);
        this.scheduler = scheduler;
    }


    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        // Each subscriber gets its own worker, so its callbacks run on the scheduler rather than
        // on the thread calling onNext.
        ReplaySubject.ReplaySubscription<T> rs = new ReplaySubject.ReplaySubscription<T>(observer, this, scheduler.createWorker(), delayError);
        // onSubscribe runs before add so the observer can already dispose; the isDisposed check
        // below handles that case.
        observer.onSubscribe(rs);

        if (add(rs)) {
            // if cancellation happened while a successful add, the remove() didn't work
            // so we need to do it again
            if (rs.isDisposed()) {
                remove(rs);
            } else {
                // Scheduling right away delivers items that were already queued before this
                // subscriber joined.
                rs.schedule();

            }
        } else {
            // add fails only after a terminal event; the drain still runs so it can emit what
            // remains in the queue and then the terminal signal.
            rs.schedule();
        }
    }

    @Override
    public Throwable getThrowable() {
        // onComplete stores ExceptionHelper.TERMINATED in error, so that marker means normal completion and is reported
        // here as no error.
        Object v = error.get();
        if (v == ExceptionHelper.TERMINATED) {
            return null;
        }
        return (Throwable)v;
    }

    @Override
    public boolean hasThrowable() {
        Object v = error.get();
        return v != null && v != ExceptionHelper.TERMINATED;
    }

    /**
     * Retries until its compareAndSet succeeds; for example [a, b] becomes a new array [a, b, rs],
     * and if another add or remove swapped the array in between, the loop rebuilds from the fresh
     * one.
     */
    boolean add(ReplaySubject.ReplaySubscription<T> rs) {
        for (;;) {
            ReplaySubject.ReplaySubscription<T>[] a = subscribers.get();
            if (a == TERMINATED) {
                return false;
            }

            int n = a.length;

            @SuppressWarnings("unchecked")
            ReplaySubject.ReplaySubscription<T>[] b = new ReplaySubject.ReplaySubscription[n + 1];
            System.arraycopy(a, 0, b, 0, n);
            b[n] = rs;

            if (subscribers.compareAndSet(a, b)) {
                return true;
            }
        }
    }

    @Override
    public void onComplete() {

        // Only the first terminal call succeeds; a later onComplete is ignored. getAndSet returns
        // the live subscribers while blocking any further add.
        if (error.compareAndSet(null, ExceptionHelper.TERMINATED)) {
            for (ReplaySubject.ReplaySubscription<T> rs : subscribers.getAndSet(TERMINATED)) {
                rs.schedule();
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        // A null error is rejected with a NullPointerException before any state changes.
        ObjectHelper.requireNonNull(t, "e is null");

        if (error.compareAndSet(null, t)) {
            for (ReplaySubject.ReplaySubscription<T> rs : subscribers.getAndSet(TERMINATED)) {
                rs.schedule();
            }
        } else {
            // A second error, or one after completion, cannot be delivered downstream, so it goes
            // to the global RxJava error handler instead of being lost.
            io.reactivex.plugins.RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onNext(T t) {

        // Items arriving after a terminal event are dropped; otherwise every current subscriber is
        // scheduled so one of them drains the item.
        if (error.get() == null) {
            buffer.offer(t);
            for (ReplaySubject.ReplaySubscription<T> rs : subscribers.get()) {
                rs.schedule();
            }
        }
    }
    public static <T> ReplaySubject<T> create(Scheduler scheduler) {
        // Uses the default Flowable buffer size and delays errors until the queue is drained.
        return createWithOptions(scheduler, Flowable.bufferSize(), true);
    }

    public static <T> ReplaySubject<T> createWithSize(Scheduler scheduler, int bufferSize) {
        return createWithOptions(scheduler, bufferSize, true);
    }

    public static <T> ReplaySubject<T> createWithOptions(Scheduler scheduler, int bufferSize, boolean delayError) {
        return new ReplaySubject<T>(bufferSize, delayError, scheduler);
    }

    public static <T> ReplaySubject<T> createWithDelayError(Scheduler scheduler, boolean delayError) {
        return createWithOptions(scheduler, Flowable.bufferSize(), delayError);
    }

    /**
     * The inherited integer counts pending drain requests: only the 0 to 1 transition schedules
     * run on the worker, so at most one run executes at a time per subscription.
     */
    static final class ReplaySubscription<T> extends AtomicInteger implements Disposable, Runnable {

        private static final long serialVersionUID = 7597704795244221647L;
        volatile boolean cancelled;
        final Observer<? super T> downstream;
        final ReplaySubject<T> parent;
        final Scheduler.Worker worker;

        final boolean delayErrors;

        ReplaySubscription(Observer<? super T> downstream, ReplaySubject<T> parent, Scheduler.Worker worker, boolean delayErrors) {
            this.downstream = downstream;
            this.parent = parent;
            this.worker = worker;
            this.delayErrors = delayErrors;
        }

        void schedule() {
            if (getAndIncrement() == 0) {
                worker.schedule(this);
            }
        }

        @Override
        public void dispose() {
            // cancelled is set first so a run already in progress stops at its next loop check.
            cancelled = true;
            parent.remove(this);
            worker.dispose();
        }

        @Override
        public void run() {
            ReplaySubject<T> parent = this.parent;

            SimplePlainQueue<T> queue = parent.buffer;
            Observer<? super T> actual = downstream;
            AtomicReference<Throwable> err = parent.error;
            boolean delay = this.delayErrors;

            int missed = 1;

            for (;;) {

                if (cancelled) {
                    break;
                }

                Throwable ef = err.get();
                boolean hasError = ef != null;
                // Without delayErrors an error jumps ahead of queued items, which are cleared;
                // completion never jumps ahead and waits until the queue is empty.
                if (hasError && !delay && ef != ExceptionHelper.TERMINATED) {
                    queue.clear();
                    actual.onError(ef);
                    worker.dispose();
                    break;
                }

                boolean empty = false;
                T v = queue.poll();
                empty = v == null;
                // The terminal signal is sent only once the queue is empty, and the worker is then
                // disposed so no further run executes.
                if (hasError && empty) {
                    if (ef == ExceptionHelper.TERMINATED) {
                        actual.onComplete();
                    } else {
                        actual.onError(ef);
                    }
                    worker.dispose();
                    break;
                }

                if (empty) {
                    // Subtracting the requests already handled decides whether to loop again; for
                    // example if two schedule calls arrive during a run the count rises to 3, the
                    // first empty poll leaves 2, the loop runs again, and the next empty poll
                    // brings it to 0 and exits.
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        break;
                    }
                } else {
                    actual.onNext(v);
                }
            }
        }

        @Override
        public boolean isDisposed() {
            return cancelled;
        }
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed(upstream.get());
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(upstream);
    }

    @Override
    public void onSubscribe(Disposable d) {
        // setOnce keeps only the first Disposable; a second call disposes the incoming one instead
        // of replacing it.
        DisposableHelper.setOnce(upstream, d);
    }

    @Override
    public boolean hasComplete() {
        return error.get() == ExceptionHelper.TERMINATED;
    }

    @Override
    public boolean hasObservers() {
        // Also false after termination, because TERMINATED has length 0.
        return subscribers.get().length != 0;
    }

    /**
     * Does nothing for an empty or TERMINATED array or an absent rs, so removal after termination
     * never replaces TERMINATED with EMPTY.
     */
    void remove(ReplaySubject.ReplaySubscription<T> rs) {
        for (;;) {
            ReplaySubject.ReplaySubscription<T>[] a = subscribers.get();
            int n = a.length;
            if (n == 0) {
                break;
            }

            int j = -1;
            for (int i = 0; i < n; i++) {
                if (a[i] == rs) {
                    j = i;
                    break;
                }
            }

            if (j < 0) {
                break;
            }

            ReplaySubject.ReplaySubscription<T>[] b;

            if (n == 1) {
                b = EMPTY;
            } else {
                int m = n - 1;
                // For example removing index 1 from [a, b, c] copies a, then c, into the new array
                // [a, c].
                b = new ReplaySubject.ReplaySubscription[m];
                System.arraycopy(a, 0, b, 0, j);
                System.arraycopy(a, j + 1, b, j, n - j - 1);
            }

            if (subscribers.compareAndSet(a, b)) {
                break;
            }

        }
    }
}
