/*
 * Default payment-fragment delegate. Its final attach runs only once per instance: the first call
 * stores the fragment and the observer and calls onAttached, and later calls do nothing. The final
 * onEventUnchecked passes only unhandled events to onEvent, which subclasses override. Its other
 * hooks do nothing, and onOptionsItemSelected reports that the item was not consumed.
 */
package ru.mw.sinaprender.model.delegates;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import ru.mw.sinaprender.model.events.Event;
import ru.mw.sinaprender.model.events.userinput.FieldsProviderInputEvent;
import ru.mw.sinaprender.ui.PaymentFragmentBase;

import rx.Observer;

/**
 * Создаём разделение делегатов: один для фрагмента, другой для основной части
 */
public class PaymentFragmentDelegateBase implements PaymentFragmentDelegate {
    protected PaymentFragmentBase fragment;
    protected Observer<FieldsProviderInputEvent> eventObserver;

    /**
     * Set on the first attach and never cleared, so a delegate cannot be attached to a second
     * fragment.
     */
    private boolean attached = false;

    @Override
    public final void attach(PaymentFragmentBase fragment, Observer<FieldsProviderInputEvent> observer) {
        if (!attached) {
            attached = true;

            this.fragment = fragment;
            this.eventObserver = observer;

            // Runs after fragment and eventObserver are stored, so overrides can use both fields.
            onAttached(fragment);
        }
    }

    protected void onAttached(PaymentFragmentBase fragment) {

    }

    @Override
    public final void onEventUnchecked(Event event) {
        //уже обработанные события пропускаем
        if (!event.isHandled()) {
            onEvent(event);
        }
    }

    @Override
    public void onEvent(Event event) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false lets Android continue its normal handling of the menu item.
        return false;
    }

    @Override
    public void onDestroyView() {

    }

    @Override
    public boolean equals(Object o) {
        // Equality ignores state: any two instances of the same class compare equal.
        return o != null && o.getClass() == getClass();

    }

    @Override
    public int hashCode() {
        // Hashes only the class, which matches equality based on class alone.
        return getClass().hashCode();
    }
}
