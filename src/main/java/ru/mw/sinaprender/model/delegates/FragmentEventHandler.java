/*
 * Contract for objects that receive a payment fragment's lifecycle, options menu, activity result,
 * payment and bus events. The boolean methods report whether the handler acted;
 * BaseFragmentEventHandler returns false from all of them by default. bindFragment supplies the
 * fragment and the observer that user input events are sent to. getScreenTitle may return null.
 */
package ru.mw.sinaprender.model.delegates;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import bus.BusEvent;
import ru.mw.sinaprender.ElmevikPaymentPresenter;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.PaymentFragment;
import ru.mw.sinaprender.ui.PaymentFragmentBase;

import rx.Observer;

public interface FragmentEventHandler {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreateOptionsMenu(Menu menu);

    boolean handlePayment(ElmevikPaymentPresenter.PaymentRequest paymentRequest, PaymentFragment.ConfirmationCallback confirmationCallback);

    void bindFragment(PaymentFragmentBase fragment,Observer<UserInputEvent> model);

    @Nullable
    String getScreenTitle();

    boolean onOptionsItemSelected(MenuItem item);

    boolean startPayment(Context mContext, String paymentId, Long account, Long sum, Long total, String password);

    void release();

    void onEventUnchecked(BusEvent event);

    void onPause();

    void onResume();

    void onStart();
}
