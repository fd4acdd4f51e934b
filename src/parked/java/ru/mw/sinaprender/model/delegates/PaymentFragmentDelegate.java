/*
 * Contract for a delegate tied to a payment fragment. It is attached with the fragment and an
 * input-event observer. It then receives events, activity results, options menu creation and item
 * selection, and view destruction.
 */
package ru.mw.sinaprender.model.delegates;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import ru.mw.sinaprender.model.events.Event;
import ru.mw.sinaprender.model.events.userinput.FieldsProviderInputEvent;
import ru.mw.sinaprender.ui.PaymentFragmentBase;

import rx.Observer;

public interface PaymentFragmentDelegate {

    void onEvent(Event event);

    /**
     * Meant to be called for any event, and decides for itself whether to pass the event on to
     * onEvent.
     */
    void onEventUnchecked(Event event);


    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreateOptionsMenu(Menu menu);

    void onDestroyView();

    boolean onOptionsItemSelected(MenuItem item);

    void attach(PaymentFragmentBase fragment, Observer<FieldsProviderInputEvent> eventObserver);
}
