/*
 * Runs an SMS-code sign-in step for the current account. The activity hosts a retained fragment
 * that asks the server to send a code through a loader and keeps the returned confirmation id. It
 * also runs a resend countdown whose remaining time survives recreation through the saved-state
 * bundle. Submitting hands a confirm request and an auth-token request to a progress dialog. A
 * token success stores the auth data and finishes with RESULT_OK, and a token failure or a cancel
 * finishes with RESULT_CANCELED. Result code 900 on confirm opens a two-factor dialog whose
 * confirm button requests a new code.
 */
package ru.mw;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import common.AuthTokenResponseVariables;
import common.ClickListenerWrapper;
import common.ConfirmSmsCodeRequest;
import common.ConfirmSmsCodeRequestVariables;
import common.ExecutableRequest;
import common.GetAuthTokenRequest;
import ru.mw.qiwiwallet.networking.network.api.executors.RequestExecutor;
import common.SendSmsCodeRequest;
import common.SendSmsCodeResponseVariables;
import common.SessionStorage;
import common.XmlResultException;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.fragments.ConfirmationFragment;
import ru.mw.authentication.offers.OfferListGetterFragment;
import ru.mw.fragments.ErrorDialog;
import ru.mw.fragments.ProgressFragment;
import ru.mw.generic.QiwiApplication;
import ru.mw.generic.QiwiFragmentActivity;
import ru.mw.styles.widgets.ButtonedFragment;
import ru.mw.utils.Utils;
import ru.ixvimex.android.requestloaders.RequestLoader;

public class MegafonAuthorizationWithSmsActivity extends QiwiFragmentActivity{

    public static final String ACTION_SMS_AUTHORIZATION = "ru.mw.action.MEGAFON_SMS";

    @Override
    protected void onStart() {
        super.onStart();
        if (((AuthenticatedApplication) getApplication()).getActivityStartListener() != null)
            ((AuthenticatedApplication) getApplication()).getActivityStartListener().onActivityStarted(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_megafon_sms);

        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the existing retained one. Replacing it again would drop its confirmation id
        // and countdown.
        if (savedInstanceState == null) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.replace(R.id.fragmentContainer, MegafonSmsFragment.newInstance());
            t.commit();
        }
        
