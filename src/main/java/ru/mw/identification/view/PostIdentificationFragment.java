/*
 * Shows the result screen after identification as a pop-up embedded in the page rather than a
 * floating window: a success pop-up, a failure pop-up, or nothing for the in-progress case, chosen
 * by the WHICH_DIALOG argument. newInstance packs that choice and two status strings into the
 * arguments, and onCreateView tracks the screen and page open and builds the pop-up. The pop-up
 * buttons call back into methods here that set the host activity's result and finish it, go back,
 * or restart the app. The instance is retained, so onCreateView tells a first creation from a
 * re-creation by whether the tracker field is still null.
 */
package ru.mw.identification.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.mw.R;
import ru.mw.analytics.FieldAnalyticsTracker;
import ru.mw.analytics.custom.EventTracker;
import ru.mw.postpay.PopUpDialogFragment;
import ru.mw.utils.Utils;

import rx.subscriptions.CompositeSubscription;

public class PostIdentificationFragment extends Fragment {

    public static final String TAG_POST_IDENTIFICATION = "tag_post_identification";

    private static final String CURRENT_STATUS_ANALYTIC = "current_status_analytic";
    private static final String PREVIOUS_STATUS_ANALYTIC = "previous_status_analytic";
    public static final String WHICH_DIALOG = "which_dialog";
    public static final String POSITIVE = "positive";
    public static final String NEGATIVE = "negative";
    public static final String IN_PROGRESS = "in_progress";
    /**
     * Custom result codes, distinct from Activity.RESULT_OK (-1) and RESULT_CANCELED (0), so the
     * caller can tell a profile-flow success (-2) and a request to recheck the data (-3) apart
     * from a plain success.
     */
    public static final int RESULT_POSITIVE = -2;
    public static final int RESULT_RETRY = -3;

    /**
     * Holds the failure pop-up only; the success pop-up is added under TAG_POST_IDENTIFICATION and
     * is not stored here.
     */
    private PopUpDialogFragment dialogFragment;
    /**
     * Null until the first onCreateView, which uses that null to detect a first creation; it is
     * then replaced on every onCreateView so the tracker is built from the current context.
     */
    private EventTracker analytics;


    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultCode {
    }


    /**
     * Every click goes out under the failure-screen label; both callers are buttons of the failure
     * pop-up.
     */
    private void trackClick(String title, String value, String responseResult) {
        analytics.send("Постидентификационный экран -", "Click",
                "Button", title,
                value, null, null, null, responseResult);
    }

    private void goToMainScreen() {
        trackClick(getString(R.string.goto_main_screen), null, null);
        Utils.restartApp(getActivity());
    }

    /**
     * The unused parameters make the signature fit the pop-up's callback-button type so it can be
     * passed as a method reference. The result is set before onBackPressed so it is already in
     * place if the back press finishes the activity.
     */
    private void checkDataAndGoBack(FragmentActivity activity, Bundle bundle, CompositeSubscription compositeSubscription, PopUpDialogFragment.ResultCallback callback) {
        trackClick(getString(R.string.check_data), null, null);
        activity.setResult(RESULT_RETRY);
        activity.onBackPressed();
    }

    /**
     * The profile flow finishes with RESULT_POSITIVE (-2), any other flow with Activity.RESULT_OK;
     * it is static because it needs only the activity handed in by the pop-up.
     */
    private static void finishWithResult(boolean isProfile, FragmentActivity activity, Bundle bundle, CompositeSubscription compositeSubscription, PopUpDialogFragment.ResultCallback callback) {
        activity.setResult(isProfile ? RESULT_POSITIVE : Activity.RESULT_OK);
        activity.finish();
    }

    public static PostIdentificationFragment newInstance(String whichDialog, String statusForAnalytic, String previousValue) {
        PostIdentificationFragment postIdentificationFragment = new PostIdentificationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(WHICH_DIALOG, whichDialog);
        bundle.putString(CURRENT_STATUS_ANALYTIC, statusForAnalytic);
        bundle.putString(PREVIOUS_STATUS_ANALYTIC, previousValue);
        postIdentificationFragment.setArguments(bundle);
        // Retained across configuration changes, so the tracker field survives and onCreateView
        // can skip repeating analytics and pop-ups.
        postIdentificationFragment.setRetainInstance(true);
        return postIdentificationFragment;
    }

