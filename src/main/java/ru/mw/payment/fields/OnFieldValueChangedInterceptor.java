/*
 * Sits between a field and its value-change listeners and debounces notifications. Each change is
 * pushed into a BehaviorSubject, and listeners receive the latest field on the Android main thread
 * only after changes stop for one second. The timeout is zero when throttling is off. The first
 * change of a burst also tells an optional ThrottleDependantObject that a wait has begun. Build it
 * with Builder, add listeners, and call releaseSubscriptions to stop delivery.
 */
package ru.mw.payment.fields;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.mw.payment.fields.listeners.OnFieldValueChangedListener;
import ru.mw.payment.PaymentField;
import ru.mw.utils.Utils;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public final class OnFieldValueChangedInterceptor implements OnFieldValueChangedListener {

    private List<OnFieldValueChangedListener> mWrappedOnValueChangedListeners;
    private BehaviorSubject<PaymentField<? extends Object>> mObservable;
    private Subscription mSubscription;
    /**
     * True from a change until the debounced delivery runs, so onThrottleStared fires once per
     * burst.
     */
    private boolean mIsThrottling;

    private ThrottleDependantObject mThrottleDependantObject;

    private OnFieldValueChangedInterceptor(boolean useThrottle) {
        this(null, useThrottle);
    }

    OnFieldValueChangedInterceptor(OnFieldValueChangedListener listener, boolean useThrottle) {
        mWrappedOnValueChangedListeners = new ArrayList<>();
        if(listener!=null) {
            mWrappedOnValueChangedListeners.add(listener);
        }
        mObservable = BehaviorSubject.create();
        mIsThrottling = false;
        // With throttling, changes at 0 s, 0.4 s and 0.8 s give one delivery at 1.8 s, carrying
        // the field from 0.8 s.
        mSubscription = mObservable.throttleWithTimeout(
            useThrottle ? 1 : 0,
            TimeUnit.SECONDS,
            AndroidSchedulers.mainThread()
        ).subscribe(new Observer<PaymentField<? extends Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are only logged.
                Utils.logClassMessage(getClass(),throwable.toString());
            }

            @Override
            public void onNext(PaymentField<? extends Object> o) {

                // Every wrapped listener gets the same field, in the order the listeners were
                // added.
                for (OnFieldValueChangedListener listener:mWrappedOnValueChangedListeners) {
                    listener.onValueChanged(o);
                }
                mIsThrottling = false;
            }
        });
    }

    OnFieldValueChangedInterceptor(OnFieldValueChangedListener listener,
                                   ThrottleDependantObject throttleDependantObject,
                                   boolean useThrottle) {
        this(listener, useThrottle);
        mThrottleDependantObject = throttleDependantObject;
    }

    public void addWrappedListener(OnFieldValueChangedListener wrappedOnValueChangedListener) {
        if(mWrappedOnValueChangedListeners == null) {
            mWrappedOnValueChangedListeners = new ArrayList<>();
        }
        mWrappedOnValueChangedListeners.add(wrappedOnValueChangedListener);
    }

    @Override
    public void onValueChanged(PaymentField<? extends Object> source) {
        // Only the first change since the last delivery reports a start.
        if(!mIsThrottling) {
            if(mThrottleDependantObject !=null) {
                mThrottleDependantObject.onThrottleStared(source);
            }
        }
        mObservable.onNext(source);
        mIsThrottling = true;
    }

    public void releaseSubscriptions() {
        mSubscription.unsubscribe();
    }

    protected void setThrottleDependantObject(ThrottleDependantObject throttleDependantObject) {
        this.mThrottleDependantObject = throttleDependantObject;
    }

    public static class Builder {
        private OnFieldValueChangedInterceptor mOnFieldValueChangedInterceptor;
        private boolean mUseThrottle;

        public Builder() {
            // The default builder never throttles.
            mOnFieldValueChangedInterceptor = new OnFieldValueChangedInterceptor(false);
        }

        public Builder(boolean useThrottle) {
            mUseThrottle = useThrottle;
            mOnFieldValueChangedInterceptor = new OnFieldValueChangedInterceptor(mUseThrottle);
        }

        public Builder addWrappedListener(OnFieldValueChangedListener listener) {
            mOnFieldValueChangedInterceptor.addWrappedListener(listener);
            return this;
        }

        public OnFieldValueChangedInterceptor build() {
            return mOnFieldValueChangedInterceptor;
        }

        public Builder setThrottleDependantObject(ThrottleDependantObject dependantObject) {
            mOnFieldValueChangedInterceptor.setThrottleDependantObject(dependantObject);
            return this;
        }
    }

    /**
     * Told when a debounce wait begins, with the field that started it.
     */
    public interface ThrottleDependantObject {
        void onThrottleStared(PaymentField<?> source);
    }
}