        // Keeps a tap outside the window from closing the screen; the method exists only from
        // Honeycomb on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setFinishOnTouchOutside(false);
        }
    }

    @Override
    public void refreshUi() {
        if (findViewById(R.id.megafonSubtitle) != null) {
            Spanned text = Html.fromHtml(
                    String.format(getString(R.string.megafon_authorization_title),
                            getAccount().name.replaceAll("\\s", "\u00a0")));
            ((TextView) findViewById(R.id.megafonSubtitle)).setText(text);
        }
        MegafonSmsFragment fragment = (MegafonSmsFragment)
                getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // An empty id means no send-code response has been stored yet, so refreshing asks for a
        // code; once the id is set, refreshing does not resend the SMS.
        if (fragment != null && TextUtils.isEmpty(fragment.confirmationId)) {
            fragment.requestConfirmationCode();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Retained fragment that owns the flow's state. Its button handlers are static methods that
     * take the fragment as an argument, so each lambda passes it in explicitly.
     */
    public static class MegafonSmsFragment extends ButtonedFragment
            implements LoaderManager.LoaderCallbacks<ExecutableRequest>,
            ConfirmationFragment.ConfirmationListener {


        /**
         * Id from the last successful send-code response; it goes with the typed code in the
         * confirm request, and an empty value makes onResume and refreshUi request a code.
         */
        private String confirmationId;

        /**
         * Current resend countdown; it is cancelled in onPause and before startCountdown makes a
         * new one.
         */
        private CountDownTimer timer;

        /**
         * Set when a code request starts and cleared when it finishes. onResume uses it to choose
         * between the progress view and the content.
         */
        private boolean requestInProgress = false;
        /**
         * Milliseconds left before a resend is allowed, where 0 means the resend button shows.
         * Each tick updates it, so a pause or recreation resumes from the last value.
         */
        private long timeLeft = 0;

        private EditText codeInput;

        /**
         * The bundle holds the absolute end time rather than the remaining duration, so time spent
         * while the activity was recreated is subtracted on restore.
         */
        private static final String END_TIME_KEY = "key_end_time";
        private static final String CONFIRMATION_ID_KEY = "key_confirmation_id";

        public static MegafonSmsFragment newInstance() {
            MegafonSmsFragment fragment = new MegafonSmsFragment();
            // Retaining the instance keeps confirmationId, timeLeft and requestInProgress across
            // configuration changes without going through the bundle.
            fragment.setRetainInstance(true);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View layout = inflater.inflate(R.layout.fragment_megafon_sms, container, false);
            // The account may not be loaded yet; in that case the subtitle stays unset here.
            if (((QiwiFragmentActivity) getActivity()).getAccount() != null) {
                Spanned text = Html.fromHtml(
                        String.format(getString(R.string.megafon_authorization_title),
                                ((QiwiFragmentActivity) getActivity()).getAccount().name.replaceAll("\\s", "\u00a0")));
                ((TextView) layout.findViewById(R.id.megafonSubtitle)).setText(text);
            }
            codeInput = (EditText) layout.findViewById(R.id.codeInput);
            return layout;
        }

        @Override
        public void onResume() {
            super.onResume();

            // Asks for a code on its own only when none is held and both an account and a session
            // token exist, so resuming after a code was sent does not send another.
            if (TextUtils.isEmpty(confirmationId)
                    && ((QiwiFragmentActivity) getActivity()).getAccount() != null
                    && !TextUtils.isEmpty(SessionStorage.getInstance().getSessionToken())) {
                requestConfirmationCode();
            }

            ((TextView) getActivity().findViewById(R.id.walletName)).setText(R.string.drawer_megafon_wallet);
            View closeButton = getActivity().findViewById(R.id.drawerVisibility);
            // One cancel handler serves the drawer close button or, when that view is missing, the
            // fragment's own cancel button.
            View.OnClickListener onCancel = v -> cancelConfirmation(MegafonSmsFragment.this, v);

            View menu = getActivity().findViewById(R.id.walletMenu);
            if (menu != null) {
                menu.setVisibility(View.GONE);
            }

            // With a drawer header present, its close button is relabelled and reused as cancel;
            // otherwise the fragment's cancelButton gets the handler.
            if (closeButton != null) {
                closeButton.findViewById(R.id.drawerCloseButtonStub).setVisibility(View.GONE);
                TextView menuButton = ((TextView) closeButton.findViewById(R.id.drawerCloseButton));
                menuButton.setText(getString(R.string.drawer_latter));
                closeButton.setOnClickListener(ClickListenerWrapper.wrap(onCancel));
            } else {
                getView().findViewById(R.id.cancelButton).setOnClickListener(ClickListenerWrapper.wrap(onCancel));
            }

            TextView resendCode = (TextView) getActivity().findViewById(R.id.btn_request_new_code);
            SpannableString underText = new SpannableString(getString(R.string.terminal_request_new_code_button));
            // Underlines the whole resend label, from index 0 to its length.
            underText.setSpan(new UnderlineSpan(), 0, underText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            resendCode.setOnClickListener(ClickListenerWrapper.wrap(v -> resendCode(MegafonSmsFragment.this, v)));
            resendCode.setText(underText);

            ((TextView) getActivity().findViewById(R.id.tv_comment)).setText(Html.fromHtml(getString(R.string.terminal_request_new_code_comment)));

            String text = getString(R.string.terminal_request_new_code_comment, getString(R.string.drawer_megafon_wallet));
            String linkText = getString(R.string.sms_sending_help_link_text);
            SpannableString spannable = new SpannableString(text);
            // The link text must occur inside the formatted comment, because indexOf returns -1
            // when it is absent and that value becomes the span start.
            int startLink = text.indexOf(linkText);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    OfferListGetterFragment.newInstance().show(getFragmentManager(), OfferListGetterFragment.class.getName());
                }
            }, startLink, startLink + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((TextView) getActivity().findViewById(R.id.tv_comment)).setText(spannable);
            ((TextView) getActivity().findViewById(R.id.tv_comment)).setMovementMethod(LinkMovementMethod.getInstance());

            getActivity().findViewById(R.id.buttonedButton).setOnClickListener(ClickListenerWrapper.wrap(v -> submitCode(MegafonSmsFragment.this, v)));

            // Rebuilds the view state on resume. A pending send-code request shows the spinner;
            // otherwise the content returns and the countdown either resumes from timeLeft or
            // gives way to the resend button.
            if (requestInProgress) {
                showProgress();
            } else {
                hideProgress();
                if (timeLeft > 0)
                    startCountdown();
                else
                    stopCountdown();
            }
        }

        /**
         * Finishes with RESULT_CANCELED so the caller sees that sign-in did not complete.
         */
        public static void cancelConfirmation(MegafonSmsFragment fragment, View button) {
            fragment.getActivity().setResult(Activity.RESULT_CANCELED);
            fragment.getActivity().finish();
        }

        public static void resendCode(MegafonSmsFragment fragment, View button) {
            fragment.requestConfirmationCode();
        }

        public static void submitCode(final MegafonSmsFragment fragment, View button) {
            // An empty field shows a required-field error and sends nothing.
            if (TextUtils.isEmpty(fragment.codeInput.getText())) {
                fragment.codeInput.setError(fragment.getText(R.string.validation_common_required));
            } else {
                ConfirmSmsCodeRequestVariables codeRequest = new ConfirmSmsCodeRequestVariables();
                codeRequest.setCode(fragment.codeInput.getText().toString());
                // Ties the typed code to the id from the latest send-code response.
                codeRequest.setConfirmationId(fragment.confirmationId);

                // Both requests go to the progress dialog: the code confirmation, and fetching the
                // auth token into a fresh AuthTokenResponseVariables.
                ExecutableRequest[] requests = new ExecutableRequest[]{
                        new RequestExecutor(((QiwiFragmentActivity) fragment.getActivity()).getAccount(),
                                fragment.getActivity())
                                .withRequest(new ConfirmSmsCodeRequest(), codeRequest, null),
                        new RequestExecutor(((QiwiFragmentActivity) fragment.getActivity()).getAccount(),
                                fragment.getActivity())
                                .withRequest(new GetAuthTokenRequest(), null, new AuthTokenResponseVariables())
                };
                ProgressFragment progressFragment = ProgressFragment.newInstance(requests);
                progressFragment.setOnRequestsFinishedListener(new ProgressFragment.OnRequestsFinishedListener() {
                    @Override
                    public void onRequestSucceeded(ExecutableRequest request) {
                        // Only the token request's success ends the flow; a successful confirm
                        // request alone changes nothing here.
                        if (((RequestExecutor) request).getRequest() instanceof GetAuthTokenRequest) {
                            // Stores both the token and the auth info on the application before
                            // finishing with RESULT_OK.
                            AuthTokenResponseVariables finalResponse =
                                    (AuthTokenResponseVariables) ((RequestExecutor) request).getRequest().getResponseVariables();
                            ((QiwiApplication) fragment.getActivity().getApplication())
                                    .setAuthData(finalResponse.getAuthToken());
                            ((QiwiApplication) fragment.getActivity().getApplication())
                                    .setAuthData(finalResponse.getAuthInfo());
                            fragment.getActivity().setResult(Activity.RESULT_OK);
                            fragment.getActivity().finish();
                        }
                    }

                    @Override
                    public void onRequestFailed(ExecutableRequest request, Exception ex) {
                        // A failed token request cancels the whole flow; confirm failures are
                        // handled in the branches below.
                        if (((RequestExecutor) request).getRequest() instanceof GetAuthTokenRequest) {
                            fragment.getActivity().setResult(Activity.RESULT_CANCELED);  // То выходим
                            fragment.getActivity().finish();
                        } else if (request.getException() instanceof XmlResultException
                                && ((XmlResultException) request.getException()).getResultCode() == 900) {
                            // show 2FA dialog
                            ConfirmationFragment f2fa = ConfirmationFragment.newInstance(
                                    0,
                                    fragment.getString(R.string.twofa_accept_payment_title),
                                    fragment.getString(R.string.twofa_accept_payment),
                                    fragment.getString(R.string.twofa_request_button_confirm),
                                    fragment
                            );
                            f2fa.show(fragment.getFragmentManager());
                        } else {
                            // Any other failure shows an error dialog built from the exception.
                            ErrorDialog.newInstance(ex).show(fragment.getFragmentManager());
                        }
                    }
                });

                progressFragment.show(fragment.getFragmentManager());
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            // Stops ticking while paused; timeLeft keeps the last tick's value, so onResume
            // restarts the countdown from there.
            if (timer != null)
                timer.cancel();
        }

        private static final int REQUEST_LOAD_CONFIRMATION = R.id.request_load_confirmation;

        /**
         * Shows the spinner and sets the flag onResume checks. restartLoader drops any earlier
         * result, so each call sends a new SMS request.
         */
        private void requestConfirmationCode() {
            showProgress();
            requestInProgress = true;
            getLoaderManager().restartLoader(REQUEST_LOAD_CONFIRMATION, null, this);
        }

        @Override
        public Loader<ExecutableRequest> onCreateLoader(int id, Bundle args) {
            return new RequestLoader(getActivity(),
                    new RequestExecutor(((QiwiFragmentActivity) getActivity()).getAccount(),
                            getActivity())
                            .withRequest(new SendSmsCodeRequest(), null, new SendSmsCodeResponseVariables()));
        }

        @Override
        public void onLoadFinished(Loader<ExecutableRequest> request, ExecutableRequest data) {
            // The flag is cleared before branching, so both success and failure leave the
            // in-progress state.
            requestInProgress = false;
            if (data.getException() == null) {
                // Keeps the confirmation id for the later confirm request, then starts the
                // countdown and puts focus and the soft keyboard on the code field.
                confirmationId = ((SendSmsCodeResponseVariables) ((RequestExecutor) data).getRequest().getResponseVariables()).getConfirmationId();
                hideProgress();
                startCountdown();
                getView().findViewById(R.id.codeInput).requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(getView().findViewById(R.id.codeInput), InputMethodManager.SHOW_IMPLICIT);
            } else {
                // On failure no new id is stored; if none was stored before, the next onResume or
                // refreshUi asks again.
                hideProgress();
                ErrorDialog.newInstance(data.getException()).show(getFragmentManager());
            }
        }


        @Override
        public void onLoaderReset(Loader<ExecutableRequest> loader) {
        }

        /**
         * Hides the resend button and shows the delay label during the wait; cancelling any
         * earlier timer first keeps only one ticking.
         */
        private void startCountdown() {
            getView().findViewById(R.id.btn_request_new_code).setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.tv_delay).setVisibility(View.VISIBLE);
            if (timer != null)
                timer.cancel();

            // A new wait lasts 29150 ms when nothing is left over. With 1000 ms ticks the first
            // label shows 29150 / 1000 = 29 by integer division.
            if (timeLeft <= 0) {
                timeLeft = 29150;
            }

            timer = new CountDownTimer(timeLeft, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The view can be gone, so the label update is skipped then while timeLeft
                    // keeps tracking.
                    if (getView() != null) {
                        ((TextView) getView().findViewById(R.id.tv_delay)).setText(String.format(getString(R.string.megafon_authorization_repeat_sms), (int) millisUntilFinished / 1000));
                    }
                    MegafonSmsFragment.this.timeLeft = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    // Zero marks the wait as over, so onResume shows the resend button instead of
                    // restarting the timer.
                    timeLeft = 0;
                    stopCountdown();
                }
            };
            timer.start();
        }


        private void stopCountdown() {
            if (timer != null)
                timer.cancel();
            // The guard is needed because the view may already be destroyed when this runs.
            if (getView() != null) {
                getView().findViewById(R.id.btn_request_new_code).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.tv_delay).setVisibility(View.INVISIBLE);
            }
        }

        /**
         * Swaps the spinner for the content; it needs a live view, since getView() is used without
         * a null check.
         */
        private void hideProgress() {
            getView().findViewById(R.id.content).setVisibility(View.VISIBLE);
            getView().findViewById(R.id.progress).setVisibility(View.GONE);
        }

        /**
         * Swaps the content for the spinner; like hideProgress, it needs a live view.
         */
        private void showProgress() {
            getView().findViewById(R.id.content).setVisibility(View.GONE);
            getView().findViewById(R.id.progress).setVisibility(View.VISIBLE);
        }

        @Override
        public void onConfirmationConfirm(int requestCode, ConfirmationFragment failureFragment) {
            requestConfirmationCode();
        }

        @Override
        public void onConfirmationCancel(int requestCode, ConfirmationFragment failureFragment) {
            if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("locker_shown", false)) {
                Utils.showLocker(getActivity(), ((QiwiFragmentActivity) getActivity()).getAccount());
            } else {
                getActivity().setResult(Activity.RESULT_CANCELED);
                getActivity().finish();
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString(CONFIRMATION_ID_KEY, confirmationId);
            // Saves an end time rather than a duration; for example, a current time of 1,000,000
            // ms plus 12,000 ms left gives 1,012,000.
            outState.putLong(END_TIME_KEY, System.currentTimeMillis() + timeLeft);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Restores only after recreation. The remaining time is the end minus now, for example
            // 1,012,000 − 1,005,000 = 7,000 ms, and an end already past gives 0.
            if (savedInstanceState != null) {
                confirmationId = savedInstanceState.getString(CONFIRMATION_ID_KEY);
                long endTime = savedInstanceState.getLong(END_TIME_KEY);
                long timeLeft = endTime - System.currentTimeMillis();
                this.timeLeft = timeLeft > 0 ? (int) timeLeft : 0;
            }
        }
    }
}
