/*
 * Keeps an event-bus subscriber tied to the bills adapter shown now and makes that adapter reload
 * its bills each time a sticky BillChangeEvent arrives on the main thread. registerAdapter swaps
 * in a new subscriber when the adapter changes, and unregister detaches the current one. The
 * subscriber and its adapter are held only through weak references.
 */
package ru.mw.widget.mainscreen.billswidget;

import android.os.Handler;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.mw.utils.Utils;

public class BillsChangeObserver {
    private static WeakReference<BillsChangeObserver> currentObserver;
    private WeakReference<BillsAdapter> adapterRef;

    public static void registerAdapter(BillsAdapter adapter) {
        BillsAdapter prevAdapter = null;
        BillsChangeObserver observer = currentObserver.get();
        if (observer != null) {
            prevAdapter = observer.adapterRef != null ? observer.adapterRef.get() : null;
        }
        // Replaces the subscriber when there is no live previous adapter or the adapter differs;
        // passing the same adapter again does nothing.
        if (prevAdapter == null || adapter != prevAdapter) {
            unregister();
            observer = new BillsChangeObserver(new Handler(), adapter);
            EventBus.getDefault().register(observer);
            currentObserver = new WeakReference<>(observer);
            // Reloads only if a previous adapter existed and its state differs from the new one's;
            // a first registration skips this reload.
            if (!(prevAdapter == null || Utils.isEqual(prevAdapter.state, adapter.state))) {
                adapter.loadBills(true);
            }
        }
    }

    public static void unregister() {
        BillsChangeObserver observer = currentObserver.get();
        if (observer != null) {
            EventBus.getDefault().unregister(observer);
            // Clearing the reference makes a later registerAdapter treat this observer as having
            // no previous adapter.
            observer.adapterRef = null;
        }
    }

    static {
        // Starting with an empty reference lets registerAdapter and unregister call get() without
        // a null check.
        currentObserver = new WeakReference<>(null);
    }

    private BillsChangeObserver(Handler handler, BillsAdapter adapter) {
        this.adapterRef = new WeakReference<>(adapter);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBillChange(BillChangeEvent billChangeEvent) {
        BillsAdapter adapter = this.adapterRef.get();
        if (adapter != null) {
            adapter.loadBills(true);
        } else {
            // Once the adapter has been collected, the observer takes itself off the bus.
            EventBus.getDefault().unregister(this);
        }
    }

    public static class BillChangeEvent {
    }
}
