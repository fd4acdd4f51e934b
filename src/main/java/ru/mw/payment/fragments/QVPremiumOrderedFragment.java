/*
 * Shows the screen that confirms an order. It inflates its layout directly, logs an analytics
 * event when the view is created and, when there is no account yet but ErrorHandler holds a
 * non-empty token, subscribes to the account. Its button logs a return event carrying the account
 * name, then opens the fixed qiwi URI with an ACTION_VIEW intent.
 */
package ru.mw.payment.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ru.mw.R;
import ru.mw.analytics.AnalyticsDispatcher;
import ru.mw.generic.QiwiFragment;

import app.widget.auth.ErrorHandler;

public class QVPremiumOrderedFragment extends QiwiFragment {

    public static QVPremiumOrderedFragment newInstance () {
        return new QVPremiumOrderedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View masterView = inflater.inflate(getLayoutResId(), container, false);
        // Logged on every onCreateView, so recreating the view (for example after rotation) logs
        // the event again.
        AnalyticsDispatcher.getInstance().trackPlain(getActivity(), "QIWI Visa Premium + заказана");
        masterView.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsDispatcher.getInstance().trackPremiumReturn(getActivity(), getAccount().name);
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("qiwi://main.action"));
                // FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above the target if it is
                // already in the task.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
        // A non-empty token is required before subscribing; without one the account is not
        // requested here.
        if(getAccount() == null && !TextUtils.isEmpty(ErrorHandler.getInstance().getToken())){
            subscribeAccount(getActivity());
        }
        return masterView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(getResources().getString(R.string.qvpremiumOrder));

        // Looks the progress view up in the host activity, not in this fragment's view, and hides
        // it when the activity has one.
        final View progress = getActivity().findViewById(R.id.progress);
        if (progress != null) {
            progress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onAccountAvailable() {

    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup group, Bundle savedData) {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_qvpremium_ordered;
    }
}