    private void trackPageOpen(String label,     String currentStatus, String previousStatus) {
        analytics.send(label, "Open", "Page",
                null, currentStatus, null, null, null, previousStatus);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_container, container, false);
        boolean firstCreate = analytics == null;
        analytics = new EventTracker(getContext());
        // On re-creation the retained instance only refreshes the tracker and returns the empty
        // container, so the page-open events, the broadcast and the pop-up are not repeated.
        if (!firstCreate) {
            return view;
        }
        trackScreen();
        String current = getArguments() == null ? null : getArguments().getString(CURRENT_STATUS_ANALYTIC);
        String previous = getArguments() == null ? null : getArguments().getString(PREVIOUS_STATUS_ANALYTIC);
        // A missing WHICH_DIALOG falls back to POSITIVE; a value that matches no case shows
        // nothing, just like IN_PROGRESS.
        String whichDialog = getArguments().getString(WHICH_DIALOG, POSITIVE);
        switch (whichDialog) {
            case POSITIVE:
                trackPageOpen("Постидентификационный экран +", current, previous);

                // Local broadcast, delivered only to receivers registered within this app process.
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("event_card_result_ok"));

                showSuccessDialog();
                break;
            case IN_PROGRESS:

                break;
            case NEGATIVE:
                trackPageOpen("Постидентификационный экран -", current, previous);
                showFailDialog();
                break;
        }
        return view;
    }

    public void trackScreen() {
        // The elapsed time is turned into a string by concatenation, e.g. 1500 becomes "1500"; the
        // identification type is derived from WHICH_DIALOG.
        analytics.sendIdentificationEvent(null, null, null, null, getIdentificationType(), "" + FieldAnalyticsTracker.getInstance().getElapsedTime(), FieldAnalyticsTracker.getInstance().getEventName(), getActivity().getIntent().getStringExtra("identification_flag"), null, null);
    }


    protected void showFailDialog() {
        dialogFragment = PopUpDialogFragment.PopUpBuilder.builder()
                .setIconRes(R.drawable.ic_identification_fail)
                .setTitle(getString(R.string.can_not_verify_data))
                .setText(getString(R.string.check_your_data_and_try_one_more_time))
                .setHomeButton(true, this::goToMainScreen)
                .addCallbackButtonWithTitle(R.string.check_data, R.layout.widget_qiwi_button_2, this::checkDataAndGoBack)
                .setHasCancelButton(false)
                .setShowsDialog(false)
                .build();

        // With setShowsDialog(false) the pop-up acts as a plain fragment, so it is placed into the
        // R.id.phone_number container instead of its own window.
        dialogFragment.addToContainer(R.id.phone_number, getFragmentManager());
    }

    protected void showSuccessDialog() {
        // The profile flow is recognised only by the exact "Профиль" value of the activity's
        // identification_flag extra; a missing extra counts as non-profile.
        final boolean isProfile = "Профиль".equals(getActivity().getIntent().getStringExtra("identification_flag"));
        PopUpDialogFragment.PopUpBuilder builder = PopUpDialogFragment.PopUpBuilder.builder()
                .setIconRes(R.drawable.ic_postpay_like)
                .setTitle(getString(R.string.you_identified));
        if (!isProfile) {
            builder.setText(getString(R.string.identification_positive_text));
        }
        // Profile flow: no body text, a home action that restarts the app, and a Close button that
        // finishes with RESULT_POSITIVE. Any other flow: body text, no home action, and a Continue
        // button that finishes with RESULT_OK.
        builder.setHomeButton(false, isProfile ? this::returnToMain : null)
                .addCallbackButtonWithTitle(isProfile ? R.string.close : R.string.btContinue, R.layout.widget_qiwi_button_2, (activity, bundle, compositeSubscription, resultCallback) -> finishWithResult(isProfile, activity, bundle, compositeSubscription, resultCallback))
                .setHasCancelButton(false);
        builder.setShowsDialog(false);

        builder.build().addToContainerWithTag(R.id.phone_number, getFragmentManager(), TAG_POST_IDENTIFICATION);
    }

    private String getIdentificationType() {
        // POSITIVE or a missing argument gives VERIFIED; NEGATIVE, IN_PROGRESS and any other value
        // give SIMPLE.
        if (POSITIVE.equals(getArguments().getString(WHICH_DIALOG, POSITIVE))) {
            return "VERIFIED";
        } else {
            return "SIMPLE";
        }
    }



    /**
     * Same restart as goToMainScreen but without a click event; it is used as the home action of
     * the profile success pop-up.
     */
    private void returnToMain() {
        Utils.restartApp(getActivity());
    }
}
