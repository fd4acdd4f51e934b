/*
 * Default FragmentEventHandler whose hooks do nothing and whose boolean hooks return false, meant
 * to be subclassed. bindFragment stores the fragment and the user-input observer once, then calls
 * onAttachFragment and initScreen; onStart calls initScreen again. Bus events go through
 * onEventUnchecked, which skips handled events and passes the rest to onEvent. onEvent shows
 * ErrorHolder errors through an ErrorResolver, labelled with the fragment's provider id and name.
 * Equality and hash depend only on the runtime class.
 */
package ru.mw.sinaprender.model.delegates;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;

import bus.BusEvent;
import ru.mw.error.ErrorResolver;
import ru.mw.sinaprender.ElmevikPaymentPresenter;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.PaymentFragment;
import ru.mw.sinaprender.ui.PaymentFragmentBase;
import viewevents.ViewEvent;

import rx.Observer;

public class BaseFragmentEventHandler implements FragmentEventHandler {
    protected PaymentFragmentBase fragment;
    private boolean attached = false;
    protected Observer<UserInputEvent> observer;
    private ErrorResolver errorHandler;

    /**
     * Built lazily on first use because createErrorBuilder reads fragment.getActivity(), so
     * bindFragment must have run first.
     */
    private ErrorResolver getErrorHandler() {
        if (errorHandler == null) {
            errorHandler = createErrorBuilder().build();
        }
        return errorHandler;
    }

    /**
     * Only the first call has any effect, since attached is never reset here; later calls with
     * another fragment or observer are ignored. The fields are set before onAttachFragment and
     * initScreen so those hooks can use them.
     */
    public final void bindFragment(PaymentFragmentBase fragment, Observer<UserInputEvent> model) {
        if (!attached) {
            attached = true;
            this.fragment = fragment;
            observer = model;
            onAttachFragment(fragment);
            initScreen();
        }
    }

    protected void onEvent(BusEvent event) {
        if (event instanceof ErrorHolder) {
            // The bound fragment must be a PaymentFragment here; the provider id becomes text by
            // string concatenation.
            getErrorHandler().setTitle("" + ((PaymentFragment)fragment).getProviderId());
            getErrorHandler().setSubtitle(((PaymentFragment)fragment).getProviderName());
            getErrorHandler().resolveThrowable(((ErrorHolder)event).getError());
        }
    }

    public final void onEventUnchecked(BusEvent event) {
        if (!event.isHandled()) {
            onEvent(event);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onCreateOptionsMenu(Menu menu) {

    }

    public boolean handlePayment(ElmevikPaymentPresenter.PaymentRequest paymentRequest, PaymentFragment.ConfirmationCallback confirmationCallback) {
        return false;
    }

    @Nullable
    public String getScreenTitle() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        // Any two handlers of the same class are equal, so a set of handlers keeps at most one per
        // class.
        return o != null && o.getClass() == getClass();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public boolean startPayment(Context mContext, String paymentId, Long account, Long sum, Long total, String password) {
        return false;
    }

    public void release() {

    }

    @Override
    public int hashCode() {
        // Class-based hash keeps equals and hashCode consistent.
        return getClass().hashCode();
    }

    protected ErrorResolver.ErrorResolverBuilder createErrorBuilder() {
        return ErrorResolver.ErrorResolverBuilder.create(fragment.getActivity());
    }

    protected void onAttachFragment(PaymentFragmentBase fragment) {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    protected void initScreen() {
        // provide rebind code
    }

    /**
     * initScreen runs at bind time and again on every onStart, so overrides must tolerate repeated
     * calls.
     */
    public void onStart() {
        initScreen();
    }

    /**
     * View event wrapping a Throwable; onEvent in this class recognises it and hands the error to
     * the ErrorResolver.
     */
    public static class ErrorHolder extends ViewEvent {

        public Throwable getError() {
            return error;
        }

        private Throwable error;

        public ErrorHolder(Throwable error) {

            this.error = error;
        }
    }
}
